/*
 * Dagger factory for MaintenanceSystemWrapper, holding the provider of its single dependency,
 * BaseSharedPreferences. Each get call asks that provider for a value and builds a new wrapper
 * with it. create serves wiring code, and newInstance serves direct construction.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceSystemWrapper_Factory implements Factory<MaintenanceSystemWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public MaintenanceSystemWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public MaintenanceSystemWrapper get() {
        return newInstance(baseSharedPreferencesProvider.get());
    }

    public static MaintenanceSystemWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new MaintenanceSystemWrapper_Factory(baseSharedPreferencesProvider);
    }

    public static MaintenanceSystemWrapper newInstance(BaseSharedPreferences baseSharedPreferences) {
        return new MaintenanceSystemWrapper(baseSharedPreferences);
    }
}
