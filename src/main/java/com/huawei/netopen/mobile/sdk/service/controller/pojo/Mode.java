package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

/**
 * 模式枚举
 */
public enum Mode {
    /**
     * 自动
     */
    AUTO("auto"),

    /**
     * 立即执行
     */
    ATONCE("atonce");

    private String value;

    Mode(String value) {
        this.value = value;
    }

    /**
     * 根据字符串创建模式枚举
     *
     * @param mode 模式字符串
     * @return 对应的模式，无匹配时为null
     */
    public static Mode createMode(String mode) {
        // Values are matched case-insensitively, so "AUTO" and "auto" both give AUTO. Anything
        // else, including input for which StringUtils.isEmpty is true, yields null.
        if (StringUtils.isEmpty(mode)) {
            return null;
        }
        for (Mode value : Mode.values()) {
            if (value.getValue().equalsIgnoreCase(mode)) {
                return value;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
