/*
 * A request to simulate a preset house: the house uid, the area info, the devices placed in it,
 * and the grid size as a plain int.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * 启动WiFi仿真参数（预置户型）
 */
@Getter
@Setter
public class StartWiFiSimulationParam {
    private String houseUid;

    private AreaInfo areaInfo;

    private List<SimulationDeviceInfo> deviceInfoList;

    private int gridSize;
}
