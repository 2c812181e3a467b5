/*
 * A Factory for ControllerWrapper. It keeps providers for the preferences and for CmdWrapper and
 * passes their values to the constructor; create and newInstance build the factory or the wrapper
 * directly.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ControllerWrapper_Factory implements Factory<ControllerWrapper> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    public ControllerWrapper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    @Override
    public ControllerWrapper get() {
        // Each get asks both providers again, so the CmdWrapper used depends on how that binding
        // is scoped.
        return newInstance(baseSharedPreferencesProvider.get(), cmdWrapperProvider.get());
    }

    public static ControllerWrapper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        return new ControllerWrapper_Factory(baseSharedPreferencesProvider, cmdWrapperProvider);
    }

    public static ControllerWrapper newInstance(BaseSharedPreferences baseSharedPreferences, CmdWrapper cmdWrapper) {
        return new ControllerWrapper(baseSharedPreferences, cmdWrapper);
    }
}
