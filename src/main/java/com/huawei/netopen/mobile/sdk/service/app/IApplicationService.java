package com.huawei.netopen.mobile.sdk.service.app;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionParam;
import com.huawei.netopen.mobile.sdk.service.app.pojo.ApplicationDoActionResult;

/**
 * 网关应用服务
 */
public interface IApplicationService extends Service {
    /**
     * 调用网关上应用的动作
     *
     * @param deviceId 网关MAC
     * @param param    应用、服务、动作和参数
     * @param callback 应用返回结果
     */
    void doAction(String deviceId, ApplicationDoActionParam param, Callback<ApplicationDoActionResult> callback);
}
