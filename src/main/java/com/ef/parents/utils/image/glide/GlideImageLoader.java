/*
 * Glide-backed IImageLoader. The builder methods store the URI, placeholder, error image, tag,
 * callback and priority in fields, and into() turns them into a single Glide request that
 * centre-crops into the view. Only the string URI, placeholder, error image, priority and callback
 * reach that request. The fields persist across calls, so a reused instance keeps the settings
 * from the previous chain unless they are set again.
 */
package com.ef.parents.utils.image.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ef.parents.utils.image.IImageLoader;
import com.squareup.picasso.Transformation;

public class GlideImageLoader implements IImageLoader {

    private String imageUri;

    /**
     * Unset resource ids stay 0 and are passed to Glide as they are.
     */
    private int placeholder;

    private int errorImage;

    private Callback callback;

    private Priority priority;

    private String tag;

    public GlideImageLoader(Context context) {
    }

    @Override
    public IImageLoader load(String imageUri) {
        this.imageUri = imageUri;
        return this;
    }

    @Override
    public IImageLoader withPlaceholder(int placeholder) {
        this.placeholder = placeholder;
        return this;
    }

    @Override
    public IImageLoader withErrorImage(int errorImage) {
        this.errorImage = errorImage;
        return this;
    }

    @Override
    public IImageLoader withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public IImageLoader withCallback(Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public <T> IImageLoader withPriority(T priority) {
        if (priority instanceof GlideImageLoader) {
            throw new IllegalArgumentException("Did you pass correct parameter?");
        }
        // Any argument that is not a Glide Priority fails here with ClassCastException.
        this.priority = (Priority) priority;
        return this;
    }

    @Override
    public void into(ImageView imageView) {
        // Uses the callback stored by withCallback, which may be null.
        into(imageView, callback);
    }

    @Override
    public void into(final ImageView view, final Callback callback) {

        // A null or empty URI returns before touching the view, so the view keeps whatever it
        // showed and no callback fires.
        if (TextUtils.isEmpty(imageUri)) {
            return;
        }

        DrawableTypeRequest<String> request = Glide.with(view.getContext()).load(imageUri);
        request.error(errorImage);
        request.placeholder(placeholder);
        request.priority(priority);
        request.centerCrop();
        request.listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                                       boolean isFirstResource) {
                if (callback != null) {
                    callback.onError();
                }
                // Returning false leaves Glide's normal handling in place, so the error drawable
                // is still set on the target.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model,
                                           Target<GlideDrawable> target, boolean isFromMemoryCache,
                                           boolean isFirstResource) {
                if (callback != null) {
                    callback.onSuccess();
                }
                // Returning false lets Glide set the loaded drawable on the view itself after the
                // callback.
                return false;
            }
        });

        request.into(view);
    }

    @Override
    public Bitmap getImage(String imageFullPath) {
        throw new UnsupportedOperationException("Did you forget to implement it for Glide lib?");
    }

    @Override
    public void pause(String tag) {

    }

    @Override
    public void resume(String tag) {

    }

    @Override
    public void shutdown() {

    }

    @Override
    public IImageLoader cancelRequest(ImageView imageView) {
        return this;
    }

    @Override
    public IImageLoader load(int imageUri) {
        return this;
    }

    @Override
    public IImageLoader withTransformation(Transformation transformation) {
        return this;
    }
}
