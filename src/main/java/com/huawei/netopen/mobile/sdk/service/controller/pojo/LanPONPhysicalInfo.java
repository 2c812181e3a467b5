/*
 * Holds one PON port's physical readings as strings: laser state, transmit and receive power with
 * their min and max bounds, and the remaining electrical and temperature values, plus an ON/OFF
 * port state from the nested PortState enum.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LanPONPhysicalInfo {
    private String portIndex;

    private PortState portState;

    private String laserState;

    private String txPower;

    private String txPowerMin;

    private String txPowerMax;

    private String rxPower;

    private String rxPowerMin;

    private String rxPowerMax;

    private String vottage;

    private String current;

    private String temperature;

    public enum PortState {
        ON,
        OFF
    }
}
