/*
 * Records one SSID index that failed, with the failure reason as text.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class SetWifiInfoFailInfo {
    private String ssidindex;
    private String failedReason;
}
