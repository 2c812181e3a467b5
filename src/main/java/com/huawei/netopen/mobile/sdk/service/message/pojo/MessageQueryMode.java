/*
 * Maps the three query modes to the strings "0", "1" and "2", which getValue returns.
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 消息查询方式
 */
public enum MessageQueryMode {
    ZERO("0"),
    ONE("1"),
    TWO("2");

    private final String value;

    MessageQueryMode(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
