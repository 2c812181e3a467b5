/*
 * Maps the protocols of the external speed test configuration to "HTTP" or "FTP". Lookup works by
 * string only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 外网测速配置协议
 */
public enum SegmentTestConfigProtocol {
    HTTP("HTTP"), FTP("FTP");

    private final String value;

    SegmentTestConfigProtocol(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "ftp" gives FTP. Any other value, null included, gives null.
     */
    @JSONCreator
    public static SegmentTestConfigProtocol fromValue(String value) {
        for (SegmentTestConfigProtocol item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
