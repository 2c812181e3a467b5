package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import javax.net.ssl.KeyManager;

import lombok.NonNull;

import unnamed.b50;
import unnamed.g50;

/**
 * 公共普通证书管理者
 */
@g50
public class CommonSSLCertificateManager extends BaseSSLCertificateManager {


    @b50
    public CommonSSLCertificateManager(@NonNull NearHTTPSTrustManager nearTrustManager, @NonNull BaseHTTPSTrustManager trustManager,
            RestUtil restUtil, MobileSDKInitialCache mobileSDKInitialCache) {
        super(nearTrustManager, trustManager, restUtil, mobileSDKInitialCache);
    }

    @Override
    protected KeyManager[] getKeyManagers() {
        return null;
    }
}
