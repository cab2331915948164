/*
 * Collects the ways a piece of media can be shared: one entry per activity that answers the share
 * intent, plus a fixed save-media entry. All of them sit in one list sorted into descending
 * natural order. Usage counts for the activity entries survive restarts as a JSON array in
 * Storage: prepareDataSource reads them back onto freshly resolved activities, and update raises a
 * count and rewrites the whole array. Call prepareDataSource before update, because saving
 * serializes whatever the list holds.
 */
package com.ef.parents.database;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.models.share.ComponentInfoOption;
import com.ef.parents.models.share.CustomOption;
import com.ef.parents.models.share.ShareOption;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareActionsDataSource {

    /**
     * Largest int, so no stored count can exceed it. Passing the custom option to update wraps it
     * to Integer.MIN_VALUE, but custom options are never saved, so the next prepareDataSource
     * restores it.
     */
    private static final int POPULARITY_TOP = Integer.MAX_VALUE;

    private LinkedList<ShareOption> datasource = new LinkedList<>();

    public LinkedList<ShareOption> getDataSource() {
        return datasource;
    }

    /**
     * Appends to whatever the list already holds, so a second call adds duplicates. Sorting and
     * then reversing gives descending compareTo order.
     */
    public void prepareDataSource(Context context, PackageManager packageManager, Intent shareIntent) {
        datasource.addAll(prepareComponentActions(context, packageManager, shareIntent));
        datasource.addAll(prepareCustomActions());
        Collections.sort(datasource);
        Collections.reverse(datasource);
    }

    private List<ShareOption> prepareCustomActions() {
        final List<ShareOption> shareOptions = new LinkedList<>();

        final CustomOption shareInstagramStoriesOption = new CustomOption();
        shareInstagramStoriesOption.setAction("SAVE_MEDIA");
        shareInstagramStoriesOption.setLogo(R.drawable.ic_save_black_48dp);
        shareInstagramStoriesOption.setLabel("Save media in Pictures");
        shareInstagramStoriesOption.setPopularity(POPULARITY_TOP);
        shareOptions.add(shareInstagramStoriesOption);

        return shareOptions;
    }

    private List<ShareOption> prepareComponentActions(Context context, PackageManager packageManager, Intent shareIntent) {
        final List<ShareOption> shareOptions = new LinkedList<>();

        final List<ResolveInfo> infos = packageManager.queryIntentActivities(shareIntent, PackageManager.GET_ACTIVITIES);
        final HashMap<ComponentInfoOption, ComponentInfoOption> popularActions = getPopularActions(context);
        for (ResolveInfo resolveInfo : infos) {
            final ComponentInfoOption option = new ComponentInfoOption();
            option.setLabel((String) resolveInfo.loadLabel(packageManager));
            option.setLogoId(resolveInfo.activityInfo.applicationInfo.icon);
            option.setComponentClass(resolveInfo.activityInfo.name);
            option.setComponentPackage(resolveInfo.activityInfo.packageName);
            option.setInfo(resolveInfo);
            // The option's fields are filled before the lookup because matching goes through its
            // equality. Activities with no stored entry keep ComponentInfoOption's default
            // popularity.
            if (popularActions.containsKey(option)) {
                option.setPopularity(popularActions.get(option).getPopularity());
            }
            shareOptions.add(option);
        }
        return shareOptions;
    }

    /**
     * Each key is also its value, so looking up an equal, freshly built option returns the stored
     * instance with its count. Nothing stored reads as "[]" and yields an empty map. A parse error
     * is logged, and entries read before it are kept.
     */
    private HashMap<ComponentInfoOption, ComponentInfoOption> getPopularActions(Context context) {
        final HashMap<ComponentInfoOption, ComponentInfoOption> map = new HashMap<>();
        try {
            final Storage storage = new Storage(context);
            final String shareActions = storage.getShareActions();
            final JSONArray jsonArray = new JSONArray(shareActions);
            final int length = jsonArray.length();
            for (int i = 0; i < length; i++) {
                final ComponentInfoOption componentInfoOption = ComponentInfoOption.fromJson(jsonArray.getJSONObject(i));
                map.put(componentInfoOption, componentInfoOption);
            }
        } catch (JSONException e) {
            Logger.e("Failed to obtain component info", e);
        }
        return map;
    }

    /**
     * Increments the passed option once per equal list element, then persists the list.
     */
    public void update(Context context, ShareOption option) {
        for (ShareOption shareOption : datasource) {
            if (shareOption.equals(option)) {
                option.setPopularity(option.getPopularity() + 1);
            }
        }
        saveModelState(context);
    }

    /**
     * Only ComponentInfoOption entries are written. commitSync's result is ignored, and a JSON
     * failure leaves the previously stored array untouched.
     */
    private void saveModelState(Context context) {
        try {
            final JSONArray jsonArray = new JSONArray();
            for (ShareOption option : datasource) {
                if (option instanceof ComponentInfoOption) {
                    jsonArray.put(((ComponentInfoOption) option).toJson());
                }
            }
            new Storage(context).edit().setShareActions(jsonArray.toString()).commitSync();
        } catch (JSONException e) {
            Logger.e("Failed to obtain component info as json", e);
        }
    }

}
