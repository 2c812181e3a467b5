/*
 * Collects WLANNeighborInfo and ApTrafficInfo lists for one MAC together with its RadioType and
 * two status strings, via @Data accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class ApWlanNeighborInfo {

    private List<WLANNeighborInfo> apWlanNeighborList;

    private List<ApTrafficInfo> apTrafficInfoList;

    private String mac;

    private RadioType radioType;

    private String statusG2P4;

    private String statusG5;
}
