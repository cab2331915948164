package com.ef.parents;

import android.content.Context;

import com.ef.parents.utils.image.picasso.CustomPicassoCache;
import com.squareup.picasso.Picasso;

/** Makes the app's Picasso (with the app's memory cache) the one Picasso.with returns. */
public class PicassoConfigurator {

    public static void setupPicasso(Context context) {
        Picasso picasso = new Picasso.Builder(context)
                .memoryCache(new CustomPicassoCache(context))
                .build();
        try {
            Picasso.setSingletonInstance(picasso);
        } catch (IllegalStateException alreadySet) {
            // Picasso.with was called before the application started: keep that instance.
            picasso.shutdown();
        }
    }
}
