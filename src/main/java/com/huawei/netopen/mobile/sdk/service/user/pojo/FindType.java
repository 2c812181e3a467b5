/*
 * Password recovery channel whose getValue gives "phone" or "email".
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 找回密码方式
 */
public enum FindType {
    PHONE("phone"),
    EMAIL("email");

    private String value;

    FindType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
