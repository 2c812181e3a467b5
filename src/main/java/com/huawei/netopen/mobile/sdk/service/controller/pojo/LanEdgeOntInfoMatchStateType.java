/*
 * Ties each match state to a lowercase string, readable through getValue and parsed back by
 * createLanEdgeOntInfoMatchState.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LanEdgeOntInfoMatchStateType {
    INITIAL("initial"),
    MATCH("match"),
    MISMATCH("mismatch");

    private final String value;

    LanEdgeOntInfoMatchStateType(String value) {
        this.value = value;
    }

    /**
     * Matches exactly: "mismatch" gives MISMATCH, but "Mismatch" or null return null, which
     * callers must handle.
     */
    public static LanEdgeOntInfoMatchStateType createLanEdgeOntInfoMatchState(String value) {
        for (LanEdgeOntInfoMatchStateType type : values()) {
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
