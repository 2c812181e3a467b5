/*
 * A Factory for AppWrapper. It holds one Provider for each constructor argument, and each get asks
 * every provider for a value and passes the four to the constructor in that order. The static
 * create builds the factory from providers, and newInstance builds the wrapper straight from
 * values.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppWrapper_Factory implements Factory<AppWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    public AppWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<RestUtil> restUtilProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<PluginManager> pluginManagerProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.restUtilProvider = restUtilProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.pluginManagerProvider = pluginManagerProvider;
    }

    @Override
    public AppWrapper get() {
        // AppWrapper's Lombok constructor checks its @NonNull fields, so a provider that returns
        // null makes this call throw NullPointerException.
        return newInstance(baseSharedPreferencesProvider.get(), restUtilProvider.get(), userSDKCacheProvider.get(), pluginManagerProvider.get());
    }

    public static AppWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<RestUtil> restUtilProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<PluginManager> pluginManagerProvider) {
        return new AppWrapper_Factory(baseSharedPreferencesProvider, restUtilProvider, userSDKCacheProvider, pluginManagerProvider);
    }

    public static AppWrapper newInstance(BaseSharedPreferences baseSharedPreferences, RestUtil restUtil, UserSDKCache userSDKCache, PluginManager pluginManager) {
        return new AppWrapper(baseSharedPreferences, restUtil, userSDKCache, pluginManager);
    }
}
