/*
 * Two connection types stored as strings, "IP_Routed" and "PPPoE_Routed", with a lookup from
 * string back to constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum GatewayConnectionType {
    IP_ROUTED("IP_Routed"),
    PPPOE_ROUTED("PPPoE_Routed");

    private final String value;

    GatewayConnectionType(String value) {
        this.value = value;
    }

    /**
     * Exact, case-sensitive match: "PPPoE_Routed" gives PPPOE_ROUTED, and any other spelling
     * returns null.
     */
    public static GatewayConnectionType createConnectionType(String value) {
        for (GatewayConnectionType type : values()) {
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
