/*
 * Maps the upload test protocols TCP and UDP to their wire strings. A protocol can be looked up by
 * its string or by its index.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上传测速协议
 */
public enum UpLoadProtocol {
    TCP("TCP"), UDP("UDP");

    private final String value;

    UpLoadProtocol(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "Tcp" gives TCP. Unknown or null input gives null.
     */
    @JSONCreator
    public static UpLoadProtocol fromValue(String value) {
        for (UpLoadProtocol item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Index follows declaration order: 0 gives TCP and 1 gives UDP. Any other index gives null.
     */
    public static UpLoadProtocol createUpLoadProtocolByindex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
