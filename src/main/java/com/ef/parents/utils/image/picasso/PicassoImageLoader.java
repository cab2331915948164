/*
 * Wraps one Picasso instance behind IImageLoader's chained calls. The constructor builds Picasso
 * with an OkHttp downloader, an optional memory cache and a listener that logs failures. Callers
 * chain a load() call, any with...() calls, and then into(). into() reads the fields set so far,
 * builds a RequestCreator and forwards Picasso's success or error to a callback. pause() and
 * resume() act on requests by tag, and getImage() reads straight from the custom cache.
 */
package com.ef.parents.utils.image.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.utils.image.CustomTrustManager;
import com.ef.parents.utils.image.IImageLoader;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.picasso.Cache;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.util.concurrent.TimeUnit;

/**
 * Fluent loader: load(...) and the with...() calls set fields on this one shared instance, and
 * into() builds a request from whatever is set at that moment. Only the image source and transformation are reset
 * between loads. Placeholder, error image, tag, priority and callback carry over to the next
 * request.
 */
public class PicassoImageLoader implements IImageLoader {
    private final Picasso picasso;
    /**
     * Default callback used by into(ImageView); shutdown() clears it.
     */
    private IImageLoader.Callback callback;

    /**
     * Only one source is set at a time: each load overload zeroes or nulls the other, and into()
     * prefers a non-zero resource id.
     */
    private int imageResourceId;
    private String imageUri;

    /**
     * Null when built with the one-argument constructor; getImage() reads it.
     */
    private CustomPicassoCache cache;
    /**
     * Zero means none here and for errorImage; into() then skips the matching RequestCreator call.
     */
    private int placeholder;
    private int errorImage;
    private String tag;

    private Transformation transformation;
    /**
     * Starts at NORMAL; withPriority() replaces it.
     */
    private Picasso.Priority priority;

    public PicassoImageLoader(Context context) {
        // With a null cache, setupCache() installs nothing, so Picasso's default memory cache
        // stays in place.
        this(context, null);
    }

    public PicassoImageLoader(Context context, CustomPicassoCache cache) {
        this.cache = cache;

        // These steps only mutate the same builder, and all of them must run before build() below,
        // because the Picasso instance is fixed once built.
        Picasso.Builder builder = setupLoaderClient(context);
        setupCache(context, builder, cache);
        setupListener(builder);

        priority = Picasso.Priority.NORMAL;

        picasso = builder.build();
        picasso.setIndicatorsEnabled(false);
        picasso.setLoggingEnabled(false);
    }

    private Picasso.Builder setupLoaderClient(Context context) {
        Picasso.Builder builder = new Picasso.Builder(context);

        OkHttpClient client = new OkHttpClient();
        // The resource values are read as seconds, so a value of 15 gives a 15-second connect
        // timeout; the read timeout below works the same way.
        client.setConnectTimeout(context.getResources().getInteger(R.integer.image_loader_connection_timeout), TimeUnit.SECONDS);
        client.setReadTimeout(context.getResources().getInteger(R.integer.image_loader_read_timeout), TimeUnit.SECONDS);
        // HTTPS connections use the socket factory from the SSL context that CustomTrustManager
        // builds for this context.
        client.setSslSocketFactory(new CustomTrustManager().getSSLContext(context).getSocketFactory());
        builder.downloader(new OkHttpDownloader(client));

        return builder;
    }

    /**
     * The cache is installed only when it is non-null; the constructor ignores the returned
     * builder.
     */
    private Picasso.Builder setupCache(Context context, Picasso.Builder builder, Cache cache) {
        if (cache != null) {
            Logger.d("SHARE", "Custom cache is created");
            builder.memoryCache(cache);
        }

        return builder;
    }

    private Picasso.Builder setupListener(Picasso.Builder builder) {
        builder.listener(new Picasso.Listener() {
            @Override
            public void onImageLoadFailed(Picasso picasso, Uri uri, Exception e) {
                Logger.e("SHARE", "Failed to load image: " + uri.toString(), e);
            }
        });

        return builder;
    }

    @Override
    public void shutdown() {
        if (picasso == null) {
            return;
        }

        picasso.shutdown();
        // Dropping the default callback releases the reference held to it.
        callback = null;
    }

    @Override
    public IImageLoader cancelRequest(ImageView imageView) {
        picasso.cancelRequest(imageView);
        return this;
    }

    @Override
    public IImageLoader load(int imageResourceId) {
        this.imageResourceId = imageResourceId;
        this.imageUri = null;
        // The earlier URI and the transformation are cleared here, so neither is applied to the
        // next image.
        cleanResources();

        return this;
    }

    @Override
    public IImageLoader load(String imageUri) {
        this.imageUri = imageUri;
        this.imageResourceId = 0;
        cleanResources();
        return this;
    }

    @Override
    public IImageLoader withPlaceholder(int resImageId) {
        this.placeholder = resImageId;
        return this;
    }

    @Override
    public IImageLoader withErrorImage(int resErrorImageId) {
        this.errorImage = resErrorImageId;
        return this;
    }

    @Override
    public IImageLoader withTag(String tag) {
        this.tag = tag;
        return this;
    }

    @Override
    public IImageLoader withCallback(IImageLoader.Callback callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public IImageLoader withTransformation(Transformation transformation) {
        this.transformation = transformation;
        return this;
    }

    @Override
    public <T> IImageLoader withPriority(T priority) {
        // Null and Picasso.Priority values pass: withPriority(Picasso.Priority.HIGH) is stored,
        // while withPriority("HIGH") throws before any field changes.
        if (priority != null && !(priority instanceof Picasso.Priority)) {
            throw new IllegalArgumentException("Did you pass correct parameter?");
        }

        this.priority = (Picasso.Priority) priority;

        return this;
    }

    @Override
    public void pause(String tag) {
        if (picasso == null) {
            return;
        }

        picasso.pauseTag(tag);
    }

    @Override
    public void resume(String tag) {
        if (picasso == null) {
            return;
        }
        picasso.resumeTag(tag);
    }

    @Override
    public void into(ImageView imageView) {
        into(imageView, callback);
    }

    @Override
    public void into(ImageView imageView, final IImageLoader.Callback callback) {
        // A resource id from load(int) is loaded if set; otherwise a null or empty URI returns
        // without starting a request and without touching the view.
        if (imageResourceId == 0 && TextUtils.isEmpty(imageUri)) {
            return;
        }

        RequestCreator requestCreator = imageResourceId != 0
                ? picasso.load(imageResourceId) : picasso.load(imageUri);

        // Without a tag, pause() and resume() cannot reach this request.
        if (!TextUtils.isEmpty(tag)) {
            requestCreator.tag(tag);
        }

        if (transformation != null) {
            requestCreator.transform(transformation);
        }

        if (placeholder != 0) {
            requestCreator.placeholder(placeholder);
        }
        if (errorImage != 0) {
            requestCreator.error(errorImage);
        }
        // Priority is applied on every request, unlike tag, transformation, placeholder and error
        // image.
        requestCreator.priority(priority);

        // The adapter captures this call's callback parameter, so a later withCallback() does not
        // change a request already started.
        requestCreator.into(imageView, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onError() {
                if (callback != null) {
                    callback.onError();
                }
            }
        });
    }

    @Override
    public Bitmap getImage(String uriString) {
        Logger.d("SHARE", "Cache is not null " + (cache != null));
        // Looks the bitmap up by this key in the cache passed to the constructor, without starting
        // a download.
        return cache.getImageByKey(uriString);
    }

    private void cleanResources() {
        // Only the transformation is reset; the other settings stay for the next request.
        transformation = null;
    }

}
