/*
 * Dagger factory for HKCustomHelper. It keeps the CmdWrapper provider given to create and, on each
 * get, asks that provider for a CmdWrapper and passes it to the helper's constructor through
 * newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class HKCustomHelper_Factory implements Factory<HKCustomHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public HKCustomHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static HKCustomHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new HKCustomHelper_Factory(cmdWrapperProvider);
    }

    public static HKCustomHelper newInstance(CmdWrapper cmdWrapper) {
        return new HKCustomHelper(cmdWrapper);
    }

    @Override
    public HKCustomHelper get() {
        // The provider is asked on every call, so whether helpers share one CmdWrapper depends on
        // how that provider is scoped.
        return newInstance(cmdWrapperProvider.get());
    }
}
