/*
 * Dagger factory for HKCustomDelegate that holds providers for the helper, the wrapper and the
 * command wrapper. Each get() call reads one value from each provider and passes them to the
 * delegate's constructor in helper, wrapper, cmdWrapper order, which matches the delegate's field
 * order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.HKCustomHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.HKCustomWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class HKCustomDelegate_Factory implements Factory<HKCustomDelegate> {
    private final Provider<HKCustomHelper> helperProvider;

    private final Provider<HKCustomWrapper> wrapperProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    public HKCustomDelegate_Factory(Provider<HKCustomHelper> helperProvider, Provider<HKCustomWrapper> wrapperProvider,
        Provider<CmdWrapper> cmdWrapperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    @Override
    public HKCustomDelegate get() {
        // All three providers are read on every call, so sharing of the dependencies depends on
        // how those providers are scoped.
        return newInstance(helperProvider.get(), wrapperProvider.get(), cmdWrapperProvider.get());
    }

    public static HKCustomDelegate_Factory create(Provider<HKCustomHelper> helper,
        Provider<HKCustomWrapper> wrapper, Provider<CmdWrapper> cmdWrapper) {
        return new HKCustomDelegate_Factory(helper, wrapper, cmdWrapper);
    }

    /**
     * Builds a delegate directly from dependencies already in hand; the argument order must stay
     * the same as the constructor's.
     */
    public static HKCustomDelegate newInstance(HKCustomHelper helper, HKCustomWrapper wrapper, CmdWrapper cmdWrapper) {
        return new HKCustomDelegate(helper, wrapper, cmdWrapper);
    }
}
