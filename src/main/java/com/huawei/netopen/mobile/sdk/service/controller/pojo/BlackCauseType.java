/*
 * Maps each cause to a fixed string code read through getValue: MANUAL to "0" and PARENTCONTROL to
 * "1". It has no reverse lookup.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum BlackCauseType {
    MANUAL("0"),
    PARENTCONTROL("1");

    private final String value;

    BlackCauseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
