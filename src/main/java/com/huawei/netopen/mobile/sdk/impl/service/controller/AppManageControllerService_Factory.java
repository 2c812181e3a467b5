/*
 * Supplies AppManageControllerService to the injection graph by keeping the command-wrapper and
 * controller-delegate providers and resolving both anew on each get(), which builds a new service
 * through newInstance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppManageControllerService_Factory implements Factory<AppManageControllerService> {
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    /**
     * Only stores the providers; nothing is resolved until get() runs.
     */
    public AppManageControllerService_Factory(Provider<CmdWrapper> cmdWrapperProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
    }

    public static AppManageControllerService_Factory create(Provider<CmdWrapper> cmdWrapperProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        return new AppManageControllerService_Factory(cmdWrapperProvider, controllerDelegateServiceProvider);
    }

    public static AppManageControllerService newInstance(CmdWrapper cmdWrapper, ControllerDelegateService controllerDelegateService) {
        return new AppManageControllerService(cmdWrapper, controllerDelegateService);
    }

    @Override
    public AppManageControllerService get() {
        // Providers are resolved in constructor order: command wrapper first, then controller
        // delegate service.
        return newInstance(cmdWrapperProvider.get(), controllerDelegateServiceProvider.get());
    }
}
