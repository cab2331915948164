/*
 * Process-wide singleton that holds a translation JSON object for the default locale, loaded from
 * Storage by init. Until init succeeds, translate returns keys unchanged. dispose clears only the
 * static reference, so the next getInstance creates a fresh instance with no translation loaded.
 */
package com.ef.parents.domain;

import android.content.Context;
import android.util.Log;

import com.ef.parents.database.Storage;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class TranslationContext {

    private static TranslationContext instance;

    private JSONObject translation;

    private TranslationContext(Context context) {
    }

    public static TranslationContext getInstance(Context context) {
        if (instance == null) {
            instance = new TranslationContext(context);
        }
        return instance;
    }

    public void init(Context context) {
        Storage storage = new Storage(context);
        try {
            // The locale is read at the moment of the call, such as "en_US". Call init again after
            // the locale changes.
            translation = storage.getTBv3Translation(Locale.getDefault().toString());
        } catch (JSONException e) {
            // On failure the earlier translation, or null on the first call, stays in place.
            Log.e("EFParents", "Failed to obtain translation", e);
        }
    }

    public boolean isNoTranslation(Context context) {
        return translation == null || translation.length() == 0;
    }

    public String translate(Context context, String key) {
        if (!isNoTranslation(context)) {
            // optString falls back to the key itself when the key is absent.
            return translation.optString(key, key);
        }
        return key;
    }

    public void dispose() {
        instance = null;
    }
}
