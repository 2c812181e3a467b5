/*
 * Supplies VlanControllerService instances for Dagger from two providers: the VLAN delegate and
 * the controller delegate service. create and the constructor only keep the providers. get()
 * resolves both in constructor order, and newInstance builds the service from them; newInstance
 * can also be called directly with ready values.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class VlanControllerService_Factory implements Factory<VlanControllerService> {
    private final Provider<VlanControllerDelegate> vlanControllerDelegateProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    public VlanControllerService_Factory(Provider<VlanControllerDelegate> vlanControllerDelegateProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        this.vlanControllerDelegateProvider = vlanControllerDelegateProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
    }

    public static VlanControllerService_Factory create(Provider<VlanControllerDelegate> vlanControllerDelegateProvider, Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        return new VlanControllerService_Factory(vlanControllerDelegateProvider, controllerDelegateServiceProvider);
    }

    public static VlanControllerService newInstance(VlanControllerDelegate vlanControllerDelegate, ControllerDelegateService controllerDelegateService) {
        return new VlanControllerService(vlanControllerDelegate, controllerDelegateService);
    }

    @Override
    public VlanControllerService get() {
        // Each call builds a new service, while whether its dependencies are new or shared depends
        // on their bindings.
        return newInstance(vlanControllerDelegateProvider.get(), controllerDelegateServiceProvider.get());
    }
}
