/*
 * Wires IPerfSpeedTestWrapper to a CmdWrapper provider; get pulls a CmdWrapper and hands it to
 * newInstance.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies IPerfSpeedTestWrapper to the injection graph.
 */
@DaggerGenerated
public final class IPerfSpeedTestWrapper_Factory implements Factory<IPerfSpeedTestWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public IPerfSpeedTestWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static IPerfSpeedTestWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new IPerfSpeedTestWrapper_Factory(cmdWrapperProvider);
    }

    public static IPerfSpeedTestWrapper newInstance(CmdWrapper cmdWrapper) {
        return new IPerfSpeedTestWrapper(cmdWrapper);
    }

    @Override
    public IPerfSpeedTestWrapper get() {
        // A new wrapper is built on every call; whether the CmdWrapper inside it is shared depends
        // on how that provider is scoped.
        return newInstance(cmdWrapperProvider.get());
    }
}
