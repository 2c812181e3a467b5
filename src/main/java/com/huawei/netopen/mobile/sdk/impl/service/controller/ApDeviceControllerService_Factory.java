/*
 * Builds ApDeviceControllerService objects for Dagger by pulling four dependencies from providers
 * and passing them to the service's constructor. create wraps the providers in a factory. get
 * reads every provider once and delegates to newInstance, which can also be called directly with
 * ready-made dependencies. The factory holds only the providers, so each get call constructs a new
 * service.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ApDeviceControllerServiceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ApManageWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApDeviceControllerService_Factory implements Factory<ApDeviceControllerService> {
    /**
     * Providers are stored unread and nothing is resolved until get is called. A failing provider
     * therefore shows up only at that point.
     */
    private final Provider<ApDeviceControllerServiceHelper> helperProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    private final Provider<ApManageWrapper> apManageWrapperProvider;

    private final Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;

    public ApDeviceControllerService_Factory(Provider<ApDeviceControllerServiceHelper> helperProvider,
            Provider<ControllerDelegateService> controllerDelegateServiceProvider,
            Provider<ApManageWrapper> apManageWrapperProvider,
            Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        this.helperProvider = helperProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.apManageWrapperProvider = apManageWrapperProvider;
        this.minifttoCacheRequestHeaderBuilderHelperProvider = minifttoCacheRequestHeaderBuilderHelperProvider;
    }

    public static ApDeviceControllerService_Factory create(
            Provider<ApDeviceControllerServiceHelper> helperProvider,
            Provider<ControllerDelegateService> controllerDelegateServiceProvider,
            Provider<ApManageWrapper> apManageWrapperProvider,
            Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider) {
        return new ApDeviceControllerService_Factory(helperProvider, controllerDelegateServiceProvider, apManageWrapperProvider, minifttoCacheRequestHeaderBuilderHelperProvider);
    }

    /**
     * A plain constructor call with no provider lookup. The argument order must match the
     * ApDeviceControllerService constructor: helper, delegate service, AP wrapper, header builder
     * helper.
     */
    public static ApDeviceControllerService newInstance(ApDeviceControllerServiceHelper helper,
            ControllerDelegateService controllerDelegateService, ApManageWrapper apManageWrapper,
            MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        return new ApDeviceControllerService(helper, controllerDelegateService, apManageWrapper, minifttoCacheRequestHeaderBuilderHelper);
    }

    @Override
    public ApDeviceControllerService get() {
        // Each get call asks all four providers again and returns a new ApDeviceControllerService
        // rather than a cached one.
        return newInstance(helperProvider.get(), controllerDelegateServiceProvider.get(), apManageWrapperProvider.get(), minifttoCacheRequestHeaderBuilderHelperProvider.get());
    }
}
