/*
 * Builds GatewayManageControllerDelegate objects for dependency injection from three providers: a
 * helper, a wrapper and a cache-header builder helper. The static create method stores the
 * providers in a new factory. Each call to get asks every provider for a value and passes the
 * three values through newInstance to the delegate constructor. That constructor throws
 * IllegalArgumentException if any of the values is null.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayManageHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayManageWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayManageControllerDelegate_Factory
        implements Factory<GatewayManageControllerDelegate> {
    private final Provider<GatewayManageHelper> helperProvider;

    private final Provider<GatewayManageWrapper> wrapperProvider;

    /**
     * Kept as a Provider, not a resolved value, so each get call asks for the current instance.
     */
    private final Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;

    public GatewayManageControllerDelegate_Factory(Provider<GatewayManageHelper> helperProvider,
        Provider<GatewayManageWrapper> wrapperProvider,
        Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
        this.minifttoCacheRequestHeaderBuilderHelperProvider = minifttoCacheRequestHeaderBuilderHelperProvider;
    }

    public static GatewayManageControllerDelegate_Factory create(
        Provider<GatewayManageHelper> helperProvider,
        Provider<GatewayManageWrapper> wrapperProvider,
        Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        return new GatewayManageControllerDelegate_Factory(helperProvider, wrapperProvider,
                minifttoCacheRequestHeaderBuilderHelperProvider);
    }

    /**
     * Can be called directly to build a delegate from dependencies that are already resolved,
     * without any providers.
     */
    public static GatewayManageControllerDelegate newInstance(GatewayManageHelper helper,
        GatewayManageWrapper wrapper,
        MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        return new GatewayManageControllerDelegate(
        helper,
        wrapper,
        minifttoCacheRequestHeaderBuilderHelper);
    }

    @Override
    public GatewayManageControllerDelegate get() {
        // Argument order must match the delegate constructor: helper, wrapper, then the
        // cache-header helper.
        return newInstance(helperProvider.get(), wrapperProvider.get(),
                minifttoCacheRequestHeaderBuilderHelperProvider.get());
    }
}
