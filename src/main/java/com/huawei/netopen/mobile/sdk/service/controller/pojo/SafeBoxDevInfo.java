/*
 * JSON pair of a device's "MAC" and "Box" values; Lombok @Data generates the accessors, equals,
 * hashCode and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

@Data
public class SafeBoxDevInfo {
    @JSONField(name = "MAC")
    private String mac;

    @JSONField(name = "Box")
    private String box;
}
