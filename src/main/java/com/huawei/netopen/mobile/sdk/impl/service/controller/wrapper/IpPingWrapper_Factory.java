/*
 * Dagger factory for IpPingWrapper: the kept CmdWrapper provider supplies a CmdWrapper on each
 * get(), and newInstance wraps it in a new IpPingWrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class IpPingWrapper_Factory implements Factory<IpPingWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public IpPingWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static IpPingWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new IpPingWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Builds the wrapper from a given CmdWrapper without consulting a provider.
     */
    public static IpPingWrapper newInstance(CmdWrapper cmdWrapper) {
        return new IpPingWrapper(cmdWrapper);
    }

    @Override
    public IpPingWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
