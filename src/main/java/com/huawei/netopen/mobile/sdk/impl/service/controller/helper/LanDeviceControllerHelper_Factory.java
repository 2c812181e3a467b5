/*
 * Supplies LanDeviceControllerHelper instances to Dagger from two providers. get pulls a
 * CmdWrapper and a BaseSharedPreferences from the providers on every call and passes them to
 * newInstance, so each call yields a new helper. create only wraps the providers, and newInstance
 * builds a helper directly from the given values.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LanDeviceControllerHelper_Factory implements Factory<LanDeviceControllerHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public LanDeviceControllerHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public LanDeviceControllerHelper get() {
        // Providers are read here rather than when the factory is built, so their values are
        // resolved again on each get.
        return newInstance(cmdWrapperProvider.get(), baseSharedPreferencesProvider.get());
    }

    public static LanDeviceControllerHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new LanDeviceControllerHelper_Factory(cmdWrapperProvider, baseSharedPreferencesProvider);
    }

    public static LanDeviceControllerHelper newInstance(CmdWrapper cmdWrapper,
        BaseSharedPreferences baseSharedPreferences) {
        return new LanDeviceControllerHelper(cmdWrapper, baseSharedPreferences);
    }
}
