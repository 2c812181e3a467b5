/*
 * The result of one simulation: the grid points, the highest and lowest 2.4G values, and the
 * device positions. Both lists start empty rather than null.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

/**
 * WiFi仿真结果
 */
@Getter
@Setter
public class SimulationResult implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<SimulationData> dataList = new ArrayList<>();

    @JSONField(name = "g2P4MaxValue")
    private double g2P4MaxValue;

    @JSONField(name = "g2P4MinValue")
    private double g2P4MinValue;

    private List<DevicePosition> devicePositions = new ArrayList<>();
}
