/*
 * Supplies NearHTTPSTrustManager objects, the trust managers for the gateway connections, from
 * three providers fixed at construction; unlike the cloud trust manager's factory it takes no
 * LocalTokenManager. get() resolves the cache and util on each call and passes the NceFanAppSDK
 * provider through unresolved, while newInstance() builds one from ready objects.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NearHTTPSTrustManager_Factory implements Factory<NearHTTPSTrustManager> {
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    private final Provider<Util> utilProvider;

    public NearHTTPSTrustManager_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider, Provider<Util> utilProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        this.utilProvider = utilProvider;
    }

    @Override
    public NearHTTPSTrustManager get() {
        // Each call constructs a new trust manager; SSLCertificateManager.setNearTrustManager is
        // where one is installed for the gateway connections.
        return newInstance(mobileSDKInitialCacheProvider.get(), nceFanAppSDKProvider, utilProvider.get());
    }

    public static NearHTTPSTrustManager_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider, Provider<Util> utilProvider) {
        return new NearHTTPSTrustManager_Factory(mobileSDKInitialCacheProvider, nceFanAppSDKProvider, utilProvider);
    }

    public static NearHTTPSTrustManager newInstance(MobileSDKInitialCache mobileSDKInitialCache, Provider<NceFanAppSDK> nceFanAppSDK, Util util) {
        return new NearHTTPSTrustManager(mobileSDKInitialCache, nceFanAppSDK, util);
    }
}
