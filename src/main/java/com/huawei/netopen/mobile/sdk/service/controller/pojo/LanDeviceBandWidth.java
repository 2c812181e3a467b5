/*
 * A MAC with two int bandwidth values, usBandwidth and dsBandwidth.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanDeviceBandWidth {
    private String mac;

    private int usBandwidth;

    private int dsBandwidth;
}
