/*
 * Constants each tied to a fixed int returned by getValue; the values repeat across constants,
 * with many sharing 1 or 5, so getValue cannot be mapped back to a single constant.
 */
package com.huawei.netopen.ifield.applications.wifisetting.pojo;

public enum BarType {
    FREQUENCY_SAME(0),
    SWITCH_24G(1),
    SWITCH_5G(5),
    PASSWORD_24G(1),
    PASSWORD_5G(5),
    WIFINAME_24G(1),
    WIFINAME_5G(5),
    ENCRYPTION_24G(1),
    ENCRYPTION_5G(5),
    HIDE_24G(1),
    HIDE_5G(5),
    CHANNEL_24G(1),
    CHANNEL_5G(5),
    BANDWIDTH_24G(1),
    BANDWIDTH_5G(5),
    MODE_24G(1),
    MODE_5G(5),
    SYNCHRONIZE(3),;

    private int value;

    private BarType(int value) {
        this.value = value;
    }

    public int getValue() {
        return this.value;
    }
}
