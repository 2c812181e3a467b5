/*
 * Upload latency test tool, converted to and from JSON strings and also picked by list position.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上行时延测试工具
 */
public enum UploadLatencyTool {
    /**
     * Index 0 is PING and index 1 is TWAMP, in declaration order.
     */
    PING("Ping"), TWAMP("TWAMP");

    private final String value;

    UploadLatencyTool(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UploadLatencyTool fromValue(String value) {
        for (UploadLatencyTool item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                // "ping" and "PING" both match "Ping" because case is ignored.
                return item;
            }
        }
        return null;
    }

    public static UploadLatencyTool createUploadLatencyToolByindex(int index) {
        // Out-of-range indexes return null; callers must handle that instead of an exception.
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
