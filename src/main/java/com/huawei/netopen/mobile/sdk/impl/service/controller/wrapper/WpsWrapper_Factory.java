/*
 * Supplies WpsWrapper to the Dagger graph. create stores a CmdWrapper provider. Each get asks it
 * for a CmdWrapper and passes it to newInstance, so every get builds a new WpsWrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WpsWrapper_Factory implements Factory<WpsWrapper> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    public WpsWrapper_Factory(Provider<CmdWrapper> cmdWrapperProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static WpsWrapper_Factory create(Provider<CmdWrapper> cmdWrapperProvider) {
        return new WpsWrapper_Factory(cmdWrapperProvider);
    }

    public static WpsWrapper newInstance(CmdWrapper cmdWrapper) {
        return new WpsWrapper(cmdWrapper);
    }

    @Override
    public WpsWrapper get() {
        // The provider is called once per get, with no caching in the factory.
        return newInstance(cmdWrapperProvider.get());
    }
}
