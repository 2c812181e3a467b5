/*
 * Names the upload speed-test tool and maps it to JSON strings. It can also be chosen by position,
 * for example from a UI option list.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上传测速工具
 */
public enum UpLoadTool {
    /**
     * Declaration order matters: createUpLoadToolByindex maps 0 to HTTP and 1 to IPERF.
     */
    HTTP("HTTP"), IPERF("iPerf");

    private final String value;

    UpLoadTool(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UpLoadTool fromValue(String value) {
        for (UpLoadTool item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                // Case is ignored, so "iperf" gives IPERF.
                return item;
            }
        }
        return null;
    }

    public static UpLoadTool createUpLoadToolByindex(int index) {
        // The index is checked against the range before use, so -1 or 2 give null rather than an
        // exception.
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
