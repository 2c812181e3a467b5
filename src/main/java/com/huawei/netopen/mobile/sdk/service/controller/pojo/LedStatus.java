/*
 * Lists the LED states and maps incoming text onto them.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.Locale;

import org.apache.commons.lang3.StringUtils;

/**
 * 灯状态的枚举
 */
public enum LedStatus {
    /**
     * 灯状态值-"ON"
     */
    ON("ON"),

    /**
     * 灯状态值-"OFF"
     */
    OFF("OFF"),

    /**
     * 灯状态-暂时不支持
     */
    UN_SUPPORT("");

    private String value;

    LedStatus(String value) {
        this.value = value;
    }

    /**
     * 根据字符串获取灯状态
     *
     * @param ledStatus 灯状态字符串
     *
     * @return 对应的灯状态，无法识别时为null
     */
    public static LedStatus getLedStatus(String ledStatus) {
        // Matching is by constant name, not by the value strings: the input is upper-cased with
        // Locale.ENGLISH, so "on" or "On" gives ON regardless of the device's default locale.
        // Empty input, null or text naming no constant gives null rather than an exception.
        try {
            if (StringUtils.isEmpty(ledStatus)) {
                return null;
            }
            return valueOf(ledStatus.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    public String getValue() {
        return value;
    }
}
