/*
 * Carries a LAN device's upload and download speeds plus its sent and received kilobyte counts,
 * all as longs.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanDeviceTraffic {
    private long upSpeed;

    private long downSpeed;

    private long sendKBytes;

    private long recvKBytes;
}
