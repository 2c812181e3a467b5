/*
 * Maps four power level constants to the strings "Weakest" through "Strong" and converts such a
 * string back to its constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum PowerLevel {
    SLEEP("Weakest"),
    CONSERVATION("Weak"),
    STANDARD("Medium"),
    SUPERSTRONG("Strong");

    private final String value;

    PowerLevel(String value) {
        this.value = value;
    }

    /**
     * Compares value with each constant's string exactly and case-sensitively. For example,
     * "Medium" gives STANDARD, while "medium", null or any other text falls through and returns
     * null, so callers must check the result.
     */
    public static PowerLevel createPowerLevel(String value) {
        PowerLevel powerLevel = null;
        if (SLEEP.getValue().equals(value)) {
            powerLevel = SLEEP;
        } else if (CONSERVATION.getValue().equals(value)) {
            powerLevel = CONSERVATION;
        } else if (STANDARD.getValue().equals(value)) {
            powerLevel = STANDARD;
        } else if (SUPERSTRONG.getValue().equals(value)) {
            powerLevel = SUPERSTRONG;
        }
        return powerLevel;
    }

    public String getValue() {
        return value;
    }
}
