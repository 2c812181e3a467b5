/*
 * Dagger factory for BlackListWrapper: it stores the CmdWrapper provider, and every get() requests
 * a CmdWrapper from it and passes it to newInstance, which builds a new wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class BlackListWrapper_Factory implements Factory<BlackListWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public BlackListWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static BlackListWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new BlackListWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Usable without a provider when a CmdWrapper is already at hand.
     */
    public static BlackListWrapper newInstance(CmdWrapper cmdWrapper) {
        return new BlackListWrapper(cmdWrapper);
    }

    @Override
    public BlackListWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
