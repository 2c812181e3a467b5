/*
 * A V2 simulation request that carries either a preset house uid or a drawn house with its area,
 * plus the devices and a grid size.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.List;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * 启动WiFi仿真参数V2：预置户型传houseUid，自绘户型传户型数据及面积
 */
@Getter
@Setter
public class StartWiFiSimulationParamV2 {
    private String houseUid;

    /**
     * houseData and gridSize are marked transient, so serializers that honour that modifier leave
     * them out.
     */
    private transient HouseData houseData;

    private int houseArea;

    private transient GridSize gridSize = GridSize.GRID_SIZE_ZERO_FOUR;

    private List<SimulationDeviceInfo> deviceInfoList;

    public void setHouseData(@NonNull HouseData houseData) {
        this.houseData = houseData;
    }
}
