/*
 * Builds and caches two TLS SSLContext objects for HTTPS calls: a default one that uses
 * trustManager with the "cipherSuites" property, and a near one that uses nearTrustManager with
 * the "nearCipherSuites" property. Both take their protocol name from the "sslProtocolsVersion"
 * property held by restUtil. Each getter builds its context on first use while it is null, and the
 * reset methods rebuild it. Client key material comes from the subclass's getKeyManagers, which
 * may call getKeyStore to load a keystore file from the app assets. Build failures are logged by
 * exception type only.
 */
package com.huawei.netopen.mobile.sdk.network;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Objects;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;


/**
 * SSLCertificateManager can be used to set and load SSL certificates and get its SSLContext
 */
@RequiredArgsConstructor
@Getter
public abstract class BaseSSLCertificateManager {

    /**
     * Log tag used by every error message in this class.
     */
    private static final String TAG = BaseSSLCertificateManager.class.getName();

    @VisibleForTesting
    protected static final String CLIENT_AGREEMENT = "TLSv1.2"; //client agreement for https

    /**
     * Used only when the near context is built, so setting a new value does not affect an existing
     * sslContextNear until resetNearSslContext runs or the context is still null.
     */
    @NonNull
    @Setter
    private NearHTTPSTrustManager nearTrustManager;
    /**
     * Used only when the default context is built, so a new value takes effect at the next
     * loadDefaultCert.
     */
    @NonNull
    @Setter
    protected BaseHTTPSTrustManager trustManager;
    /**
     * Supplies the protocol name and the cipher suite lists by property key.
     */
    protected final RestUtil restUtil;
    /**
     * Provides the Android context used to open asset files, and subclasses may read further data
     * from it.
     */
    protected final MobileSDKInitialCache mobileSDKInitialCache;
    /**
     * Protected so subclasses can clear it, which forces a rebuild on the next getSslContext call.
     */
    protected SSLContext sslContext;
    private SSLContext sslContextNear;

    /**
     * A null result is passed to SSLContext.init, which then searches the installed providers for
     * default key managers instead.
     */
    protected abstract KeyManager[] getKeyManagers();

    /**
     * 通过秘钥库
     *
     * @param keyStoreType keyStoreType
     * @param cert         cert
     * @param password     password
     * @return {@link KeyManager[]}
     */
    public KeyManager[] getKeyStore(String keyStoreType, String cert, char[] password) {
        KeyManagerFactory keyManagerFactory;
        // The asset named by cert is opened, and try-with-resources closes the stream on both
        // success and failure.
        try (InputStream instr = mobileSDKInitialCache.getCtx().getAssets().open(cert)) {
            keyManagerFactory = KeyManagerFactory.getInstance("X509"); //$NON-NLS-1$
            KeyStore keyStore = KeyStore.getInstance(keyStoreType);
            // The same password unlocks the store and recovers its keys, so both must match.
            keyStore.load(instr, password);
            keyManagerFactory.init(keyStore, password);
            return keyManagerFactory.getKeyManagers();
        } catch (CertificateException e) {
            Logger.error(TAG, "CertificateException");
        } catch (KeyStoreException e) {
            Logger.error(TAG, "KeyStoreException");
        } catch (IOException e) {
            Logger.error(TAG, "IOException");
        } catch (UnrecoverableKeyException e) {
            Logger.error(TAG, "UnrecoverableKeyException");
        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "NoSuchAlgorithmException");
        }
        // Reached after any caught failure; callers get null, which SSLContext.init treats as a
        // request for default key managers.
        return null;
    }

    /**
     * @return {@link SSLContext}
     */
    public SSLContext getSslContext() {
        // The null check and build are not locked here, so concurrent first calls can each build a
        // context.
        if (Objects.isNull(sslContext)) {
            loadDefaultCert();
        }

        return sslContext;
    }

    /**
     * @return {@link SSLContext}
     */
    public SSLContext getSslContextNear() {
        if (Objects.isNull(sslContextNear)) {
            resetNearSslContext();
        }
        return sslContextNear;
    }

    /**
     * Load default certificates
     */
    protected void loadDefaultCert() {
        try {
            // If the property does not name a protocol known to SSLContext, the catch below logs
            // it and sslContext keeps its previous value.
            sslContext = SSLContext.getInstance(restUtil.getProperty("sslProtocolsVersion"));

            // A fresh SecureRandom is created on every rebuild.
            sslContext.init(getKeyManagers(), new TrustManager[] {trustManager}, new SecureRandom());

            // The split does not trim, so a value of "A, B" yields "A" and " B" with a leading
            // space.
            String[] cipherSuites = restUtil.getProperty("cipherSuites").split(",");
            /*
              Set TLS ciphers from configuration
             */
            sslContext.createSSLEngine().setEnabledCipherSuites(cipherSuites);

        } catch (KeyManagementException e) {
            Logger.error(TAG, "KeyManagementException");
            // Cleared so the next getSslContext call tries again.
            sslContext = null;

        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "NoSuchAlgorithmException");
        }
    }

    /**
     * Builds the near context the same way as loadDefaultCert, but with nearTrustManager and the
     * "nearCipherSuites" list.
     */
    public void resetNearSslContext() {
        try {
            sslContextNear = SSLContext.getInstance(restUtil.getProperty("sslProtocolsVersion"));

            sslContextNear.init(getKeyManagers(), new TrustManager[] {nearTrustManager}, new SecureRandom());

            String[] cipherSuites = restUtil.getProperty("nearCipherSuites").split(",");
            /*
              Set TLS ciphers from configuration
             */
            sslContextNear.createSSLEngine().setEnabledCipherSuites(cipherSuites);

        } catch (NoSuchAlgorithmException | KeyManagementException e) {
            Logger.error(TAG, "NoSuchAlgorithmException|KeyManagementException");
            // Cleared on both failure types, so the next getSslContextNear call retries.
            sslContextNear = null;
        }
    }

    /**
     * Rebuilds immediately rather than waiting for the next getter call.
     */
    public void resetSslContext() {
        loadDefaultCert();
    }
}
