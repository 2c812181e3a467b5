/*
 * Maps five string values to the JSON keys VMA, OMA, OnTime, AccessType and AccessPortNo through
 * fastjson, with Lombok @Data supplying accessors, equals, hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class DeviceInfo {

    @JSONField(name = "VMA")
    private String vma;

    @JSONField(name = "OMA")
    private String oma;

    @JSONField(name = "OnTime")
    private String onTime;

    @JSONField(name = "AccessType")
    private String accessType;

    @JSONField(name = "AccessPortNo")
    private String accessPortNo;
}
