/*
 * Maps the statistics dimension of a speed test record to "gateway" or "device". Lookup works by
 * string only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录的统计维度
 */
public enum SegmentSpeedTestDimension {
    GATEWAY("gateway"), DEVICE("device");

    private final String value;

    SegmentSpeedTestDimension(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "Gateway" gives GATEWAY. Unknown or null input gives null.
     */
    @JSONCreator
    public static SegmentSpeedTestDimension fromValue(String value) {
        for (SegmentSpeedTestDimension item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
