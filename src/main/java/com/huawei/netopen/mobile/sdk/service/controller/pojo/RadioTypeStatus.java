package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

public enum RadioTypeStatus {
    ENABLE("1"),
    DISABLE("0");

    private final String value;

    RadioTypeStatus(String value) {
        this.value = value;
    }

    /**
     * 构造RadioTypeStatus
     * @param typeCode String
     * @return RadioTypeStatus
     */
    public static RadioTypeStatus createRadioTypeStatus(String typeCode) {
        // When StringUtils.isEmpty accepts typeCode, null is returned without scanning the constants.
        if (StringUtils.isEmpty(typeCode)) {
            return null;
        }
        for (RadioTypeStatus radioTypeStatus : RadioTypeStatus.values()) {
            // The match ignores case. Anything other than "1" or "0" gives null.
            if (radioTypeStatus.getValue().equalsIgnoreCase(typeCode)) {
                return radioTypeStatus;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
