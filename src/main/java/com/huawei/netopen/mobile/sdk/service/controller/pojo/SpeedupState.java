/*
 * Speedup switch whose getValue yields "0" for OFF and "1" for ON, with no method here parsing
 * those strings back.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum SpeedupState {
    OFF("0"),
    ON("1");

    private final String value;

    SpeedupState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
