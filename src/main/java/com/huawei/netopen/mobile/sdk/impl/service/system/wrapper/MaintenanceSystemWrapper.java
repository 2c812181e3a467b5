package com.huawei.netopen.mobile.sdk.impl.service.system.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Packet builder of the maintenance system service; its requests are plain JSON bodies.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class MaintenanceSystemWrapper {
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;
}
