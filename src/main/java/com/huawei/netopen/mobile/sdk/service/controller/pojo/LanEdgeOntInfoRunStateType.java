/*
 * Pairs the online and offline run states with their lowercase strings, which getValue returns and
 * createLanEdgeOntInfoRunState parses back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LanEdgeOntInfoRunStateType {
    ONLINE("online"),
    OFFLINE("offline");

    private final String value;

    LanEdgeOntInfoRunStateType(String value) {
        this.value = value;
    }

    /**
     * Returns null for anything but the exact strings, so "Online" or null yields no state.
     */
    public static LanEdgeOntInfoRunStateType createLanEdgeOntInfoRunState(String value) {
        for (LanEdgeOntInfoRunStateType type : values()) {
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
