/*
 * Lazily creates one process-wide PicassoImageLoader and its CustomPicassoCache under
 * double-checked locking on volatile fields, and exposes that cache.
 */
package com.ef.parents.utils.image.picasso;

import android.content.Context;

public class SingleImageLoader {
    private static volatile PicassoImageLoader instance = null;
    private static volatile CustomPicassoCache cache;

    public static PicassoImageLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (SingleImageLoader.class) {
                if (instance == null) {
                    // Only the first call's context builds both; getCache() returns null until
                    // then.
                    cache = new CustomPicassoCache(context);
                    instance = new PicassoImageLoader(context, cache);
                }
            }
        }

        return instance;
    }

    public static CustomPicassoCache getCache() {
        return cache;
    }
}
