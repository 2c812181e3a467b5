/*
 * Builds WiFiSimulationServiceImpl for Dagger. The factory holds one Provider per constructor
 * argument. On each get() it pulls a value from each provider and passes them to the constructor
 * in the order helper, adapter, wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies WiFiSimulationServiceImpl to the injection graph.
 */
@DaggerGenerated
public final class WiFiSimulationServiceImpl_Factory implements Factory<WiFiSimulationServiceImpl> {
    private final Provider<WiFiSimulationHelper> helperProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<WiFiSimulationServiceWrapper> wrapperProvider;

    public WiFiSimulationServiceImpl_Factory(Provider<WiFiSimulationHelper> helperProvider,
            Provider<XCAdapter> xcAdapterProvider, Provider<WiFiSimulationServiceWrapper> wrapperProvider) {
        this.helperProvider = helperProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.wrapperProvider = wrapperProvider;
    }

    /**
     * Only wraps the three providers in a new factory; nothing is fetched from them until get()
     * runs.
     */
    public static WiFiSimulationServiceImpl_Factory create(Provider<WiFiSimulationHelper> helperProvider,
            Provider<XCAdapter> xcAdapterProvider, Provider<WiFiSimulationServiceWrapper> wrapperProvider) {
        return new WiFiSimulationServiceImpl_Factory(helperProvider, xcAdapterProvider, wrapperProvider);
    }

    /**
     * Takes ready values instead of providers; get() goes through here, so construction happens in
     * one place.
     */
    public static WiFiSimulationServiceImpl newInstance(WiFiSimulationHelper helper, XCAdapter xcAdapter,
            WiFiSimulationServiceWrapper wrapper) {
        return new WiFiSimulationServiceImpl(helper, xcAdapter, wrapper);
    }

    @Override
    public WiFiSimulationServiceImpl get() {
        // Every provider is asked again on each call, so whether instances are shared depends on
        // the providers' scopes, not on this factory.
        return newInstance(helperProvider.get(), xcAdapterProvider.get(), wrapperProvider.get());
    }
}
