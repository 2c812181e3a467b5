/*
 * Holds an interface type, vlanId and string port list, each bound by fastjson to a capitalized
 * JSON key, with Lombok-generated accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;

@Data
public class EdgeOnuIsolateParam {

    @JSONField(name = "InterfaceType")
    private String interfaceType;

    @JSONField(name = "VlanId")
    private int vlanId;

    @JSONField(name = "PortList")
    private List<String> portList;
}
