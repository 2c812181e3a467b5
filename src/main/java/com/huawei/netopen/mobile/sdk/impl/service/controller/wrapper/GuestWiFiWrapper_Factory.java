/*
 * Dagger factory for GuestWiFiWrapper: it holds a CmdWrapper provider, and each get() requests a
 * CmdWrapper and wraps it in a new GuestWiFiWrapper via newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GuestWiFiWrapper_Factory implements Factory<GuestWiFiWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public GuestWiFiWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static GuestWiFiWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new GuestWiFiWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Lets a caller with a CmdWrapper in hand skip the provider entirely.
     */
    public static GuestWiFiWrapper newInstance(CmdWrapper cmdWrapper) {
        return new GuestWiFiWrapper(cmdWrapper);
    }

    @Override
    public GuestWiFiWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }
}
