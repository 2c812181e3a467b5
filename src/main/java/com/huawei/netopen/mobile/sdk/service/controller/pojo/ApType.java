/*
 * Names the three ways an AP can link (power line, wireless or wired) and maps device strings to
 * them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

/**
 * AP的类型
 */
public enum ApType {
    /**
     * 电力线
     */
    PLC("PLC"),

    /**
     * 无线
     */
    WIFI("WIFI"),

    /**
     * 有线
     */
    ETH("ETH");

    private String value;

    ApType(String value) {
        this.value = value;
    }

    /**
     * Null or empty gives null; otherwise names match ignoring case, and "Wireless" and "Ethernet"
     * map to WIFI and ETH, so "wifi" gives WIFI while "fiber" gives null.
     */
    public static ApType createApType(String apType) {
        if (StringUtils.isEmpty(apType)) {
            return null;
        }
        ApType result = null;
        for (ApType type : values()) {
            if (type.getValue().equalsIgnoreCase(apType)) {
                result = type;
                break;
            }
        }
        if ("Wireless".equalsIgnoreCase(apType)) {
            result = ApType.WIFI;
        } else if ("Ethernet".equalsIgnoreCase(apType)) {
            result = ApType.ETH;
        }
        return result;
    }

    public String getValue() {
        return value;
    }
}
