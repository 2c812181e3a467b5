/*
 * Optimisation scenarios, each tied to a numeric code string that getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum ScenarioType {
    DEFAULT("0"),
    COVERAGE("1"),
    THROUGHPUT("2");

    private final String value;

    ScenarioType(String value) {
        this.value = value;
    }

    /**
     * Matches the code string exactly: "2" gives THROUGHPUT, while "3", " 2" or null return null.
     */
    public static ScenarioType createScenarioType(String value) {
        for (ScenarioType type : values()) {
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
