/*
 * Maps the downlink latency switch to "true" and "false". It offers a strict lookup and a lookup
 * that defaults to FALSE.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下行时延测试开关
 */
public enum DownloadLatencySwitch {
    TRUE("true"), FALSE("false");

    private final String value;

    DownloadLatencySwitch(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Strict lookup: unknown or null input gives null, so callers must handle the missing case.
     */
    @JSONCreator
    public static DownloadLatencySwitch fromValue(String value) {
        for (DownloadLatencySwitch item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lenient lookup: only a case-insensitive "true" gives TRUE, while "1", "" or null gives
     * FALSE.
     */
    public static DownloadLatencySwitch createDownloadLatencySwitch(String value) {
        return TRUE.value.equalsIgnoreCase(value) ? TRUE : FALSE;
    }
}
