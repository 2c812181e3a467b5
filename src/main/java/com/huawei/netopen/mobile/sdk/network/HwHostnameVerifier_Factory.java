/*
 * Supplies HwHostnameVerifier objects to the Dagger graph from three providers fixed at
 * construction. get() resolves the cache and RestUtil providers on each call and hands the
 * NceFanAppSDK provider over unresolved, so the verifier looks up the SDK object only when it asks
 * for it. newInstance() builds a verifier from objects the caller already has.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class HwHostnameVerifier_Factory implements Factory<HwHostnameVerifier> {
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    public HwHostnameVerifier_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<RestUtil> restUtilProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.restUtilProvider = restUtilProvider;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
    }

    @Override
    public HwHostnameVerifier get() {
        // A new verifier is built on every call; nothing is cached here, so sharing one instance
        // depends on how this factory is used.
        return newInstance(mobileSDKInitialCacheProvider.get(), restUtilProvider.get(), nceFanAppSDKProvider);
    }

    public static HwHostnameVerifier_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<RestUtil> restUtilProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider) {
        return new HwHostnameVerifier_Factory(mobileSDKInitialCacheProvider, restUtilProvider, nceFanAppSDKProvider);
    }

    public static HwHostnameVerifier newInstance(MobileSDKInitialCache mobileSDKInitialCache, RestUtil restUtil, Provider<NceFanAppSDK> nceFanAppSDK) {
        return new HwHostnameVerifier(mobileSDKInitialCache, restUtil, nceFanAppSDK);
    }
}
