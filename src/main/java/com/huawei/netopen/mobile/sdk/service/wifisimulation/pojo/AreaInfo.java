/*
 * Simulation area bounds in metres, stored as floats.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 仿真区域，单位米
 */
@Getter
@Setter
public class AreaInfo {
    /**
     * Explicit names fix the JSON keys as "xMin" and so on, instead of leaving them to the Lombok
     * getter names.
     */
    @JSONField(name = "xMin")
    private float xMin;

    @JSONField(name = "yMin")
    private float yMin;

    @JSONField(name = "xMax")
    private float xMax;

    @JSONField(name = "yMax")
    private float yMax;
}
