/*
 * Pairs a LAN port number with a mode string, using Lombok getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WlanMode {
    private int lanPort;
    private String lanMode;
}
