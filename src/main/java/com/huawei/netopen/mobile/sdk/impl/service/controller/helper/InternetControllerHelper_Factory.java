/*
 * Dagger factory for InternetControllerHelper. create stores the BaseSharedPreferences provider,
 * and each get asks that provider for an instance and builds a new helper around it through
 * newInstance. Whether helpers share one preferences object depends on the provider's scope.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class InternetControllerHelper_Factory implements Factory<InternetControllerHelper> {
    /**
     * Kept from construction and read on every get call, never replaced.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public InternetControllerHelper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static InternetControllerHelper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new InternetControllerHelper_Factory(baseSharedPreferencesProvider);
    }

    public static InternetControllerHelper newInstance(BaseSharedPreferences baseSharedPreferences) {
        return new InternetControllerHelper(baseSharedPreferences);
    }

    @Override
    public InternetControllerHelper get() {
        // The provider is asked each time, so no helper is cached here.
        return newInstance(baseSharedPreferencesProvider.get());
    }
}
