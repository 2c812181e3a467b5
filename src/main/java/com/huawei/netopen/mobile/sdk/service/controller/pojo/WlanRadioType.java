/*
 * Same three bands and strings as RadioType, but as a separate type, so values of the two cannot
 * be used in place of each other.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum WlanRadioType {
    G2P4("2.4G"),
    G5("5G"),
    ALL("ALL");

    private final String value;

    WlanRadioType(String value) {
        this.value = value;
    }

    /**
     * Exact match: "2.4G" gives G2P4, while "2.4g" or null return null.
     */
    public static WlanRadioType createRadioType(String value) {
        for (WlanRadioType type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
