package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 端口VLAN接口信息
 */
@Getter
@Setter
public class PortVlanInterfaceInfo {
    /**
     * DHCP服务信息
     */
    @JSONField(name = "DHCPServer")
    private DHCPIpInfo dHCPServer;

    /**
     * DHCP开启状态
     */
    @JSONField(name = "DHCPStatus")
    private int dHCPStatus;

    /**
     * ip地址
     */
    private String ip;

    /**
     * 子网掩码
     */
    private String subnetMask;

}
