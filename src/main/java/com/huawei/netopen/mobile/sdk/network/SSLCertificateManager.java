package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.exception.TrustManagerException;

import javax.inject.Inject;
import javax.net.ssl.SSLContext;

/**
 * The TLS contexts of the SDK: for the cloud and for the gateway on the LAN. EPLUS apps use the
 * manager with the client key store, others the common one.
 */
public class SSLCertificateManager {
    private final CommonSSLCertificateManager commonManager;

    private final EplusSSLCertificateManager eplusManager;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    @Inject
    public SSLCertificateManager(CommonSSLCertificateManager commonManager, EplusSSLCertificateManager eplusManager,
            MobileSDKInitialCache mobileSDKInitialCache) {
        this.commonManager = commonManager;
        this.eplusManager = eplusManager;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    private BaseSSLCertificateManager current() {
        return AppType.EPLUS.equals(mobileSDKInitialCache.getAppType()) ? eplusManager : commonManager;
    }

    public SSLContext getSslContext() {
        return current().getSslContext();
    }

    public SSLContext getSslContextNear() {
        return current().getSslContextNear();
    }

    public BaseHTTPSTrustManager getTrustManager() {
        return current().getTrustManager();
    }

    /**
     * Makes the cloud connections trust as the given manager does, from the next connection on.
     */
    public void setTrustManager(BaseHTTPSTrustManager trustManager) throws TrustManagerException {
        current().setTrustManager(trustManager);
        current().resetSslContext();
        if (getSslContext() == null) {
            throw new TrustManagerException("no TLS context over the new trust manager");
        }
    }

    /**
     * Makes the gateway connections trust as the given manager does, from the next connection on.
     */
    public void setNearTrustManager(NearHTTPSTrustManager nearTrustManager) throws TrustManagerException {
        current().setNearTrustManager(nearTrustManager);
        current().resetNearSslContext();
        if (getSslContextNear() == null) {
            throw new TrustManagerException("no TLS context over the new trust manager");
        }
    }
}
