/*
 * The string fields of a simulation plan to be saved, each read and written through accessors.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 待保存的仿真方案
 */
@Getter
@Setter
public class SimulationTaskInfo {
    private String taskId;

    private String oldTaskId;

    private String name;

    private String imageInfo;

    private String manualHouseModel;
}
