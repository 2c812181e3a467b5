/*
 * Maps the destination account type to its wire string; only CONSUMER exists, sent as "consumer".
 */
package com.huawei.netopen.mobile.sdk.service.message.pojo;

/**
 * 消息目的账号类型
 */
public enum DestAccountType {
    CONSUMER("consumer");

    private final String value;

    DestAccountType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
