/*
 * Maps the states of the uplink latency test to their wire strings. The constant names and the
 * strings can differ.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上行时延测试状态
 */
public enum UpLoadLatencyStatus {
    /**
     * FINISHED is sent as "Complete" and NOTSTARTED as "NotStarted".
     */
    NOTSTARTED("NotStarted"), TESTING("Testing"), FINISHED("Complete"), FAILED("Failed");

    private final String value;

    UpLoadLatencyStatus(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case, so "failed" gives FAILED. Unknown or null input gives null.
     */
    @JSONCreator
    public static UpLoadLatencyStatus fromValue(String value) {
        for (UpLoadLatencyStatus item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
