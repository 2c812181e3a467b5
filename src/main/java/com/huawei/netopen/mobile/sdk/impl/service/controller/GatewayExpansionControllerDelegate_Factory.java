/*
 * Supplies GatewayExpansionControllerDelegate instances to Dagger through its Factory interface.
 * It holds one provider for the helper and one for the wrapper. Each get() call asks both
 * providers for an instance and passes them to newInstance, which calls the injected constructor.
 * The static create builds the factory from the two providers, and newInstance can also be called
 * directly with ready objects.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayExpansionControllerDelegate_Factory implements Factory<GatewayExpansionControllerDelegate> {
    private final Provider<GatewayExpansionHelper> helperProvider;

    private final Provider<GatewayExpansionWrapper> wrapperProvider;

    public GatewayExpansionControllerDelegate_Factory(Provider<GatewayExpansionHelper> helperProvider,
            Provider<GatewayExpansionWrapper> wrapperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
    }

    public static GatewayExpansionControllerDelegate_Factory create(Provider<GatewayExpansionHelper> helperProvider,
            Provider<GatewayExpansionWrapper> wrapperProvider) {
        return new GatewayExpansionControllerDelegate_Factory(helperProvider, wrapperProvider);
    }

    @Override
    public GatewayExpansionControllerDelegate get() {
        // Each call builds a new delegate; this factory caches nothing, so any sharing depends on
        // how the providers and the binding are scoped.
        return newInstance(helperProvider.get(), wrapperProvider.get());
    }

    public static GatewayExpansionControllerDelegate newInstance(GatewayExpansionHelper helper,
            GatewayExpansionWrapper wrapper) {
        return new GatewayExpansionControllerDelegate(helper, wrapper);
    }
}
