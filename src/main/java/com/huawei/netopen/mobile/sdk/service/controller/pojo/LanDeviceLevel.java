/*
 * Links a device MAC to a parent MAC, with its access mode and node type, through Lombok getters
 * and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanDeviceLevel {
    private String mac;
    private String accessMode;
    private String nodeType;
    private String parentMac;
}
