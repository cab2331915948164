/*
 * Supplies an SSLContext by creating a new TrustStoreInteractor on each call and delegating to it.
 */
package com.ef.parents.utils.image;

import android.content.Context;

import com.ef.parents.interactors.TrustStoreInteractor;

import javax.net.ssl.SSLContext;

public class CustomTrustManager {
    public SSLContext getSSLContext(Context context) {
        return new TrustStoreInteractor().getSSLContext(context);
    }
}
