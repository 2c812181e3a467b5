/*
 * Wraps the platform's default X509 trust manager and passes every client check, server check and
 * accepted-issuer query straight to it, so certificates are judged as the platform's own trust
 * store judges them. The wrapped manager is found once, in the constructor, and construction fails
 * with KeyStoreException when the platform offers none.
 */
package com.huawei.netopen.mobile.sdk.adaptor.app;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

/**
 * Trust manager for connections made outside the SDK: servers are trusted as the platform trusts
 * them.
 */
public class HTTPSTrustManager implements X509TrustManager {
    /**
     * Set once in the constructor and never null afterwards, because the constructor throws
     * instead of leaving it unset.
     */
    private final X509TrustManager platform;

    public HTTPSTrustManager() throws KeyStoreException, NoSuchAlgorithmException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory load the platform's default trust store.
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        // There is no break, so when several X509 managers are offered, the last one in the array
        // wins.
        for (TrustManager trustManager : factory.getTrustManagers()) {
            if (trustManager instanceof X509TrustManager) {
                found = (X509TrustManager) trustManager;
            }
        }
        if (found == null) {
            throw new KeyStoreException("no X509 trust manager");
        }
        platform = found;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        platform.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return platform.getAcceptedIssuers();
    }
}
