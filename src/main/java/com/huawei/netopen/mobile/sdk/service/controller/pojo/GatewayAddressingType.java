/*
 * Two addressing modes stored as strings, "DHCP" and "Static", with a lookup from string back to
 * constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum GatewayAddressingType {
    DHCP("DHCP"),
    STATIC("Static");

    private final String value;

    GatewayAddressingType(String value) {
        this.value = value;
    }

    /**
     * equals is case-sensitive, so "Static" gives STATIC but "STATIC" returns null.
     */
    public static GatewayAddressingType createAddressingType(String value) {
        for (GatewayAddressingType type : values()) {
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
