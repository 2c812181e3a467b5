/*
 * Implements Dagger's Factory for WiFiControllerService, which takes eight collaborators: six
 * feature delegates for access points, gateway expansion, the class named HKCustomDelegate, guest
 * Wi-Fi, Wi-Fi expansion and WPS, plus WiFiControllerDelegate and a ControllerDelegateService. The
 * factory keeps one Provider for each and resolves them only inside get, passing the values to
 * newInstance. The static create and newInstance give direct ways to build the factory or the
 * service with the same arguments in the same order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * All eight fields are Providers, so nothing is built until get runs.
 */
@DaggerGenerated
public final class WiFiControllerService_Factory implements Factory<WiFiControllerService> {
    private final Provider<ApManageControllerDelegate> apManageControllerDelegateProvider;

    /**
     * Despite its name, this provider supplies a GatewayExpansionControllerDelegate, not a
     * service.
     */
    private final Provider<GatewayExpansionControllerDelegate> expansionControllerServiceProvider;

    private final Provider<HKCustomDelegate> hkCustomDelegateProvider;

    private final Provider<GuestWiFiControllerDelegate> guestWiFiControllerDelegateProvider;

    /**
     * Supplies the WiFiControllerDelegate built by WiFiControllerDelegate_Factory when wired that
     * way.
     */
    private final Provider<WiFiControllerDelegate> wiFiControllerDelegateProvider;

    private final Provider<WiFiExpansionDelegate> wiFiExpansionDelegateProvider;

    private final Provider<WpsControllerDelegate> wpsControllerDelegateProvider;

    /**
     * ControllerDelegateService is the same type that WiFiControllerDelegate.queryGuestSsidIndex
     * takes as its sending service.
     */
    private final Provider<ControllerDelegateService> controllerDelegateServiceProvider;

    /**
     * Stores the eight providers without calling them; the constructor does no null checks of its
     * own.
     */
    public WiFiControllerService_Factory(Provider<ApManageControllerDelegate> apManageControllerDelegateProvider,
                                         Provider<GatewayExpansionControllerDelegate> expansionControllerServiceProvider,
                                         Provider<HKCustomDelegate> hkCustomDelegateProvider,
                                         Provider<GuestWiFiControllerDelegate> guestWiFiControllerDelegateProvider,
                                         Provider<WiFiControllerDelegate> wiFiControllerDelegateProvider,
                                         Provider<WiFiExpansionDelegate> wiFiExpansionDelegateProvider,
                                         Provider<WpsControllerDelegate> wpsControllerDelegateProvider,
                                         Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        this.apManageControllerDelegateProvider = apManageControllerDelegateProvider;
        this.expansionControllerServiceProvider = expansionControllerServiceProvider;
        this.hkCustomDelegateProvider = hkCustomDelegateProvider;
        this.guestWiFiControllerDelegateProvider = guestWiFiControllerDelegateProvider;
        this.wiFiControllerDelegateProvider = wiFiControllerDelegateProvider;
        this.wiFiExpansionDelegateProvider = wiFiExpansionDelegateProvider;
        this.wpsControllerDelegateProvider = wpsControllerDelegateProvider;
        this.controllerDelegateServiceProvider = controllerDelegateServiceProvider;
    }

    /**
     * Static entry point equal to calling the constructor with the same eight providers in the
     * same order.
     */
    public static WiFiControllerService_Factory create(Provider<ApManageControllerDelegate> apManageControllerDelegateProvider,
                                                       Provider<GatewayExpansionControllerDelegate> expansionControllerServiceProvider,
                                                       Provider<HKCustomDelegate> hkCustomDelegateProvider,
                                                       Provider<GuestWiFiControllerDelegate> guestWiFiControllerDelegateProvider,
                                                       Provider<WiFiControllerDelegate> wiFiControllerDelegateProvider,
                                                       Provider<WiFiExpansionDelegate> wiFiExpansionDelegateProvider,
                                                       Provider<WpsControllerDelegate> wpsControllerDelegateProvider,
                                                       Provider<ControllerDelegateService> controllerDelegateServiceProvider) {
        return new WiFiControllerService_Factory(apManageControllerDelegateProvider, expansionControllerServiceProvider, hkCustomDelegateProvider, guestWiFiControllerDelegateProvider, wiFiControllerDelegateProvider, wiFiExpansionDelegateProvider, wpsControllerDelegateProvider, controllerDelegateServiceProvider);
    }

    /**
     * Passes the eight arguments positionally to WiFiControllerService's constructor in the order
     * listed, so swapping two delegates of different types would not compile but the order must
     * still follow the constructor.
     */
    public static WiFiControllerService newInstance(ApManageControllerDelegate apManageControllerDelegate,
                                                    GatewayExpansionControllerDelegate expansionControllerService,
                                                    HKCustomDelegate hkCustomDelegate,
                                                    GuestWiFiControllerDelegate guestWiFiControllerDelegate,
                                                    WiFiControllerDelegate wiFiControllerDelegate, WiFiExpansionDelegate wiFiExpansionDelegate,
                                                    WpsControllerDelegate wpsControllerDelegate,
                                                    ControllerDelegateService controllerDelegateService) {
        return new WiFiControllerService(apManageControllerDelegate, expansionControllerService, hkCustomDelegate, guestWiFiControllerDelegate, wiFiControllerDelegate, wiFiExpansionDelegate, wpsControllerDelegate, controllerDelegateService);
    }

    /**
     * Each call resolves all eight providers again and builds a new service; whether the delegates
     * inside are shared between services depends on each provider's scope.
     */
    @Override
    public WiFiControllerService get() {
        return newInstance(apManageControllerDelegateProvider.get(), expansionControllerServiceProvider.get(), hkCustomDelegateProvider.get(), guestWiFiControllerDelegateProvider.get(), wiFiControllerDelegateProvider.get(), wiFiExpansionDelegateProvider.get(), wpsControllerDelegateProvider.get(), controllerDelegateServiceProvider.get());
    }
}
