/*
 * Builds LanDeviceControllerService instances for a Dagger dependency graph. It keeps seven
 * providers, one for each constructor argument. Each get() call takes one value from every
 * provider, in constructor order, and passes them to newInstance, which calls the service
 * constructor. The static create and newInstance methods let callers build either the factory or a
 * service directly.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LanDeviceControllerService_Factory implements Factory<LanDeviceControllerService> {
    /**
     * The providers are stored without being resolved, so creating the factory requests no
     * dependency; every one is first used inside get().
     */
    private final Provider<OKCDeviceControllerDelegate> okcDeviceControllerDelegateProvider;
    private final Provider<LanDeviceControllerDelegate> lanDeviceControllerDelegateProvider;
    private final Provider<BlackListControllerDelegate> blackListControllerDelegateProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;
    private final Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider;
    private final Provider<ApManageControllerDelegate> apManageControllerDelegateProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    /**
     * Only assigns the providers; none is called or checked here.
     */
    public LanDeviceControllerService_Factory(Provider<OKCDeviceControllerDelegate> okcDeviceControllerDelegateProvider, Provider<LanDeviceControllerDelegate> lanDeviceControllerDelegateProvider, Provider<BlackListControllerDelegate> blackListControllerDelegateProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider,
                                              Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider, Provider<ApManageControllerDelegate> apManageControllerDelegateProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        this.okcDeviceControllerDelegateProvider = okcDeviceControllerDelegateProvider;
        this.lanDeviceControllerDelegateProvider = lanDeviceControllerDelegateProvider;
        this.blackListControllerDelegateProvider = blackListControllerDelegateProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.gatewayExpansionControllerDelegateProvider = gatewayExpansionControllerDelegateProvider;
        this.apManageControllerDelegateProvider = apManageControllerDelegateProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    /**
     * Static form of the constructor, taking the same seven providers in the same order.
     */
    public static LanDeviceControllerService_Factory create(Provider<OKCDeviceControllerDelegate> okcDeviceControllerDelegateProvider, Provider<LanDeviceControllerDelegate> lanDeviceControllerDelegateProvider, Provider<BlackListControllerDelegate> blackListControllerDelegateProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider,
                                                            Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider, Provider<ApManageControllerDelegate> apManageControllerDelegateProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        return new LanDeviceControllerService_Factory(okcDeviceControllerDelegateProvider, lanDeviceControllerDelegateProvider, blackListControllerDelegateProvider, controllerDelegateServiceProvider, gatewayExpansionControllerDelegateProvider, apManageControllerDelegateProvider,
                cmdWrapperProvider);
    }

    /**
     * Passes the seven resolved dependencies straight to the LanDeviceControllerService
     * constructor in the same order, with no checks of its own.
     */
    public static LanDeviceControllerService newInstance(OKCDeviceControllerDelegate okcDeviceControllerDelegate, LanDeviceControllerDelegate lanDeviceControllerDelegate, BlackListControllerDelegate blackListControllerDelegate,
                                                         ControllerDelegateService controllerDelegateService, GatewayExpansionControllerDelegate gatewayExpansionControllerDelegate, ApManageControllerDelegate apManageControllerDelegate,
                                                         CmdWrapper cmdWrapper) {
        return new LanDeviceControllerService(okcDeviceControllerDelegate, lanDeviceControllerDelegate, blackListControllerDelegate, controllerDelegateService, gatewayExpansionControllerDelegate, apManageControllerDelegate, cmdWrapper);
    }

    @Override
    public LanDeviceControllerService get() {
        // Calls each provider's get() once per service built, in parameter order, so a provider
        // that creates new objects gives each service its own.
        return newInstance(okcDeviceControllerDelegateProvider.get(), lanDeviceControllerDelegateProvider.get(),blackListControllerDelegateProvider.get(), controllerDelegateServiceProvider.get(), gatewayExpansionControllerDelegateProvider.get(),
                apManageControllerDelegateProvider.get(),cmdWrapperProvider.get());
    }
}
