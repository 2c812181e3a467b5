/*
 * Wireless tuning calls keyed by deviceId, each answered through a Callback. Radio optimisation is
 * configured with a ScenarioType, read back as a ScenarioConfig, and its outcome fetched
 * separately as a RadioOptimizeResult. Steering sensitivity is a get and set pair sharing one
 * SteeringSensitivity type.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioConfig;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ScenarioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetRadioOptimizeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetSteeringSensitivityResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SteeringSensitivity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

/**
 * Radio optimisation, band steering and the PON ports of the gateway.
 */
public interface IWLanControllerService extends Service {
    /**
     * portIndexList names the ports by Integer index, and the answer is a list of
     * LanPONPhysicalInfo.
     */
    void queryLanPONPhysicalInfo(String deviceId, List<Integer> portIndexList, Callback<List<LanPONPhysicalInfo>> callback);

    void queryWlanRadioList(String deviceId, Callback<List<WlanRadioInfo>> callback);

    void queryRadioOptimize(String deviceId, Callback<ScenarioConfig> callback);

    /**
     * Sets the scenario by ScenarioType, while queryRadioOptimize reports a ScenarioConfig; the
     * optimisation outcome is read separately with queryRadioOptimizeResult.
     */
    void setRadioOptimize(String deviceId, ScenarioType scenarioType, Callback<SetRadioOptimizeResult> callback);

    void queryRadioOptimizeResult(String deviceId, Callback<RadioOptimizeResult> callback);

    void querySteeringSensitivity(String deviceId, Callback<SteeringSensitivity> callback);

    void setSteeringSensitivity(String deviceId, SteeringSensitivity steeringSensitivity, Callback<SetSteeringSensitivityResult> callback);
}
