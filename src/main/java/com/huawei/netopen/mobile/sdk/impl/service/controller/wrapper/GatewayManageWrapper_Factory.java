/*
 * Dagger factory for GatewayManageWrapper that keeps the CmdWrapper provider passed in at
 * construction; get() asks that provider for a CmdWrapper each time and feeds it to newInstance,
 * producing a new wrapper per call.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayManageWrapper_Factory implements Factory<GatewayManageWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public GatewayManageWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static GatewayManageWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new GatewayManageWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Direct construction path that needs a ready CmdWrapper rather than a provider.
     */
    public static GatewayManageWrapper newInstance(CmdWrapper cmdWrapper) {
        return new GatewayManageWrapper(cmdWrapper);
    }

    @Override
    public GatewayManageWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
