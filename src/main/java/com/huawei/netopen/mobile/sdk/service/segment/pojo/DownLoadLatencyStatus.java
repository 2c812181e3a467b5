/*
 * Maps the states of the downlink latency test to their wire strings. The constant names and the
 * strings can differ.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下行时延测试状态
 */
public enum DownLoadLatencyStatus {
    /**
     * FINISHED is sent and read as "Complete", not "Finished".
     */
    NOTSTARTED("NotStarted"), TESTING("Testing"), FINISHED("Complete"), FAILED("Failed");

    private final String value;

    DownLoadLatencyStatus(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * fastjson parses with this; the match ignores case, so "complete" gives FINISHED, while
     * unknown or null input gives null.
     */
    @JSONCreator
    public static DownLoadLatencyStatus fromValue(String value) {
        for (DownLoadLatencyStatus item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
