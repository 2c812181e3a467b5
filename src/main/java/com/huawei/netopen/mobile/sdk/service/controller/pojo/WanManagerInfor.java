/*
 * Holds a WAN connection's status, type, addresses and PPPoE user name, all as Strings mapped by
 * fastjson.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WanManagerInfor {
    @JSONField(name = "CONNECTIONSTATUS")
    private String connectionStatus;

    @JSONField(name = "CONNECTIONTYPE")
    private String connectionType;

    @JSONField(name = "DNS1")
    private String dns1;

    @JSONField(name = "DNS2")
    private String dns2;

    @JSONField(name = "GATEWAY")
    private String gateway;

    @JSONField(name = "IPADDRESS")
    private String ipAddress;

    /**
     * This key is in mixed case, unlike the all-caps keys around it, so it must keep this exact
     * spelling.
     */
    @JSONField(name = "PPPoEUsername")
    private String pppoeUserName;

    @JSONField(name = "SUBNETMASK")
    private String subNetMask;
}
