/*
 * Dagger factory for ApDeviceControllerServiceHelper. The helper has no dependencies, so create
 * takes no providers, and every get builds a new helper through newInstance, with no caching.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ApDeviceControllerServiceHelper_Factory implements Factory<ApDeviceControllerServiceHelper> {
    public static ApDeviceControllerServiceHelper_Factory create() {
        return new ApDeviceControllerServiceHelper_Factory();
    }

    public static ApDeviceControllerServiceHelper newInstance() {
        return new ApDeviceControllerServiceHelper();
    }

    @Override
    public ApDeviceControllerServiceHelper get() {
        return newInstance();
    }
}
