/*
 * Creates DeviceFeatureUtil for Dagger. On each get it takes the service repository from its
 * provider and passes it to the constructor through newInstance; create merely wraps the provider.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.service.ServiceRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceFeatureUtil_Factory implements Factory<DeviceFeatureUtil> {
    private final Provider<ServiceRepository> serviceRepositoryProvider;

    public DeviceFeatureUtil_Factory(Provider<ServiceRepository> serviceRepositoryProvider) {
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    @Override
    public DeviceFeatureUtil get() {
        // Returns a new object per call. Single-instance behaviour for the @Singleton class has to
        // come from the component wrapping this factory.
        return newInstance(serviceRepositoryProvider.get());
    }

    public static DeviceFeatureUtil_Factory create(Provider<ServiceRepository> serviceRepositoryProvider) {
        return new DeviceFeatureUtil_Factory(serviceRepositoryProvider);
    }

    public static DeviceFeatureUtil newInstance(ServiceRepository serviceRepository) {
        return new DeviceFeatureUtil(serviceRepository);
    }
}
