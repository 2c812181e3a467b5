/*
 * Supplies WiFiExpansionWrapper to the Dagger graph. The constructor or create stores one
 * CmdWrapper provider. Each get asks that provider for a CmdWrapper and hands it to newInstance,
 * so a new wrapper is built on every call.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WiFiExpansionWrapper_Factory implements Factory<WiFiExpansionWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public WiFiExpansionWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static WiFiExpansionWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new WiFiExpansionWrapper_Factory(cmdWrapperProvider);
    }

    public static WiFiExpansionWrapper newInstance(CmdWrapper cmdWrapper) {
        return new WiFiExpansionWrapper(cmdWrapper);
    }

    @Override
    public WiFiExpansionWrapper get() {
        // The provider is asked again on each call, so whether wrappers share one CmdWrapper
        // depends on that provider.
        return newInstance(cmdWrapperProvider.get());
    }
}
