/*
 * Builds DeviceBackupService instances for injection. The instance form holds an adapter provider
 * and asks it for a value on each get, while the static newInstance builds one from a ready
 * adapter, so every call yields a new service.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class DeviceBackupService_Factory implements Factory<DeviceBackupService> {
    private final Provider<XCAdapter> xcAdapterProvider;

    public DeviceBackupService_Factory(Provider<XCAdapter> xcAdapterProvider) {
        this.xcAdapterProvider = xcAdapterProvider;
    }

    @Override
    public DeviceBackupService get() {
        return newInstance(xcAdapterProvider.get());
    }

    public static DeviceBackupService_Factory create(Provider<XCAdapter> xcAdapterProvider) {
        return new DeviceBackupService_Factory(xcAdapterProvider);
    }

    public static DeviceBackupService newInstance(XCAdapter xcAdapter) {
        return new DeviceBackupService(xcAdapter);
    }
}
