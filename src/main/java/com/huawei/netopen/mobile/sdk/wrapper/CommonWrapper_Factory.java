/*
 * A Factory for CommonWrapper. It keeps a provider for the preferences and, on each get or
 * newInstance, passes one value to the constructor; create builds the factory itself.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CommonWrapper_Factory implements Factory<CommonWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public CommonWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public CommonWrapper get() {
        return newInstance(baseSharedPreferencesProvider.get());
    }

    public static CommonWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new CommonWrapper_Factory(baseSharedPreferencesProvider);
    }

    public static CommonWrapper newInstance(BaseSharedPreferences baseSharedPreferences) {
        return new CommonWrapper(baseSharedPreferences);
    }
}
