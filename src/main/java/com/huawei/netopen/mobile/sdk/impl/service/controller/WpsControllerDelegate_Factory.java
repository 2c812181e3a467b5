/*
 * Dagger Factory that supplies WpsControllerDelegate instances from a Provider of WpsWrapper.
 * newInstance builds one directly from a given wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WpsWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class WpsControllerDelegate_Factory implements Factory<WpsControllerDelegate> {
    private final Provider<WpsWrapper> wrapperProvider;
    
    public WpsControllerDelegate_Factory(Provider<WpsWrapper> wrapperProvider) {
        this.wrapperProvider = wrapperProvider;
    }
    
    public static WpsControllerDelegate_Factory create(Provider<WpsWrapper> wrapperProvider) {
        return new WpsControllerDelegate_Factory(wrapperProvider);
    }
    
    public static WpsControllerDelegate newInstance(WpsWrapper wrapper) {
        return new WpsControllerDelegate(wrapper);
    }
    
    /**
     * Each get() builds a new delegate with the wrapper the provider returns at that moment.
     */
    @Override
    public WpsControllerDelegate get() {
        return newInstance(wrapperProvider.get());
    }
}
