/*
 * Two-state switch stored as string codes "0" and "1", with a lookup from code back to constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum DualbandCombineStatus {
    DUALBAND_COMBINE_OFF("0"),
    DUALBAND_COMBINE_ON("1");

    private final String value;

    DualbandCombineStatus(String value) {
        this.value = value;
    }

    /**
     * Compares with type.value.equals(value), so a null argument matches nothing and yields null.
     * "1" gives DUALBAND_COMBINE_ON, and any other string gives null.
     */
    public static DualbandCombineStatus createDualbandCombineStatus(String value) {
        for (DualbandCombineStatus type : values()) {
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
