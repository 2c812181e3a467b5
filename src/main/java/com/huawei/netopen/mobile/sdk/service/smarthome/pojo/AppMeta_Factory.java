package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.common.util.DeviceFeatureUtil;

import dagger.internal.e;
import dagger.internal.h;

import unnamed.d50;

/**
 * Injection factory for AppMeta. Each get() builds a new instance, taking a DeviceFeatureUtil from
 * the provider at that moment.
 */
@e
public final class AppMeta_Factory implements h<AppMeta> {
    private final d50<DeviceFeatureUtil> deviceFeatureUtilProvider;

    public AppMeta_Factory(d50<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        this.deviceFeatureUtilProvider = deviceFeatureUtilProvider;
    }

    public static AppMeta_Factory create(d50<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        return new AppMeta_Factory(deviceFeatureUtilProvider);
    }

    public static AppMeta newInstance(DeviceFeatureUtil deviceFeatureUtil) {
        return new AppMeta(deviceFeatureUtil);
    }

    @Override
    public AppMeta get() {
        return newInstance(deviceFeatureUtilProvider.get());
    }
}
