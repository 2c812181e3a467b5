package com.huawei.netopen.mobile.sdk.wrapper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Packet builder of the system services. The system requests in this build are plain JSON
 * bodies, so it holds only its dependencies.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class SystemWrapper {
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final RestUtil restUtil;
}
