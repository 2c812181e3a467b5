/*
 * Dagger factory for SpeedLimitWrapper, which takes a CmdWrapper in its constructor; each get
 * fetches one from the stored provider and builds a new wrapper.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SpeedLimitWrapper_Factory implements Factory<SpeedLimitWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public SpeedLimitWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    @Override
    public SpeedLimitWrapper get() {
        return newInstance(cmdWrapperProvider.get());
    }

    public static SpeedLimitWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new SpeedLimitWrapper_Factory(cmdWrapperProvider);
    }

    /**
     * Static entry for callers that already hold a CmdWrapper and need no provider.
     */
    public static SpeedLimitWrapper newInstance(CmdWrapper cmdWrapper) {
        return new SpeedLimitWrapper(cmdWrapper);
    }
}
