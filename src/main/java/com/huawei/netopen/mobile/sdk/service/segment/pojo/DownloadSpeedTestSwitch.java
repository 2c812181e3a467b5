/*
 * Maps the download switch in a speed test record to "true" or "false". Lookup works by string
 * only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：下载测速开关
 */
public enum DownloadSpeedTestSwitch {
    TRUE("true"), FALSE("false");

    private final String value;

    DownloadSpeedTestSwitch(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Strict lookup ignoring case. Unlike the lenient switch helpers elsewhere, an unknown or null
     * value gives null, not FALSE.
     */
    @JSONCreator
    public static DownloadSpeedTestSwitch fromValue(String value) {
        for (DownloadSpeedTestSwitch item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
