/*
 * Maps Wi-Fi protocol versions to their standard names, so VER802_11AC gives "802.11ac" through
 * getValue.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi协议版本
 */
public enum WifiProtocalVersion {
    VER802_11N("802.11n"), VER802_11AC("802.11ac");

    private final String value;

    WifiProtocalVersion(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
