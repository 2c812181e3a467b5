/*
 * Maps one AP MAC address to its port names; Lombok @Data supplies the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.List;

import lombok.Data;

@Data
public class VlanApInfo {
    private String apMac;
    private List<String> portList;
}
