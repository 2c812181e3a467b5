/*
 * Dagger factory for FindWrapper: it keeps a provider of the shared preferences and, on each get,
 * asks that provider for an instance and passes it to the FindWrapper constructor.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FindWrapper_Factory implements Factory<FindWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public FindWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public FindWrapper get() {
        // The provider is asked on every call, so the scope of the preferences binding decides
        // whether the wrappers share one preferences object.
        return newInstance(baseSharedPreferencesProvider.get());
    }

    public static FindWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new FindWrapper_Factory(baseSharedPreferencesProvider);
    }

    public static FindWrapper newInstance(BaseSharedPreferences baseSharedPreferences) {
        return new FindWrapper(baseSharedPreferences);
    }
}
