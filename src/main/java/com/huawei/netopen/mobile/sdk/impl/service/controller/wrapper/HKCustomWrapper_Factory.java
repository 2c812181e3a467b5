/*
 * Dagger factory for HKCustomWrapper that saves the CmdWrapper provider; every get() draws a
 * CmdWrapper from it and hands it to newInstance, returning a new wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class HKCustomWrapper_Factory implements Factory<HKCustomWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public HKCustomWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static HKCustomWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new HKCustomWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Creates the wrapper directly from a CmdWrapper, with no provider lookup.
     */
    public static HKCustomWrapper newInstance(CmdWrapper cmdWrapper) {
        return new HKCustomWrapper(cmdWrapper);
    }

    @Override
    public HKCustomWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
