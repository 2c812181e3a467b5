/*
 * Carries a LAN port's mode, VLAN ID and port name, with Lombok getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LANNativeVlanInfo {
    private int mode;
    private int vlanId;
    private String port;
}
