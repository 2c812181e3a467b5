/*
 * Pairs one VLAN number with a list of VlanApInfo entries; Lombok @Data supplies accessors and
 * equality.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Data;

@Data
public class LotApInfo {
    private int vlan;
    private List<VlanApInfo> apList;
}
