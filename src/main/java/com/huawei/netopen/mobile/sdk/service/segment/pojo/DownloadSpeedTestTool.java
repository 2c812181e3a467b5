/*
 * Maps the download tool in a speed test record to "HTTP" or "iPerf". Lookup works by string only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：下载测速工具
 */
public enum DownloadSpeedTestTool {
    HTTP("HTTP"), IPERF("iPerf");

    private final String value;

    DownloadSpeedTestTool(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "IPERF" and "iperf" both give IPERF. Unknown or null input gives null.
     */
    @JSONCreator
    public static DownloadSpeedTestTool fromValue(String value) {
        for (DownloadSpeedTestTool item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
