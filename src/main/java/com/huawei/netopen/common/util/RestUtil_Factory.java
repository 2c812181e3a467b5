/*
 * Dagger factory for RestUtil. It keeps the preferences and SDK-cache providers and builds a new
 * RestUtil from their current values on each get, by way of newInstance. Callers that already hold
 * both objects can use newInstance without providers.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class RestUtil_Factory implements Factory<RestUtil> {

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public RestUtil_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public RestUtil get() {
        // Each construction loads the trusted-host list from preferences as they are at that
        // moment.
        return newInstance(baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get());
    }

    public static RestUtil_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new RestUtil_Factory(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider);
    }

    public static RestUtil newInstance(BaseSharedPreferences baseSharedPreferences,
            MobileSDKInitialCache mobileSDKInitialCache) {
        // The RestUtil constructor rejects a null argument with IllegalArgumentException.
        return new RestUtil(baseSharedPreferences, mobileSDKInitialCache);
    }
}
