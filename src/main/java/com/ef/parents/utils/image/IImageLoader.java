/*
 * Abstraction over an image library in builder style. The configuration methods return the loader
 * so calls can be chained, into() starts the load into a view and may report the outcome through
 * Callback, and pause, resume and shutdown control requests grouped by tag.
 */
package com.ef.parents.utils.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Transformation;

public interface IImageLoader {

    IImageLoader load(String imageUri);

    IImageLoader load(int imageUri);

    IImageLoader withPlaceholder(int placeholder);

    IImageLoader withErrorImage(int errorImage);

    IImageLoader withTag(String tag);

    IImageLoader withCallback(Callback callback);

    <T> IImageLoader withPriority(T priority);

    IImageLoader withTransformation(Transformation transformation);

    void into(ImageView imageView);

    void into(ImageView imageView, IImageLoader.Callback callback);

    Bitmap getImage(String imageFullPath);

    /**
     * Outcome listener for one into() call.
     */
    interface Callback {
        void onSuccess();

        void onError();
    }

    void pause(String tag);

    void resume(String tag);

    void shutdown();

    IImageLoader cancelRequest(ImageView imageView);
}
