/*
 * Dagger factory for IpPingHelper. create stores the CmdWrapper provider, and each get asks it for
 * a CmdWrapper and constructs a new helper through newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class IpPingHelper_Factory implements Factory<IpPingHelper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public IpPingHelper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static IpPingHelper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new IpPingHelper_Factory(cmdWrapperProvider);
    }

    public static IpPingHelper newInstance(CmdWrapper cmdWrapper) {
        return new IpPingHelper(cmdWrapper);
    }

    @Override
    public IpPingHelper get() {
        // Nothing is cached; every call builds a new helper, and the wrapper instance depends on
        // the provider's scope.
        return newInstance(cmdWrapperProvider.get());
    }
}
