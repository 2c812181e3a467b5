/*
 * Dagger factory for MaintenanceCmdWrapper: it retains the CmdWrapper provider, and each get()
 * fetches a CmdWrapper from it and passes it to newInstance, which returns a new wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceCmdWrapper_Factory implements Factory<MaintenanceCmdWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public MaintenanceCmdWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static MaintenanceCmdWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new MaintenanceCmdWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Builds the wrapper directly when a CmdWrapper already exists, skipping the provider.
     */
    public static MaintenanceCmdWrapper newInstance(CmdWrapper cmdWrapper) {
        return new MaintenanceCmdWrapper(cmdWrapper);
    }

    @Override
    public MaintenanceCmdWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
