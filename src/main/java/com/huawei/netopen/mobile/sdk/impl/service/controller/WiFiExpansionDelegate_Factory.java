/*
 * Dagger Factory that supplies WiFiExpansionDelegate instances from a Provider of
 * WiFiExpansionWrapper. newInstance builds one directly from a given wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiExpansionWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WiFiExpansionDelegate_Factory implements Factory<WiFiExpansionDelegate> {
    private final Provider<WiFiExpansionWrapper> wrapperProvider;
    
    public WiFiExpansionDelegate_Factory(Provider<WiFiExpansionWrapper> wrapperProvider) {
        this.wrapperProvider = wrapperProvider;
    }
    
    public static WiFiExpansionDelegate_Factory create(Provider<WiFiExpansionWrapper> wrapperProvider) {
        return new WiFiExpansionDelegate_Factory(wrapperProvider);
    }
    
    public static WiFiExpansionDelegate newInstance(WiFiExpansionWrapper wrapper) {
        return new WiFiExpansionDelegate(wrapper);
    }
    
    /**
     * Each get() builds a new delegate with the wrapper the provider returns at that moment; no
     * delegate is cached here.
     */
    @Override
    public WiFiExpansionDelegate get() {
        return newInstance(wrapperProvider.get());
    }
}
