/*
 * Serializable device position in a simulation result: type, ONT flag, score and coordinates in
 * metres.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * 仿真结果中的设备位置（米）
 */
@Getter
@Setter
public class DevicePosition implements Serializable {
    private static final long serialVersionUID = 1L;

    private String deviceType;

    /**
     * Lombok names this boolean's getter isOnt.
     */
    private boolean ont;

    private int score;

    /**
     * Explicit names fix the keys as "xCoordinate" and "yCoordinate".
     */
    @JSONField(name = "xCoordinate")
    private float xCoordinate;

    @JSONField(name = "yCoordinate")
    private float yCoordinate;
}
