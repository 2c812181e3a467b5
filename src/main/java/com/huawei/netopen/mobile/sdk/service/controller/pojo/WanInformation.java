/*
 * Pairs a WAN name with its NAT setting, kept as a String and mapped by fastjson through Lombok
 * accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanInformation {
    @JSONField(name = "NATEnabled")
    private String natEnabled;

    @JSONField(name = "WANName")
    private String wanName;
}
