/*
 * Supplies PluginManagerHelper objects to Dagger: create stores providers for the shared
 * preferences and the SDK cache. Each get call takes one value from each, passes both to
 * newInstance and calls the constructor, so every get returns a new helper.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PluginManagerHelper_Factory implements Factory<PluginManagerHelper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public PluginManagerHelper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public PluginManagerHelper get() {
        // Providers are read in constructor argument order; the helper's constructor keeps only
        // the cache.
        return newInstance(baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get());
    }

    public static PluginManagerHelper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new PluginManagerHelper_Factory(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Builds a helper directly from values already in hand, bypassing the providers.
     */
    public static PluginManagerHelper newInstance(BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache) {
        return new PluginManagerHelper(baseSharedPreferences, mobileSDKInitialCache);
    }
}
