/*
 * Validates TLS peers against a trust store built once, at construction, from the system CA
 * certificates and the certificates cached by Util. Each server check runs through checkTrusted,
 * which delegates to the platform X509TrustManager for that store and, on any failure, records an
 * HwCertificate with the NceFanAppSDK before rethrowing. Client checks use the same store but
 * never notify. When no store could be built, every check fails and no issuers are accepted.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.network.security.CertificateStatus;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;

import java.io.IOException;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509ExtendedTrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * Trusts a server whose chain leads to a system CA or to a certificate the user has accepted
 * (saved through trustServerCertificate). Any other server is refused with "Untrusted Certificates",
 * and the app's UntrustServerNotifyCallback is told once per certificate so the user can accept it.
 */
public class BaseHTTPSTrustManager extends X509ExtendedTrustManager {
    /**
     * Message of every CertificateException this class throws; in checkTrusted the original
     * failure is kept as the cause.
     */
    public static final String UNTRUSTED_CERTIFICATES = "Untrusted Certificates";

    private static final String TAG = BaseHTTPSTrustManager.class.getName();

    protected final MobileSDKInitialCache mobileSDKInitialCache;

    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    /**
     * Null when loading failed or found no certificates; every check method tests for that before
     * use.
     */
    private final X509TrustManager trustedStore;

    @Inject
    public BaseHTTPSTrustManager(MobileSDKInitialCache mobileSDKInitialCache, LocalTokenManager localTokenManager,
            Provider<NceFanAppSDK> nceFanAppSDKProvider, Util util) {
        // Forwards to the protected constructor, which subclasses can call directly without going
        // through Dagger.
        this(mobileSDKInitialCache, nceFanAppSDKProvider, util);
    }

    protected BaseHTTPSTrustManager(MobileSDKInitialCache mobileSDKInitialCache,
            Provider<NceFanAppSDK> nceFanAppSDKProvider, Util util) {
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        // trustedStore is final and the keystore is a local of loadTrustedStore, so the trusted
        // set is fixed for the life of this object by this one load.
        this.trustedStore = loadTrustedStore(util);
    }

    private static X509TrustManager loadTrustedStore(Util util) {
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // A KeyStore must be loaded before entries can be added; load(null, null) makes it an
            // empty store with no password.
            keyStore.load(null, null);
            int alias = 0;
            try {
                // A failure here only logs a warning and leaves alias at 0, so the cached
                // certificates are still loaded and can make up the whole store.
                alias = util.loadSystemCA(keyStore, "ca", alias);
            } catch (GeneralSecurityException | IOException e) {
                Logger.warn(TAG, "system CA store not available");
            }
            // Starts from the int returned by loadSystemCA; unlike the step above, an exception
            // here goes to the outer catch and the whole store becomes null.
            util.loadCachedCerts(keyStore, "cert", alias);
            if (keyStore.size() == 0) {
                return null;
            }
            // The factory is initialised with this keystore only, so the platform's default trust
            // anchors count only as far as loadSystemCA copied them in.
            TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init(keyStore);
            // The first X509TrustManager the factory returns is used; if there is none, the method
            // falls through to return null.
            for (TrustManager trustManager : factory.getTrustManagers()) {
                if (trustManager instanceof X509TrustManager) {
                    return (X509TrustManager) trustManager;
                }
            }
        } catch (GeneralSecurityException | IOException e) {
            Logger.error(TAG, "failed to load the trusted certificates");
        }
        return null;
    }

    /**
     * host only labels the notification; it plays no part in the trust decision itself.
     */
    private void checkTrusted(X509Certificate[] chain, String authType, String host) throws CertificateException {
        try {
            // Throwing inside the try means a missing store also goes through the catch below, so
            // the user is notified in that case too.
            if (trustedStore == null) {
                throw new CertificateException(UNTRUSTED_CERTIFICATES);
            }
            trustedStore.checkServerTrusted(chain, authType);
        } catch (CertificateException e) {
            notifyUntrusted(chain, host);
            throw new CertificateException(UNTRUSTED_CERTIFICATES, e);
        }
    }

    private void notifyUntrusted(X509Certificate[] chain, String host) {
        // An empty or null chain sends no notification; the caller still throws.
        if (chain == null || chain.length == 0) {
            return;
        }
        HwCertificate certificate = new HwCertificate(chain, host == null ? "" : host);
        try {
            // Only the leaf's validity period is tested: a leaf that is expired or not yet valid
            // is marked INVALID, otherwise UNTRUSTED.
            chain[0].checkValidity();
            certificate.setCertificateStatus(CertificateStatus.UNTRUSTED);
        } catch (CertificateException e) {
            certificate.setCertificateStatus(CertificateStatus.INVALID);
        }
        NceFanAppSDK sdk = nceFanAppSDKProvider.get();
        List<HwCertificate> notified = sdk.getHwCertificates();
        // Duplicates are found with List.contains, so whether a certificate counts as already
        // notified depends on HwCertificate.equals.
        if (!notified.isEmpty() && notified.contains(certificate)) {
            return;
        }
        // The certificate is recorded before the callback check, so when no callback is registered
        // it is still marked as notified and later failures with the same certificate send
        // nothing.
        notified.add(certificate);
        UntrustServerNotifyCallback callback = sdk.getUntrustServerNotifyCallback();
        if (callback != null) {
            callback.untrustServerNotify(certificate);
        }
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // The host reported is the server configured in MobileSDKInitialCache, not one read from
        // the connection.
        checkTrusted(chain, authType, mobileSDKInitialCache.getServer());
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, Socket socket)
            throws CertificateException {
        checkTrusted(chain, authType, socket.getInetAddress().getHostAddress());
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
            throws CertificateException {
        // getPeerHost may return null, which notifyUntrusted turns into an empty string.
        checkTrusted(chain, authType, engine.getPeerHost());
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Client chains are checked against the same store but never trigger a notification, and a
        // failure from the platform manager is thrown as is, not rewrapped.
        if (trustedStore == null) {
            throw new CertificateException(UNTRUSTED_CERTIFICATES);
        }
        trustedStore.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, Socket socket)
            throws CertificateException {
        // The socket and engine variants ignore their extra argument and apply the plain client
        // check.
        checkClientTrusted(chain, authType);
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType, SSLEngine engine)
            throws CertificateException {
        checkClientTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        // A new empty array when there is no store, so callers never receive null.
        return trustedStore == null ? new X509Certificate[0] : trustedStore.getAcceptedIssuers();
    }
}
