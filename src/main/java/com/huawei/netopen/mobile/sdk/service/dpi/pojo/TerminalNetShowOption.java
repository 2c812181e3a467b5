/*
 * Maps each terminal network display option to its field name string, read through the
 * Lombok-generated getValue.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import lombok.Getter;

public enum TerminalNetShowOption {

    DEVICE_NAME("deviceName"),
    GATEWAY_MAC("gatewayMac"),
    IS_AP("isAP"),
    MAC("mac"),
    ONLINE_TIME("onlineTime"),
    R_BYTES("rBytes"),
    R_RATE("rRate"),
    S_BYTES("sBytes"),
    S_RATE("sRate"),
    STATUS("status"),
    TIME_POINT("timePoint");

    @Getter
    String value;

    TerminalNetShowOption(String value) {
        this.value = value;
    }
}
