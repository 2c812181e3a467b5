/*
 * Two configuration states stored as strings, "NotDone" and "Done", with a lookup from string back
 * to constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum GatewayConfigStatus {
    NOT_DONE("NotDone"),
    DONE("Done");

    private final String value;

    GatewayConfigStatus(String value) {
        this.value = value;
    }

    /**
     * Exact match only: "Done" gives DONE, while "done" or null give null.
     */
    public static GatewayConfigStatus createGatewayConfigStatus(String value) {
        for (GatewayConfigStatus type : values()) {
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
