/*
 * Dagger factory that creates GuestWiFiControllerDelegate instances from a helper provider and a
 * wrapper provider. Each get() call takes a value from both providers and passes them to the
 * delegate's constructor in helper, wrapper order, the order of the delegate's fields.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GuestWiFiControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GuestWiFiWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GuestWiFiControllerDelegate_Factory implements Factory<GuestWiFiControllerDelegate> {
    private final Provider<GuestWiFiControllerHelper> helperProvider;

    private final Provider<GuestWiFiWrapper> wrapperProvider;

    public GuestWiFiControllerDelegate_Factory(Provider<GuestWiFiControllerHelper> helperProvider,
        Provider<GuestWiFiWrapper> wrapperProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
    }

    @Override
    public GuestWiFiControllerDelegate get() {
        // Both providers are read on every call, so whether instances are shared depends on how
        // those providers are scoped.
        return newInstance(helperProvider.get(), wrapperProvider.get());
    }

    public static GuestWiFiControllerDelegate_Factory create(Provider<GuestWiFiControllerHelper> helperProvider,
        Provider<GuestWiFiWrapper> wrapperProvider) {
        return new GuestWiFiControllerDelegate_Factory(helperProvider, wrapperProvider);
    }

    /**
     * Builds a delegate directly from dependencies already in hand, without going through
     * providers.
     */
    public static GuestWiFiControllerDelegate newInstance(GuestWiFiControllerHelper helper, GuestWiFiWrapper wrapper) {
        return new GuestWiFiControllerDelegate(helper, wrapper);
    }
}
