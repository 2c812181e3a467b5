/*
 * Supplies BlackListControllerDelegate instances for dependency injection. get() resolves the
 * stored BlackListWrapper provider and passes the wrapper to the delegate constructor through
 * newInstance, and the static create builds the factory from that provider.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.BlackListWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class BlackListControllerDelegate_Factory implements Factory<BlackListControllerDelegate> {
    private final Provider<BlackListWrapper> wrapperProvider;

    public BlackListControllerDelegate_Factory(Provider<BlackListWrapper> wrapperProvider) {
        this.wrapperProvider = wrapperProvider;
    }

    public static BlackListControllerDelegate_Factory create(Provider<BlackListWrapper> wrapperProvider) {
        return new BlackListControllerDelegate_Factory(wrapperProvider);
    }

    public static BlackListControllerDelegate newInstance(BlackListWrapper wrapper) {
        return new BlackListControllerDelegate(wrapper);
    }

    @Override
    public BlackListControllerDelegate get() {
        // The provider is resolved on every call, and each call constructs a new delegate.
        return newInstance(wrapperProvider.get());
    }
}
