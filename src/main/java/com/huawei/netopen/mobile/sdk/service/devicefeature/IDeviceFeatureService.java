package com.huawei.netopen.mobile.sdk.service.devicefeature;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;

import java.util.List;
import java.util.Map;

/**
 * 网关能力查询服务
 */
public interface IDeviceFeatureService extends Service {
    /**
     * 查询网关能力
     *
     * @param deviceId   网关MAC
     * @param featureIds 能力名列表
     * @param callback   能力名到能力的映射
     */
    void getFeatureList(String deviceId, List<String> featureIds, Callback<Map<String, DeviceFeature>> callback);
}
