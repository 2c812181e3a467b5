/*
 * Channel widths tied to int megahertz values, with a lookup from int back to constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum CurrentChannelWidth {
    WIDTH_20MHZ(20),
    WIDTH_40MHZ(40),
    WIDTH_80MHZ(80),
    WIDTH_160MHZ(160);

    private final int value;

    CurrentChannelWidth(int value) {
        this.value = value;
    }

    /**
     * Scans values() in declaration order. For example, 40 gives WIDTH_40MHZ, while 60 matches
     * nothing and yields null, so callers must check the result.
     */
    public static CurrentChannelWidth createCurrentChannelWidth(int value) {
        for (CurrentChannelWidth type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
