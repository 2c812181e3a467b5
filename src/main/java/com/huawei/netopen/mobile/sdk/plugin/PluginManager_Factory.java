/*
 * Supplies PluginManager objects to Dagger from five providers: create stores them, and each get
 * call draws one value from each provider, in constructor order. It passes them to newInstance,
 * which calls the PluginManager constructor. Every get builds a new manager, so the single shared
 * instance that @Singleton on PluginManager asks for depends on how the component scopes this
 * binding, not on this factory.
 */
package com.huawei.netopen.mobile.sdk.plugin;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class PluginManager_Factory implements Factory<PluginManager> {
    /**
     * The five providers are held without being called, so no dependency is created until get
     * runs.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<PluginManagerHelper> pluginManagerHelperProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    public PluginManager_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<PluginManagerHelper> pluginManagerHelperProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.pluginManagerHelperProvider = pluginManagerHelperProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
    }

    @Override
    public PluginManager get() {
        // Each call asks every provider again, so a provider that builds new objects gives each
        // manager its own helper and preferences.
        return newInstance(baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get(), localTokenManagerProvider.get(), pluginManagerHelperProvider.get(), userSDKCacheProvider.get());
    }

    public static PluginManager_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<PluginManagerHelper> pluginManagerHelperProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        return new PluginManager_Factory(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider, localTokenManagerProvider, pluginManagerHelperProvider, userSDKCacheProvider);
    }

    /**
     * Constructs a manager from values already in hand, as get does after drawing them.
     */
    public static PluginManager newInstance(BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache, LocalTokenManager localTokenManager, PluginManagerHelper pluginManagerHelper, UserSDKCache userSDKCache) {
        return new PluginManager(baseSharedPreferences, mobileSDKInitialCache, localTokenManager, pluginManagerHelper, userSDKCache);
    }
}
