/*
 * Maps the download test tools to their wire strings. A tool can be looked up by its string or by
 * its index.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下载测速工具
 */
public enum DownLoadTool {
    /**
     * IPERF is sent as "iPerf"; case is ignored when reading, so "IPERF" still matches.
     */
    HTTP("HTTP"), IPERF("iPerf");

    private final String value;

    DownLoadTool(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static DownLoadTool fromValue(String value) {
        for (DownLoadTool item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 0 gives HTTP and 1 gives IPERF. Any index outside 0 to 1 gives null.
     */
    public static DownLoadTool createDownLoadToolByindex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
