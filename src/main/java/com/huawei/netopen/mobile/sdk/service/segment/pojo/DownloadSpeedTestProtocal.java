/*
 * Maps the download protocol in a speed test record to "TCP" or "UDP". Lookup works by string
 * only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：下载测速协议
 */
public enum DownloadSpeedTestProtocal {
    TCP("TCP"), UDP("UDP");

    private final String value;

    DownloadSpeedTestProtocal(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive lookup used by fastjson; "tcp" gives TCP, and an unknown or null string
     * gives null.
     */
    @JSONCreator
    public static DownloadSpeedTestProtocal fromValue(String value) {
        for (DownloadSpeedTestProtocal item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
