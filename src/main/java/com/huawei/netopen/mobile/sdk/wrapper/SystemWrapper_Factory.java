/*
 * Dagger factory for SystemWrapper that holds providers for the shared preferences and the REST
 * utility and, on each get, draws one value from each to construct a new SystemWrapper.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SystemWrapper_Factory implements Factory<SystemWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<RestUtil> restUtilProvider;

    public SystemWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<RestUtil> restUtilProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.restUtilProvider = restUtilProvider;
    }

    @Override
    public SystemWrapper get() {
        // Both values are passed straight on; because its fields are marked with Lombok's NonNull,
        // the SystemWrapper constructor throws a NullPointerException if either one is null.
        return newInstance(baseSharedPreferencesProvider.get(), restUtilProvider.get());
    }

    public static SystemWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<RestUtil> restUtilProvider) {
        return new SystemWrapper_Factory(baseSharedPreferencesProvider, restUtilProvider);
    }

    public static SystemWrapper newInstance(BaseSharedPreferences baseSharedPreferences, RestUtil restUtil) {
        return new SystemWrapper(baseSharedPreferences, restUtil);
    }
}
