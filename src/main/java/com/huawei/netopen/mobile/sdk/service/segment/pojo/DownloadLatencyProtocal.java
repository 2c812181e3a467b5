/*
 * Maps the downlink latency protocols ICMP and UDP to their wire strings. A protocol can be looked
 * up by its string or by its index.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下行时延测试协议
 */
public enum DownloadLatencyProtocal {
    ICMP("ICMP"), UDP("UDP");

    private final String value;

    DownloadLatencyProtocal(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive match, so "icmp" gives ICMP. Unknown or null input gives null.
     */
    @JSONCreator
    public static DownloadLatencyProtocal fromValue(String value) {
        for (DownloadLatencyProtocal item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Index follows declaration order: 0 gives ICMP and 1 gives UDP. Values from 2 upward and
     * negative values give null.
     */
    public static DownloadLatencyProtocal createDownloadLatencyProtocalByindex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
