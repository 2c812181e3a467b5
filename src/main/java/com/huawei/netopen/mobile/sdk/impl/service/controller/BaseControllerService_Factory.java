/*
 * Builds BaseControllerService objects for dependency injection by holding one Provider for each
 * of the service's ten constructor dependencies. Each get() call asks every provider for a value,
 * in the same order as the constructor's parameters, and passes the values through newInstance to
 * the constructor. The static create and newInstance methods let wiring code build the factory or
 * the service without an existing factory instance. The stored providers are the only state the
 * factory keeps between calls.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Implements Factory so an injection graph can call get() whenever a BaseControllerService is
 * needed. Whether each call receives new or shared dependencies depends on how the supplied
 * providers are scoped, not on this class.
 */
@DaggerGenerated
public final class BaseControllerService_Factory implements Factory<BaseControllerService> {
    /**
     * Each provider field is set once in the constructor and read only in get(). None is checked
     * for null here, so a null provider fails only when get() dereferences it.
     */
    private final Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider;

    private final Provider<InternetControllerDelegate> internetControllerDelegateProvider;

    private final Provider<WlanRadioControllerDelegate> wlanRadioControllerDelegateProvider;

    private final Provider<GatewayTrafficControllerDelegate> gatewayTrafficControllerDelegateProvider;

    private final Provider<IpPingDelegate> ipPingDelegateProvider;

    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    private final Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider;

    private final Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider;

    private final Provider<HKCustomDelegate> hkCustomDelegateProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    /**
     * Stores the ten providers in parameter order. That order must match create and get so that
     * each provider feeds the right constructor slot.
     */
    public BaseControllerService_Factory(
        Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider,
        Provider<InternetControllerDelegate> internetControllerDelegateProvider,
        Provider<WlanRadioControllerDelegate> wlanRadioControllerDelegateProvider,
        Provider<GatewayTrafficControllerDelegate> gatewayTrafficControllerDelegateProvider,
        Provider<IpPingDelegate> ipPingDelegateProvider,
        Provider<ControllerDelegateService> controllerDelegateServiceProvider,
        Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider,
        Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider,
        Provider<HKCustomDelegate> hkCustomDelegateProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        this.gatewayManageControllerDelegateProvider = gatewayManageControllerDelegateProvider;
        this.internetControllerDelegateProvider = internetControllerDelegateProvider;
        this.wlanRadioControllerDelegateProvider = wlanRadioControllerDelegateProvider;
        this.gatewayTrafficControllerDelegateProvider = gatewayTrafficControllerDelegateProvider;
        this.ipPingDelegateProvider = ipPingDelegateProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
        this.localGatewayControllerDelegateProvider = localGatewayControllerDelegateProvider;
        this.gatewayExpansionControllerDelegateProvider = gatewayExpansionControllerDelegateProvider;
        this.hkCustomDelegateProvider = hkCustomDelegateProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    /**
     * Static entry point equivalent to the constructor, taking the providers in the same order.
     */
    public static BaseControllerService_Factory create(
        Provider<GatewayManageControllerDelegate> gatewayManageControllerDelegateProvider,
        Provider<InternetControllerDelegate> internetControllerDelegateProvider,
        Provider<WlanRadioControllerDelegate> wlanRadioControllerDelegateProvider,
        Provider<GatewayTrafficControllerDelegate> gatewayTrafficControllerDelegateProvider,
        Provider<IpPingDelegate> ipPingDelegateProvider,
        Provider<ControllerDelegateService> controllerDelegateServiceProvider,
        Provider<LocalGatewayControllerDelegate> localGatewayControllerDelegateProvider,
        Provider<GatewayExpansionControllerDelegate> gatewayExpansionControllerDelegateProvider,
        Provider<HKCustomDelegate> hkCustomDelegateProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        return new BaseControllerService_Factory(gatewayManageControllerDelegateProvider,
            internetControllerDelegateProvider, wlanRadioControllerDelegateProvider,
            gatewayTrafficControllerDelegateProvider, ipPingDelegateProvider, controllerDelegateServiceProvider,
            localGatewayControllerDelegateProvider, gatewayExpansionControllerDelegateProvider,
            hkCustomDelegateProvider, cmdWrapperProvider);
    }

    /**
     * Builds the service directly from already-resolved dependencies without touching any
     * provider, so construction happens in one place that get() reuses.
     */
    public static BaseControllerService newInstance(GatewayManageControllerDelegate gatewayManageControllerDelegate,
        InternetControllerDelegate internetControllerDelegate,
        WlanRadioControllerDelegate wlanRadioControllerDelegate,
        GatewayTrafficControllerDelegate gatewayTrafficControllerDelegate, IpPingDelegate ipPingDelegate,
        ControllerDelegateService controllerDelegateService,
        LocalGatewayControllerDelegate localGatewayControllerDelegate,
        GatewayExpansionControllerDelegate gatewayExpansionControllerDelegate, HKCustomDelegate hkCustomDelegate,
        CmdWrapper cmdWrapper) {
        return new BaseControllerService(gatewayManageControllerDelegate, internetControllerDelegate,
            wlanRadioControllerDelegate, gatewayTrafficControllerDelegate, ipPingDelegate, controllerDelegateService,
            localGatewayControllerDelegate, gatewayExpansionControllerDelegate, hkCustomDelegate, cmdWrapper);
    }

    @Override
    public BaseControllerService get() {
        // Resolves each provider exactly once per call, left to right, before the service
        // constructor runs.
        return newInstance(gatewayManageControllerDelegateProvider.get(), internetControllerDelegateProvider.get(),
            wlanRadioControllerDelegateProvider.get(), gatewayTrafficControllerDelegateProvider.get(),
            ipPingDelegateProvider.get(), controllerDelegateServiceProvider.get(),
            localGatewayControllerDelegateProvider.get(), gatewayExpansionControllerDelegateProvider.get(),
            hkCustomDelegateProvider.get(), cmdWrapperProvider.get());
    }
}
