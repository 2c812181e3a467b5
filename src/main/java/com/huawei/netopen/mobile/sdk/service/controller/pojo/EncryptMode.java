/*
 * Encryption modes keyed by string index codes, with createEncryptMode mapping a code back to its
 * constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum EncryptMode {
    OPEN("1"),
    SHARED("2"),
    WPA_PSK("3"),
    WPA_PSK2("4"),
    MIXD_WPA2_WPA_PSK("5"),
    WPA_SAE3("9"),
    MIXED_WPA_SAE3("10");

    private final String index;

    EncryptMode(String index) {
        this.index = index;
    }

    /**
     * The codes jump from "5" to "9", so "7" matches nothing and returns null, while "9" gives
     * WPA_SAE3. The match is exact string equality.
     */
    public static EncryptMode createEncryptMode(String index) {
        for (EncryptMode mode : values()) {
            if (mode.index.equals(index)) {
                return mode;
            }
        }
        return null;
    }

    public String getIndex() {
        return index;
    }
}
