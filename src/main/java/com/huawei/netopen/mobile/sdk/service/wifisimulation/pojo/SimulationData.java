/*
 * One serializable grid point of a simulation result. The coordinates and the 2.4G value have
 * their JSON names fixed so that the wire keys match the field names exactly.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 仿真栅格点：坐标（米）及2.4G信号强度（dBm）
 */
@Getter
@Setter
public class SimulationData implements Serializable {
    private static final long serialVersionUID = 1L;

    @JSONField(name = "xCoordinate")
    private float xCoordinate;

    @JSONField(name = "yCoordinate")
    private float yCoordinate;

    @JSONField(name = "g2P4Value")
    private double g2P4Value;

    private boolean exterior;
}
