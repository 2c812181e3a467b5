/*
 * Holds a time string and two long counters that fastjson binds to the capitalized JSON keys
 * DsStats and UsStats.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceTrafficStats {
    private String time;

    @JSONField(name = "DsStats")
    private long dsStats;

    @JSONField(name = "UsStats")
    private long usStats;
}
