/*
 * A Factory for DeviceWrapper. It keeps providers for the preferences and the user cache, asks
 * both on each get and passes the values to the constructor; create and newInstance are the static
 * ways to build the factory or the wrapper.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceWrapper_Factory implements Factory<DeviceWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    public DeviceWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
    }

    @Override
    public DeviceWrapper get() {
        // Both providers are asked on every get.
        return newInstance(baseSharedPreferencesProvider.get(), userSDKCacheProvider.get());
    }

    public static DeviceWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<UserSDKCache> userSDKCacheProvider) {
        return new DeviceWrapper_Factory(baseSharedPreferencesProvider, userSDKCacheProvider);
    }

    public static DeviceWrapper newInstance(BaseSharedPreferences baseSharedPreferences, UserSDKCache userSDKCache) {
        return new DeviceWrapper(baseSharedPreferences, userSDKCache);
    }
}
