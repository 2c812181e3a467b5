/*
 * Supplies BaseHTTPSTrustManager objects to the Dagger graph from four providers fixed at
 * construction. create() wraps the providers in a factory. get() asks the cache, token manager and
 * util providers for their objects on each call, then builds the trust manager through
 * newInstance(), which callers can also use directly with objects they already hold.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BaseHTTPSTrustManager_Factory implements Factory<BaseHTTPSTrustManager> {
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    /**
     * Handed on as a provider rather than resolved, so the trust manager obtains NceFanAppSDK only
     * when it calls get() on it.
     */
    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    private final Provider<Util> utilProvider;

    public BaseHTTPSTrustManager_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider, Provider<Util> utilProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public BaseHTTPSTrustManager get() {
        // Every call constructs a new trust manager; this factory caches nothing between calls.
        return newInstance(mobileSDKInitialCacheProvider.get(), localTokenManagerProvider.get(), nceFanAppSDKProvider, utilProvider.get());
    }

    public static BaseHTTPSTrustManager_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider, Provider<Util> utilProvider) {
        return new BaseHTTPSTrustManager_Factory(mobileSDKInitialCacheProvider, localTokenManagerProvider, nceFanAppSDKProvider, utilProvider);
    }

    public static BaseHTTPSTrustManager newInstance(MobileSDKInitialCache mobileSDKInitialCache, LocalTokenManager localTokenManager, Provider<NceFanAppSDK> nceFanAppSDK, Util util) {
        return new BaseHTTPSTrustManager(mobileSDKInitialCache, localTokenManager, nceFanAppSDK, util);
    }
}
