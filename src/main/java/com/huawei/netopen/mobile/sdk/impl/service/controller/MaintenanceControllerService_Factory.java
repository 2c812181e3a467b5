/*
 * Supplies MaintenanceControllerService instances for Dagger. It keeps one provider each for the
 * delegate service, the maintenance command wrapper and the command wrapper. On each get() it
 * resolves all three and builds a new service through newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.MaintenanceCmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceControllerService_Factory implements Factory<MaintenanceControllerService> {
    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    private final Provider<MaintenanceCmdWrapper> maintenanceCmdWrapperProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    /**
     * Only stores the providers; no dependency is resolved until get() is called.
     */
    public MaintenanceControllerService_Factory(Provider<ControllerDelegateService> controllerDelegateServiceProvider, Provider<MaintenanceCmdWrapper> maintenanceCmdWrapperProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.maintenanceCmdWrapperProvider = maintenanceCmdWrapperProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    public static MaintenanceControllerService_Factory create(Provider<ControllerDelegateService> controllerDelegateServiceProvider, Provider<MaintenanceCmdWrapper> maintenanceCmdWrapperProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        return new MaintenanceControllerService_Factory(controllerDelegateServiceProvider, maintenanceCmdWrapperProvider, cmdWrapperProvider);
    }

    /**
     * Passes the values by position to the Lombok constructor, which takes them in the service's
     * field order. The three types differ, so a swap fails to compile.
     */
    public static MaintenanceControllerService newInstance(ControllerDelegateService controllerDelegateService, MaintenanceCmdWrapper maintenanceCmdWrapper, CmdWrapper cmdWrapper) {
        return new MaintenanceControllerService(controllerDelegateService, maintenanceCmdWrapper, cmdWrapper);
    }

    @Override
    public MaintenanceControllerService get() {
        // Each call creates a new service object, and whether its dependencies are new or shared
        // depends on each provider's binding.
        return newInstance(controllerDelegateServiceProvider.get(), maintenanceCmdWrapperProvider.get(), cmdWrapperProvider.get());
    }
}
