/*
 * The result of starting a simulation: the base result plus the id of the task.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

/**
 * 启动WiFi仿真结果
 */
@Getter
@Setter
public class StartWiFiSimulationResult extends BaseResult {
    private String taskId;
}
