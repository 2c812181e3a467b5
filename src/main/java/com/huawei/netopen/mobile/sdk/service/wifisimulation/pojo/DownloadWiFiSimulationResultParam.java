/*
 * Picks a task by id and the result file type to download.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 下载仿真结果参数
 */
@Getter
@Setter
public class DownloadWiFiSimulationResultParam {
    private String taskId;

    private SimulationResultType fileType;
}
