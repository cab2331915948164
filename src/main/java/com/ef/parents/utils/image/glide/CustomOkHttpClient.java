/*
 * Builds a new OkHttp client on every call. Its connect and read timeouts come from integer
 * resources, read as seconds, and its SSL socket factory comes from the SSLContext that
 * CustomTrustManager builds for the given context.
 */
package com.ef.parents.utils.image.glide;

import android.content.Context;

import com.ef.parents.R;
import com.ef.parents.utils.image.CustomTrustManager;
import com.squareup.okhttp.OkHttpClient;

import java.util.concurrent.TimeUnit;

/** The OkHttp client Glide loads media with: the image timeouts and the app's trust manager. */
public class CustomOkHttpClient {

    public static OkHttpClient getClient(Context context) {
        OkHttpClient client = new OkHttpClient();
        client.setConnectTimeout(context.getResources().getInteger(R.integer.image_loader_connection_timeout), TimeUnit.SECONDS);
        client.setReadTimeout(context.getResources().getInteger(R.integer.image_loader_read_timeout), TimeUnit.SECONDS);
        client.setSslSocketFactory(new CustomTrustManager().getSSLContext(context).getSocketFactory());
        return client;
    }
}
