/*
 * Creates CommonSSLCertificateManager objects from four providers. Each get() call asks every
 * provider for a value and builds a new manager from those values, so the factory caches nothing.
 * The static create method wires up a factory from its providers. newInstance skips the providers
 * and builds a manager directly from values the caller already holds.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * 公共证书管理器工厂
 */
@DaggerGenerated
public final class CommonSSLCertificateManager_Factory implements Factory<CommonSSLCertificateManager> {

    /**
     * Source of the trust manager for the near context.
     */
    private final Provider<NearHTTPSTrustManager> nearTrustManagerProvider;

    /**
     * Source of the trust manager for the default context.
     */
    private final Provider<BaseHTTPSTrustManager> trustManagerProvider;

    /**
     * Source of the property reader used for the protocol and cipher settings.
     */
    private final Provider<RestUtil> restUtilProvider;

    /**
     * Source of the cache that supplies the app context for asset access.
     */
    private final Provider<MobileSDKInitialCache> sdkInitialCacheProvider;

    /**
     * @param nearTrustManagerProvider    nearTrustManagerProvider
     * @param trustManagerProvider        trustManagerProvider
     * @param restUtilProvider            restUtilProvider
     * @param sdkInitialCacheProvider     sdkInitialCacheProvider
     */
    public CommonSSLCertificateManager_Factory(Provider<NearHTTPSTrustManager> nearTrustManagerProvider,
            Provider<BaseHTTPSTrustManager> trustManagerProvider, Provider<RestUtil> restUtilProvider, Provider<MobileSDKInitialCache> sdkInitialCacheProvider) {
        // Only the providers are stored here; no provider is called until get() runs.
        this.nearTrustManagerProvider = nearTrustManagerProvider;
        this.trustManagerProvider = trustManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.sdkInitialCacheProvider = sdkInitialCacheProvider;
    }

    /**
     * @param nearTrustManagerProvider    nearTrustManagerProvider
     * @param trustManagerProvider        trustManagerProvider
     * @param restUtilProvider            restUtilProvider
     * @param sdkInitialCacheProvider     sdkInitialCacheProvider
     * @return {@link CommonSSLCertificateManager_Factory}
     */
    public static CommonSSLCertificateManager_Factory create(Provider<NearHTTPSTrustManager> nearTrustManagerProvider,
            Provider<BaseHTTPSTrustManager> trustManagerProvider, Provider<RestUtil> restUtilProvider, Provider<MobileSDKInitialCache> sdkInitialCacheProvider) {
        // Static entry point equivalent to the constructor, used to wire up the factory from its
        // providers.
        return new CommonSSLCertificateManager_Factory(nearTrustManagerProvider, trustManagerProvider, restUtilProvider, sdkInitialCacheProvider);
    }

    /**
     * newInstance
     *
     * @param nearTrustManager    nearTrustManager
     * @param trustManager        trustManager
     * @param restUtil            restUtil
     * @param mobileSDKInitialCache mobileSDKInitialCache
     * @return {@link CommonSSLCertificateManager}
     */
    public static CommonSSLCertificateManager newInstance(NearHTTPSTrustManager nearTrustManager, BaseHTTPSTrustManager trustManager, RestUtil restUtil,
            MobileSDKInitialCache mobileSDKInitialCache) {
        // Builds a manager from concrete values without any providers, so each call yields a
        // separate instance.
        return new CommonSSLCertificateManager(nearTrustManager, trustManager, restUtil, mobileSDKInitialCache);
    }

    @Override
    public CommonSSLCertificateManager get() {
        // The providers are called in the constructor's parameter order: near trust manager, trust
        // manager, RestUtil, cache.
        return newInstance(nearTrustManagerProvider.get(), trustManagerProvider.get(), restUtilProvider.get(), sdkInitialCacheProvider.get());
    }
}
