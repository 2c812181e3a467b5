/*
 * Upload latency test switch, serialized as the strings "true" and "false", with both a strict
 * parser and a lenient one.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上行时延测试开关
 */
public enum UploadLatencySwitch {
    TRUE("true"), FALSE("false");

    private final String value;

    UploadLatencySwitch(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UploadLatencySwitch fromValue(String value) {
        for (UploadLatencySwitch item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                // Strict: an unrecognized or null value yields null.
                return item;
            }
        }
        return null;
    }

    public static UploadLatencySwitch createUploadLatencySwitch(String value) {
        // Lenient: only a case-insensitive "true" gives TRUE; null, "yes" or any other value give
        // FALSE.
        return TRUE.value.equalsIgnoreCase(value) ? TRUE : FALSE;
    }
}
