/*
 * Dagger assisted factory: callers pass the four per-call values, and Dagger supplies CmdWrapper
 * and LocalTokenManager. Each @Assisted name must match the constructor's name for the same
 * parameter.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedFactory;

@AssistedFactory
public interface JudgeLocalNetworkCallbackFactory {
    JudgeLocalNetworkCallback create(@Assisted("deviceId") String deviceId,
        @Assisted("localNetworkInfo") LocalNetworkInfo localNetworkInfo,
        @Assisted("callback") Callback<LocalNetworkInfo> callback,
        @Assisted("service") BaseDelegateService service);
}
