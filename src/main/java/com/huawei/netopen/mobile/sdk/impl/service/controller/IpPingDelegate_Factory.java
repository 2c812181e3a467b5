/*
 * Supplies IpPingDelegate objects to Dagger. On each get call, the factory takes a helper and a
 * wrapper from its providers and passes them to newInstance. The delegate constructor throws
 * IllegalArgumentException if either value is null.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.IpPingHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.IpPingWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class IpPingDelegate_Factory implements Factory<IpPingDelegate> {
    /**
     * Asked for a fresh value on every get call.
     */
    private final Provider<IpPingHelper> helperProvider;

    private final Provider<IpPingWrapper> wrapperProvider;

    public IpPingDelegate_Factory(Provider<IpPingHelper> helperProvider, Provider<IpPingWrapper> wrapperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
    }

    /**
     * Static entry point that only wraps the two providers; nothing is resolved until get.
     */
    public static IpPingDelegate_Factory create(Provider<IpPingHelper> helperProvider, Provider<IpPingWrapper> wrapperProvider) {
        return new IpPingDelegate_Factory(helperProvider, wrapperProvider);
    }

    /**
     * Builds the delegate directly from ready values, with the helper first and the wrapper
     * second.
     */
    public static IpPingDelegate newInstance(IpPingHelper helper, IpPingWrapper wrapper) {
        return new IpPingDelegate(helper, wrapper);
    }

    @Override
    public IpPingDelegate get() {
        // Constructs a new delegate on each call.
        return newInstance(helperProvider.get(), wrapperProvider.get());
    }
}
