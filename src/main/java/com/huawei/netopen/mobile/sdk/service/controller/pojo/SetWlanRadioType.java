/*
 * Two-band choice whose getValue gives "2.4G" or "5G"; unlike RadioType it has no ALL and no
 * reverse lookup.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum SetWlanRadioType {
    G2P4("2.4G"),
    G5("5G");

    private final String value;

    SetWlanRadioType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
