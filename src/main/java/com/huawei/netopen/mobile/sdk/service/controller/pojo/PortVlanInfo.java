/*
 * Describes a VLAN by ID and name, together with its interface settings and its ports as strings;
 * Lombok generates the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class PortVlanInfo {
    private int vlanId;
    private String vlanName;
    private PortVlanInterfaceInfo interfaceInfo;
    private List<String> portList;
}
