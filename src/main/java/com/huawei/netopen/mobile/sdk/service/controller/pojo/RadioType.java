/*
 * Radio band choices whose getValue strings are "2.4G", "5G" and "ALL".
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum RadioType {
    G2P4("2.4G"),
    G5("5G"),
    ALL("ALL");

    private final String value;

    RadioType(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive lookup: "5G" gives G5, while "5g" or null return null.
     */
    public static RadioType createRadioType(String value) {
        for (RadioType type : values()) {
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
