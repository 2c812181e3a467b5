/*
 * Supplies WiFiWrapper to the Dagger graph. create stores a CmdWrapper provider in a new factory.
 * Each get asks that provider for a CmdWrapper and passes it to newInstance, which calls the
 * constructor, so every get returns a new WiFiWrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WiFiWrapper_Factory implements Factory<WiFiWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public WiFiWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static WiFiWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new WiFiWrapper_Factory(cmdWrapperProvider);
    }

    public static WiFiWrapper newInstance(CmdWrapper cmdWrapper) {
        return new WiFiWrapper(cmdWrapper);
    }

    @Override
    public WiFiWrapper get() {
        // The provider is called on every get, never cached in the factory.
        return newInstance(cmdWrapperProvider.get());
    }
}
