/*
 * Exposes the backup service for injection with one required adapter. Lombok builds the injected
 * constructor, which rejects a null adapter, and both name getters return null.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.service.system.IDeviceBackupService;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Gateway configuration backup; the interface has no operation in this build.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class DeviceBackupService implements IDeviceBackupService {
    @NonNull
    private final XCAdapter xcAdapter;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }
}
