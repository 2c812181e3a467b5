package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 端口vlan隔离信息
 */
@Getter
@Setter
public class PortVlanIsolateInfo {
    /**
     * vlanId
     */
    @JSONField(name = "VlanId")
    private int vlanId;

    /**
     * vlan隔离状态
     */
    @JSONField(name = "VlanIsolate")
    private int vlanIsolate;

    /**
     * vlan名称
     */
    @JSONField(name = "VlanName")
    private String vlanName;
}
