/*
 * Supplies VlanWrapper to the Dagger graph. create wraps a CmdWrapper provider in a new factory.
 * Each get call asks that provider for a CmdWrapper and passes it to newInstance, so every get
 * returns a new VlanWrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class VlanWrapper_Factory implements Factory<VlanWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public VlanWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static VlanWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new VlanWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Builds the wrapper straight from a ready CmdWrapper, with no provider involved.
     */
    public static VlanWrapper newInstance(CmdWrapper cmdWrapper) {
        return new VlanWrapper(cmdWrapper);
    }

    @Override
    public VlanWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
