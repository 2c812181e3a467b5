package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 保存仿真方案结果
 */
public class SaveWiFiSimulationTaskInfoResult extends BaseResult {
}
