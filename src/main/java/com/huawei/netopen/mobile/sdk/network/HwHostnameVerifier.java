package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import java.util.Iterator;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

import lombok.Generated;
import lombok.NonNull;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Implementation of the HostnameVerifier interface
 */
public class HwHostnameVerifier implements HostnameVerifier {

    /**
     * 初始本机缓存
     */
    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    /**
     * REST 客户端工具类
     */
    @NonNull
    private final RestUtil restUtil;

    @NonNull
    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    /**
     * 构造函数
     *
     * @param mobileSDKInitialCache 缓存
     * @param restUtil              RestUtil
     * @param nceFanAppSDKProvider  nceFanAppSDKProvider
     */
    @Inject
    @Generated
    public HwHostnameVerifier(@NonNull MobileSDKInitialCache mobileSDKInitialCache,
            @NonNull RestUtil restUtil, @NonNull Provider<NceFanAppSDK> nceFanAppSDKProvider) {
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        } else if (restUtil == null) {
            throw new IllegalArgumentException("restUtil is marked non-null but is null");
        } else if (nceFanAppSDKProvider == null) {
            throw new IllegalArgumentException("nceFanAppSDKProvider is marked non-null but is null");
        } else {
            this.mobileSDKInitialCache = mobileSDKInitialCache;
            this.restUtil = restUtil;
            this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        }
    }

    @Override
    public boolean verify(@NonNull String hostname, SSLSession session) {
        if (hostname == null) {
            throw new IllegalArgumentException("hostname is marked non-null but is null");
        } else {
            String oauthServerAddress = this.mobileSDKInitialCache.getServer();
            String nonPaasServerIp = this.nceFanAppSDKProvider.get().getBackupServerIp();
            if (hostname.equalsIgnoreCase(oauthServerAddress) || hostname.equalsIgnoreCase(nonPaasServerIp)) {
                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            } else {
                Iterator trustedUrlIterator = this.restUtil.getTrustedUrlList().iterator();

                String trustedUrl;
                do {
                    if (!trustedUrlIterator.hasNext()) {
                        return false;
                    }

                    trustedUrl = (String) trustedUrlIterator.next();
                } while (!trustedUrl.equalsIgnoreCase(hostname));

                return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
            }
        }
    }
}
