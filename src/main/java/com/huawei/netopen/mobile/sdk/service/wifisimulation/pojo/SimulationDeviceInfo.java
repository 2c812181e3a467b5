/*
 * A device placed in a simulation: its type and its x, y and z position. It can be built empty or
 * with all four values in field order, and the coordinates have fixed JSON names.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

/**
 * 参与仿真的设备：型号及位置（米）
 */
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class SimulationDeviceInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceType;

    @JSONField(name = "xCoordinate")
    private float xCoordinate;

    @JSONField(name = "yCoordinate")
    private float yCoordinate;

    @JSONField(name = "zCoordinate")
    private float zCoordinate;
}
