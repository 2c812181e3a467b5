/*
 * Supplies WLanControllerService instances for Dagger from three providers: the controller
 * delegate service, the command wrapper and the gateway expansion helper. The constructor and
 * create only keep them. get() resolves each once, in constructor order, and passes the values to
 * newInstance, which calls the service constructor and can also be used directly with ready
 * values.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WLanControllerService_Factory implements Factory<WLanControllerService> {
    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<GatewayExpansionHelper> gatewayExpansionHelperProvider;

    public WLanControllerService_Factory(Provider<ControllerDelegateService> controllerDelegateServiceProvider, Provider<CmdWrapper> cmdWrapperProvider, Provider<GatewayExpansionHelper> gatewayExpansionHelperProvider) {
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.gatewayExpansionHelperProvider = gatewayExpansionHelperProvider;
    }

    public static WLanControllerService_Factory create(Provider<ControllerDelegateService> controllerDelegateServiceProvider, Provider<CmdWrapper> cmdWrapperProvider, Provider<GatewayExpansionHelper> gatewayExpansionHelperProvider) {
        return new WLanControllerService_Factory(controllerDelegateServiceProvider, cmdWrapperProvider, gatewayExpansionHelperProvider);
    }

    /**
     * Values are passed by position to the Lombok constructor, whose parameter order follows the
     * service's field order. The three types differ, so a swap fails to compile.
     */
    public static WLanControllerService newInstance(ControllerDelegateService controllerDelegateService, CmdWrapper cmdWrapper, GatewayExpansionHelper gatewayExpansionHelper) {
        return new WLanControllerService(controllerDelegateService, cmdWrapper, gatewayExpansionHelper);
    }

    @Override
    public WLanControllerService get() {
        // A new service per call; a provider that throws stops construction.
        return newInstance(controllerDelegateServiceProvider.get(), cmdWrapperProvider.get(), gatewayExpansionHelperProvider.get());
    }
}
