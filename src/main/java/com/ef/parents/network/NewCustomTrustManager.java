/*
 * Combines several X509 trust managers into one: those of the platform's default trust store, then
 * those built from the given KeyStore. A server chain passes if any of them accepts it, tried in
 * list order with the default store first. Client chains go to the first manager only, and the
 * accepted issuers are the union of all managers' issuers.
 */
package com.ef.parents.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server whose chain the system trusts, or one that the app's own pinned store (the
 * bundled keystore) trusts.
 */
public class NewCustomTrustManager implements X509TrustManager {

    /**
     * Filled in the constructor with the default store's managers first and the supplied store's
     * after them, so index 0 is a default-store manager.
     */
    private final List<X509TrustManager> trustManagers = new ArrayList<>();

    public NewCustomTrustManager(KeyStore trustStore) throws NoSuchAlgorithmException, KeyStoreException {
        // Passing null to TrustManagerFactory.init selects the platform's default trust store; it
        // must come first because checkClientTrusted uses entry 0.
        addTrustManagers(null);
        addTrustManagers(trustStore);
    }

    private void addTrustManagers(KeyStore store) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        for (TrustManager manager : factory.getTrustManagers()) {
            // A factory may return managers of other kinds; only X509 ones can check certificate
            // chains here.
            if (manager instanceof X509TrustManager) {
                trustManagers.add((X509TrustManager) manager);
            }
        }
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains are checked against the first, default-store manager alone; an empty list
        // would make get(0) throw.
        trustManagers.get(0).checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Keeps the latest rejection, so when no manager accepts the chain the caller sees the
        // reason from the last manager tried.
        CertificateException last = null;
        for (X509TrustManager manager : trustManagers) {
            try {
                manager.checkServerTrusted(chain, authType);
                return;
            } catch (CertificateException e) {
                last = e;
            }
        }
        // Reached only when every manager threw, or when the list is empty, in which case a
        // generic exception is thrown instead.
        throw last != null ? last : new CertificateException("No trust manager");
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // Concatenates each manager's issuers in list order, so a certificate held in both stores
        // appears twice.
        List<X509Certificate> issuers = new ArrayList<>();
        for (X509TrustManager manager : trustManagers) {
            for (X509Certificate issuer : manager.getAcceptedIssuers()) {
                issuers.add(issuer);
            }
        }
        return issuers.toArray(new X509Certificate[issuers.size()]);
    }
}
