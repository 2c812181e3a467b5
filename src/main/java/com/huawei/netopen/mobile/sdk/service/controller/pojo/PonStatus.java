/*
 * Lists ONT registration states and parses a string into one of them. Each constant's value equals
 * its own name.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

import java.util.Locale;

/**
 * [ONT上线状态]
 */
public enum PonStatus {

    /**
     * 未注册未授权
     */
    PON_STATUS_NO_REG_NO_AUTH("PON_STATUS_NO_REG_NO_AUTH"),

    /**
     * 已注册未授权
     */
    PON_STATUS_REG_NO_AUTH("PON_STATUS_REG_NO_AUTH"),

    /**
     * 已认证
     */
    PON_STATUS_REG_AUTH("PON_STATUS_REG_AUTH");

    private String value;

    PonStatus(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }

    public static PonStatus createPonStatus(String type) {
        if (StringUtils.isEmpty(type)) {
            return null;
        }

        try {
            // Matches by constant name after upper-casing with Locale.US, so "pon_status_reg_auth"
            // gives PON_STATUS_REG_AUTH. Unknown text throws, which is caught and returned as
            // null.
            return PonStatus.valueOf(type.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
