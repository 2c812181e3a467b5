/*
 * Supplies OKCDeviceControllerDelegate instances for Dagger from a single OKCDeviceHelper
 * provider. create wraps the provider, and get() resolves it and passes the helper to newInstance,
 * which calls the delegate constructor.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.OKCDeviceHelper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OKCDeviceControllerDelegate_Factory implements Factory<OKCDeviceControllerDelegate> {
    private final Provider<OKCDeviceHelper> helperProvider;

    public OKCDeviceControllerDelegate_Factory(Provider<OKCDeviceHelper> helperProvider) {
        this.helperProvider = helperProvider;
    }

    public static OKCDeviceControllerDelegate_Factory create(Provider<OKCDeviceHelper> helperProvider) {
        return new OKCDeviceControllerDelegate_Factory(helperProvider);
    }

    public static OKCDeviceControllerDelegate newInstance(OKCDeviceHelper helper) {
        return new OKCDeviceControllerDelegate(helper);
    }

    @Override
    public OKCDeviceControllerDelegate get() {
        // A new delegate per call; the helper may be shared, depending on its binding.
        return newInstance(helperProvider.get());
    }
}
