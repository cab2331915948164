/*
 * Builds an SSLContext whose trust checks go through NewCustomTrustManager, wrapping a BKS
 * keystore read from a raw resource and unlocked with a password from string resources.
 * loadTrustStore opens and closes the resource stream and lets its exceptions reach getSSLContext.
 * There, each checked exception is logged and the method returns null, so callers must handle a
 * null context.
 */
package com.ef.parents.interactors;

import android.content.Context;

import com.ef.parents.Logger;
import com.ef.parents.R;
import com.ef.parents.network.NewCustomTrustManager;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public class TrustStoreInteractor {

    private static final String PROTOCOL = "SSL";
    private static final String TYPE_KEYSTORE = "BKS";
    private static final int KEY_STORE = R.raw.ef10;


    public SSLContext getSSLContext(Context context) {
        SSLContext sslContext = null;
        try {
            String pass = context.getString(R.string.certificate_pass);
            // The same resource password unlocks the keystore and is handed to the key manager
            // factory below.
            KeyStore trustStore = loadTrustStore(context, pass);

            TrustManager[] trustPinned = {new NewCustomTrustManager(trustStore)};
            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            // The raw-resource keystore is not passed here; it is used only for trust decisions.
            keyManagerFactory.init(null, pass.toCharArray());
            KeyManager[] keyManager = keyManagerFactory.getKeyManagers();
            sslContext = SSLContext.getInstance(PROTOCOL);
            // A null third argument makes the context use the platform's default SecureRandom.
            sslContext.init(keyManager, trustPinned, null);

        } catch (IOException e) {
            Logger.e("Failed to read custom certificate", e);
        } catch (KeyStoreException e) {
            Logger.e("Failed to read custom certificate", e);
        } catch (CertificateException e) {
            Logger.e("Failed to read custom certificate", e);
        } catch (NoSuchAlgorithmException e) {
            Logger.e("Failed to read custom certificate", e);
        } catch (KeyManagementException e) {
            Logger.e("Failed to read custom certificate", e);
        } catch (UnrecoverableKeyException e) {
            Logger.e("Failed to obtain keys", e);
        }
        // Still null when any of the caught exceptions was thrown before init finished.
        return sslContext;
    }

    /**
     * The finally block closes the stream even when load throws, and the exception then propagates
     * to the caller.
     */
    private KeyStore loadTrustStore(Context context, String pass) throws IOException, KeyStoreException, CertificateException, NoSuchAlgorithmException {
        KeyStore trustStore = KeyStore.getInstance(TYPE_KEYSTORE);
        InputStream inputStream = context.getResources().openRawResource(KEY_STORE);
        try {
            trustStore.load(inputStream, pass.toCharArray());
        } finally {
            inputStream.close();
        }
        return trustStore;
    }


}
