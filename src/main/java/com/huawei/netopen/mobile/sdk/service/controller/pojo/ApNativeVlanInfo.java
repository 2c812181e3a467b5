/*
 * Groups the ApNativeVlan entries for one AP MAC, so each AP carries several VLAN-to-port
 * mappings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ApNativeVlanInfo {

    private String apMac;

    private List<ApNativeVlan> apNativeVlan;
}
