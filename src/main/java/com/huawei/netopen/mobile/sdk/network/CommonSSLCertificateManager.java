/*
 * Singleton certificate manager that offers no client certificate of its own: it returns null key
 * managers, so both contexts fall back to the platform's default key managers.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import javax.net.ssl.KeyManager;

import lombok.NonNull;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * 公共普通证书管理者
 */
@Singleton
public class CommonSSLCertificateManager extends BaseSSLCertificateManager {


    @Inject
    public CommonSSLCertificateManager(@NonNull NearHTTPSTrustManager nearTrustManager, @NonNull BaseHTTPSTrustManager trustManager,
            RestUtil restUtil, MobileSDKInitialCache mobileSDKInitialCache) {
        // The trust managers and helpers pass straight to the base class, which keeps them for
        // building contexts later.
        super(nearTrustManager, trustManager, restUtil, mobileSDKInitialCache);
    }

    @Override
    protected KeyManager[] getKeyManagers() {
        // A null result makes SSLContext.init use the default key manager lookup.
        return null;
    }
}
