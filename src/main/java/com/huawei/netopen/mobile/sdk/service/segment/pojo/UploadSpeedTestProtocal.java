/*
 * Upload protocol of a speed-test record, written and read as "TCP" or "UDP" through fastjson.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：上传测速协议
 */
public enum UploadSpeedTestProtocal {
    TCP("TCP"), UDP("UDP");

    private final String value;

    UploadSpeedTestProtocal(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UploadSpeedTestProtocal fromValue(String value) {
        for (UploadSpeedTestProtocal item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                // Case is ignored, so "tcp" maps to TCP; anything else, null included, returns
                // null.
                return item;
            }
        }
        return null;
    }
}
