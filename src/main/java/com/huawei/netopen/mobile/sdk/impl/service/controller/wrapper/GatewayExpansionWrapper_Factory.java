/*
 * Dagger factory for GatewayExpansionWrapper: the constructor keeps the CmdWrapper provider, and
 * each get() pulls one CmdWrapper from it and routes it through newInstance, so every call yields
 * a separate wrapper object.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayExpansionWrapper_Factory implements Factory<GatewayExpansionWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public GatewayExpansionWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static GatewayExpansionWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new GatewayExpansionWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Builds a wrapper straight from a CmdWrapper, with no provider involved.
     */
    public static GatewayExpansionWrapper newInstance(CmdWrapper cmdWrapper) {
        return new GatewayExpansionWrapper(cmdWrapper);
    }

    @Override
    public GatewayExpansionWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
