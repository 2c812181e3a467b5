/*
 * Wraps only the index of one SSID entry reported as successful.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SetWifiInfoSuccessInfo {
    private String ssidindex;
}
