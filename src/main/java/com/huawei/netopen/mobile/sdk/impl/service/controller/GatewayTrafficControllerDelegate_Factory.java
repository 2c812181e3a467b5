/*
 * Builds GatewayTrafficControllerDelegate objects for dependency injection. The factory holds one
 * wrapper provider, and get passes that provider's value through newInstance to the delegate
 * constructor, which rejects a null wrapper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayTrafficWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayTrafficControllerDelegate_Factory
        implements Factory<GatewayTrafficControllerDelegate> {
    private final Provider<GatewayTrafficWrapper> wrapperProvider;

    public GatewayTrafficControllerDelegate_Factory(
        Provider<GatewayTrafficWrapper> wrapperProvider) {
        this.wrapperProvider = wrapperProvider;
    }

    public static GatewayTrafficControllerDelegate_Factory create(
        Provider<GatewayTrafficWrapper> wrapperProvider) {
        return new GatewayTrafficControllerDelegate_Factory(wrapperProvider);
    }

    public static GatewayTrafficControllerDelegate newInstance(GatewayTrafficWrapper wrapper) {
        return new GatewayTrafficControllerDelegate(wrapper);
    }

    @Override
    public GatewayTrafficControllerDelegate get() {
        // The provider is queried again on every call, so no delegate is cached here.
        return newInstance(wrapperProvider.get());
    }
}
