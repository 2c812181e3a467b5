/*
 * Creates EplusSSLCertificateManager objects from four providers. Each get() call asks every
 * provider for a value and builds a new manager from those values, with nothing cached in the
 * factory. The static create method wires up a factory from its providers. newInstance skips the
 * providers and builds a manager directly from values the caller already holds.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * EPLUS 工厂
 */
@DaggerGenerated
public final class EplusSSLCertificateManager_Factory implements Factory<EplusSSLCertificateManager> {

    /**
     * Source of the trust manager for the near context.
     */
    private final Provider<NearHTTPSTrustManager> nearTrustManagerProvider;

    /**
     * Source of the trust manager for the default context.
     */
    private final Provider<BaseHTTPSTrustManager> trustManagerProvider;

    /**
     * Source of the property reader for the protocol and cipher settings.
     */
    private final Provider<RestUtil> restUtilProvider;

    /**
     * Source of the cache that supplies the handler, the header map, the password and asset
     * access.
     */
    private final Provider<MobileSDKInitialCache> sdkInitialCacheProvider;

    /**
     * 构造方法
     *
     * @param nearTrustManagerProvider  nearTrustManagerProvider
     * @param trustManagerProvider      trustManagerProvider
     * @param restUtilProvider          restUtilProvider
     * @param sdkInitialCacheProvider sdkInitialCacheProvider
     */
    public EplusSSLCertificateManager_Factory(Provider<NearHTTPSTrustManager> nearTrustManagerProvider,
        Provider<BaseHTTPSTrustManager> trustManagerProvider, Provider<RestUtil> restUtilProvider,
        Provider<MobileSDKInitialCache> sdkInitialCacheProvider) {
        // Only the providers are stored here; no provider is called until get() runs.
        this.nearTrustManagerProvider = nearTrustManagerProvider;
        this.trustManagerProvider = trustManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.sdkInitialCacheProvider = sdkInitialCacheProvider;
    }

    /**
     * @param nearTrustManagerProvider  nearTrustManagerProvider
     * @param trustManagerProvider      trustManagerProvider
     * @param restUtilProvider          restUtilProvider
     * @param sdkInitialCacheProvider sdkInitialCacheProvider
     * @return {@link EplusSSLCertificateManager_Factory}
     */
    public static EplusSSLCertificateManager_Factory create(Provider<NearHTTPSTrustManager> nearTrustManagerProvider,
        Provider<BaseHTTPSTrustManager> trustManagerProvider, Provider<RestUtil> restUtilProvider,
        Provider<MobileSDKInitialCache> sdkInitialCacheProvider) {
        // Static entry point equivalent to the constructor.
        return new EplusSSLCertificateManager_Factory(nearTrustManagerProvider, trustManagerProvider, restUtilProvider,
            sdkInitialCacheProvider);
    }

    /**
     * newInstance
     *
     * @param nearTrustManager      nearTrustManager
     * @param trustManager          trustManager
     * @param restUtil              restUtil
     * @param mobileSDKInitialCache mobileSDKInitialCache
     * @return {@link EplusSSLCertificateManager}
     */
    public static EplusSSLCertificateManager newInstance(NearHTTPSTrustManager nearTrustManager,
        BaseHTTPSTrustManager trustManager, RestUtil restUtil, MobileSDKInitialCache mobileSDKInitialCache) {
        // Builds a manager from concrete values without any providers, so each call yields a
        // separate instance.
        return new EplusSSLCertificateManager(nearTrustManager, trustManager, restUtil, mobileSDKInitialCache);
    }

    @Override
    public EplusSSLCertificateManager get() {
        // The providers are called in the constructor's parameter order: near trust manager, trust
        // manager, RestUtil, cache.
        return newInstance(nearTrustManagerProvider.get(), trustManagerProvider.get(), restUtilProvider.get(),
            sdkInitialCacheProvider.get());
    }
}
