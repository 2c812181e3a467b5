/*
 * Dagger Factory that supplies WlanRadioControllerDelegate instances from a Provider of
 * WlanRadioHelper. newInstance builds one directly from a given helper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WlanRadioHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WlanRadioControllerDelegate_Factory implements Factory<WlanRadioControllerDelegate> {
    private final Provider<WlanRadioHelper> helperProvider;
    
    public WlanRadioControllerDelegate_Factory(Provider<WlanRadioHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }
    
    public static WlanRadioControllerDelegate_Factory create(Provider<WlanRadioHelper> helperProvider) {
        return new WlanRadioControllerDelegate_Factory(helperProvider);
    }
    
    public static WlanRadioControllerDelegate newInstance(WlanRadioHelper helper) {
        return new WlanRadioControllerDelegate(helper);
    }
    
    /**
     * Each get() builds a new delegate with the helper the provider returns at that moment; no
     * delegate is cached here.
     */
    @Override
    public WlanRadioControllerDelegate get() {
        return newInstance(helperProvider.get());
    }
}
