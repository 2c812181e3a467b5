/*
 * Maps the states of the download speed test to their wire strings. The constant names and the
 * strings can differ.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下载测速状态
 */
public enum DownLoadStatus {
    /**
     * FINISHED is sent and read as "Complete".
     */
    NOTSTARTED("NotStarted"), TESTING("Testing"), FINISHED("Complete"), FAILED("Failed");

    private final String value;

    DownLoadStatus(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case, so "testing" gives TESTING; unknown or null input gives null.
     */
    @JSONCreator
    public static DownLoadStatus fromValue(String value) {
        for (DownLoadStatus item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
