/*
 * Holds a speed-limit time window with Lombok accessors; the JSON key "id" maps onto policyId.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo.speedlimit;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class SpeedLimitPolicy {
    @JSONField(name = "id")
    private String policyId;
    private String startTime;
    private String endTime;
    private String weekList;
}
