/*
 * Lets Dagger build ApManageWrapper objects on demand: the CmdWrapper provider given to create or
 * to the constructor is kept, and get() resolves it later.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApManageWrapper_Factory implements Factory<ApManageWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public ApManageWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static ApManageWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new ApManageWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Builds the wrapper directly from a CmdWrapper the caller already holds, with no provider
     * involved.
     */
    public static ApManageWrapper newInstance(CmdWrapper cmdWrapper) {
        return new ApManageWrapper(cmdWrapper);
    }

    @Override
    public ApManageWrapper get() {
        // Each call constructs a new wrapper around a freshly requested CmdWrapper.
        return newInstance(cmdWrapperProvider.get());
    }
}
