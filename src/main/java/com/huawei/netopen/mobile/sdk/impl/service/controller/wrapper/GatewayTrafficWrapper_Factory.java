/*
 * Dagger factory for GatewayTrafficWrapper: the stored CmdWrapper provider is consulted on every
 * get(), and the CmdWrapper it returns goes to newInstance, so each call creates a new wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayTrafficWrapper_Factory implements Factory<GatewayTrafficWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public GatewayTrafficWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static GatewayTrafficWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new GatewayTrafficWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Constructs a wrapper from an existing CmdWrapper, bypassing any provider.
     */
    public static GatewayTrafficWrapper newInstance(CmdWrapper cmdWrapper) {
        return new GatewayTrafficWrapper(cmdWrapper);
    }

    @Override
    public GatewayTrafficWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
