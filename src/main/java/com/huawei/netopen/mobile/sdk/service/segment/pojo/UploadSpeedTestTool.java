/*
 * Upload tool of a speed-test record, converted to and from "HTTP" or "iPerf" in JSON.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：上传测速工具
 */
public enum UploadSpeedTestTool {
    HTTP("HTTP"), IPERF("iPerf");

    private final String value;

    UploadSpeedTestTool(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UploadSpeedTestTool fromValue(String value) {
        for (UploadSpeedTestTool item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                // Case is ignored, so "IPERF" matches; an unknown value gives null.
                return item;
            }
        }
        return null;
    }
}
