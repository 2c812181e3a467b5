/*
 * Pairs a port VLAN ID with an AP native VLAN ID; both are ints that default to zero.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RelationVlanInfor {
    private int portVlanId;
    private int apNativeVlanId;
}
