package com.ef.parents.utils.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.integration.okhttp.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.GlideModule;
import com.squareup.okhttp.OkHttpClient;

import java.io.InputStream;

/**
 * Glide module that sends Glide's URL loading through the shared OkHttp client from
 * CustomOkHttpClient. Glide's builder options are left at their defaults.
 */
public class OkHttpGlideModule implements GlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {

    }

    @Override
    public void registerComponents(Context context, Glide glide) {
        // Registering the GlideUrl-to-InputStream factory makes Glide fetch URL models through
        // this client.
        OkHttpClient client = CustomOkHttpClient.getClient(context);
        glide.register(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(client));
    }
}
