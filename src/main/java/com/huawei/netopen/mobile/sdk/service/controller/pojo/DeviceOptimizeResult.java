/*
 * One optimisation record for a MAC and radio type. Channel, frequency width and transmit power
 * each appear twice, as a value and an origin value, all held as strings.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceOptimizeResult {
    private String mac;

    private String radioType;

    private String channel;

    private String originChannel;

    private String frequencyWidth;

    private String originFrequencyWidth;

    private String transmitPower;

    private String originTransmitPower;
}
