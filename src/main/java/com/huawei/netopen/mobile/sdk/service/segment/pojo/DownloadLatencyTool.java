/*
 * Maps the downlink latency tools Ping and TWAMP to their wire strings. A tool can be looked up by
 * its string or by its index.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下行时延测试工具
 */
public enum DownloadLatencyTool {
    PING("Ping"), TWAMP("TWAMP");

    private final String value;

    DownloadLatencyTool(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case, so "PING" gives PING and "twamp" gives TWAMP. Anything else gives
     * null.
     */
    @JSONCreator
    public static DownloadLatencyTool fromValue(String value) {
        for (DownloadLatencyTool item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 0 gives PING and 1 gives TWAMP. An index outside that range gives null rather than throwing.
     */
    public static DownloadLatencyTool createDownloadLatencyToolByindex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
