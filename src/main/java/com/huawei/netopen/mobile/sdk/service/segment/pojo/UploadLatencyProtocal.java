/*
 * Upload latency test protocol, converted to and from JSON strings by name and picked by position
 * through the index factory.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上行时延测试协议
 */
public enum UploadLatencyProtocal {
    /**
     * Declaration order sets the index mapping: 0 is ICMP and 1 is UDP, so reordering changes what
     * callers get.
     */
    ICMP("ICMP"), UDP("UDP");

    private final String value;

    UploadLatencyProtocal(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UploadLatencyProtocal fromValue(String value) {
        for (UploadLatencyProtocal item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    public static UploadLatencyProtocal createUploadLatencyProtocalByindex(int index) {
        // Out-of-range indexes, such as -1 or 2, return null instead of throwing.
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
