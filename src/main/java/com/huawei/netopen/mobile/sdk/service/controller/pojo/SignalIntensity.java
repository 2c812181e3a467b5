/*
 * Maps the signal-strength codes "3", "2", "1" and "0" to four levels. createSignalIntensity turns
 * a code string back into its constant by scanning values().
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

/**
 * 信号强度
 */
public enum SignalIntensity {

    /**
     * 强
     */
    HIGH("3"),
    /**
     * 中
     */
    MEDIUM("2"),
    /**
     * 弱
     */
    LOW("1"),
    /**
     * 无
     */
    NONE("0");

    private String value;

    SignalIntensity(String value) {
        this.value = value;
    }

    /**
     * 根据信号强度返回对应枚举类型
     * @param value 信号强度值
     * @return 枚举值
     */
    public static SignalIntensity createSignalIntensity(String value) {
        // Null or empty input returns null before the scan, so callers get null here as well as
        // for an unknown code.
        if (StringUtils.isEmpty(value)) {
            return null;
        }
        SignalIntensity result = null;
        for (SignalIntensity signalIntensity : values()) {
            // For example, "2" matches MEDIUM and stops the loop, while "5" matches nothing and
            // leaves result null.
            if (signalIntensity.getValue().equalsIgnoreCase(value)) {
                result = signalIntensity;
                break;
            }
        }
        return result;
    }

    /**
     * 获取枚举值
     * @return 枚举值
     */
    public String getValue() {
        return value;
    }
}
