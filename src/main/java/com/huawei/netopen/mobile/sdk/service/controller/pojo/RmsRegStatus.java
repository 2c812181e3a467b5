/*
 * Maps RMS registration status strings to three constants. Any string other than the OK and
 * DEFAULT values is treated as TIMEOUT.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * RMS注册状态
 * <br>
 */
public enum RmsRegStatus {
    /**
     * 未注册
     */
    DEFAULT("REGISTER_DEFAULT"),

    /**
     * 注册超时
     */
    TIMEOUT("REGISTER_TIMEOUT"),

    /**
     * 注册成功
     */
    OK("REGISTER_OK");

    private String value;

    RmsRegStatus(String status) {
        this.value = status;
    }

    public final String getValue() {
        return value;
    }

    public static RmsRegStatus createRmsRegStatus(String type) {
        // The comparison ignores case, so "register_ok" gives OK. Null, "REGISTER_TIMEOUT" and
        // unknown text all fall through to TIMEOUT.
        if (RmsRegStatus.OK.getValue().equalsIgnoreCase(type)) {
            return RmsRegStatus.OK;
        } else if (RmsRegStatus.DEFAULT.getValue().equalsIgnoreCase(type)) {
            return RmsRegStatus.DEFAULT;
        } else {
            return RmsRegStatus.TIMEOUT;
        }
    }
}
