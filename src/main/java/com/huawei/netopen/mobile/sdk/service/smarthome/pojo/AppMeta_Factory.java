/*
 * Dagger factory for AppMeta. Each get() call takes a DeviceFeatureUtil from the provider and
 * passes it to the injecting constructor, so every call returns a new instance.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.common.util.DeviceFeatureUtil;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AppMeta_Factory implements Factory<AppMeta> {
    private final Provider<DeviceFeatureUtil> deviceFeatureUtilProvider;

    public AppMeta_Factory(Provider<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        this.deviceFeatureUtilProvider = deviceFeatureUtilProvider;
    }

    public static AppMeta_Factory create(Provider<DeviceFeatureUtil> deviceFeatureUtilProvider) {
        return new AppMeta_Factory(deviceFeatureUtilProvider);
    }

    /**
     * Lets callers build an AppMeta directly from a util they already hold, without going through
     * the provider.
     */
    public static AppMeta newInstance(DeviceFeatureUtil deviceFeatureUtil) {
        return new AppMeta(deviceFeatureUtil);
    }

    @Override
    public AppMeta get() {
        return newInstance(deviceFeatureUtilProvider.get());
    }
}
