/*
 * Supplies VlanControllerDelegate instances for Dagger. It keeps providers for the VLAN wrapper
 * and the header builder helper. Each get() resolves both and hands them to newInstance, which
 * calls the delegate's constructor.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.VlanWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class VlanControllerDelegate_Factory implements Factory<VlanControllerDelegate> {
    private final Provider<VlanWrapper> vlanWrapperProvider;

    private final Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;

    /**
     * Stores the providers only; resolution is deferred to get().
     */
    public VlanControllerDelegate_Factory(Provider<VlanWrapper> vlanWrapperProvider, Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        this.vlanWrapperProvider = vlanWrapperProvider;
        this.minifttoCacheRequestHeaderBuilderHelperProvider = minifttoCacheRequestHeaderBuilderHelperProvider;
    }

    public static VlanControllerDelegate_Factory create(Provider<VlanWrapper> vlanWrapperProvider, Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        return new VlanControllerDelegate_Factory(vlanWrapperProvider, minifttoCacheRequestHeaderBuilderHelperProvider);
    }

    /**
     * The argument order mirrors the field order Lombok uses for the delegate's constructor. The
     * two types differ, so a swap would not compile.
     */
    public static VlanControllerDelegate newInstance(VlanWrapper vlanWrapper, MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        return new VlanControllerDelegate(vlanWrapper, minifttoCacheRequestHeaderBuilderHelper);
    }

    @Override
    public VlanControllerDelegate get() {
        // Providers are queried wrapper first, then helper, and an exception from either stops
        // construction.
        return newInstance(vlanWrapperProvider.get(), minifttoCacheRequestHeaderBuilderHelperProvider.get());
    }
}
