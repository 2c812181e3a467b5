package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

public enum DialMode {
    DIAL_ONDEMAND("DIAL_ONDEMAND"), DIAL_ALWAYSON("DIAL_ALWAYSON"), DIAL_MANUAL("DIAL_MANUAL");

    private String name;

    DialMode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Matches the stored name ignoring case. It returns null when nothing matches or when the
     * StringUtils.isNotEmpty check fails.
     */
    public static DialMode createDialMode(String name) {
        if (StringUtils.isNotEmpty(name)) {
            for (DialMode mode : DialMode.values()) {
                if (mode.getName().equalsIgnoreCase(name)) {
                    return mode;
                }
            }
        }
        return null;
    }
}
