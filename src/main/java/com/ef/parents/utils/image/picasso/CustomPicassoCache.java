package com.ef.parents.utils.image.picasso;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.LruCache;

import java.util.HashMap;
import java.util.Map;

/**
 * Picasso's memory cache that can also be asked by image URI, so that a shown image can be reused
 * (for sharing) without downloading it again.
 */
public class CustomPicassoCache extends LruCache {

    private final Map<String, String> keysByUri = new HashMap<>();

    public CustomPicassoCache(Context context) {
        super(context);
    }

    @Override
    public void set(String key, Bitmap bitmap) {
        super.set(key, bitmap);
        // Picasso's key is the URI followed by a newline and the request's options.
        int end = key.indexOf('\n');
        synchronized (keysByUri) {
            keysByUri.put(end < 0 ? key : key.substring(0, end), key);
        }
    }

    public Bitmap getImageByKey(String uri) {
        String key;
        synchronized (keysByUri) {
            key = keysByUri.get(uri);
        }
        return key == null ? null : get(key);
    }
}
