package com.ef.parents.utils.image;

import android.content.Context;

import com.ef.parents.utils.image.picasso.PicassoImageLoader;

/** The app's image loader under its older name: the Picasso loader. */
public class ImageLoader extends PicassoImageLoader {

    public ImageLoader(Context context) {
        super(context);
    }
}
