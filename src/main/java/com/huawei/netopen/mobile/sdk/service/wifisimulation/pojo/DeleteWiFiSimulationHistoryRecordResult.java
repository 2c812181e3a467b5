package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 删除仿真历史记录结果
 */
public class DeleteWiFiSimulationHistoryRecordResult extends BaseResult {
}
