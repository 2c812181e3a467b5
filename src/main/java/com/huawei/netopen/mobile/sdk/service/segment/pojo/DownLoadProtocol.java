/*
 * Maps the download test protocols TCP and UDP to their wire strings. A value can also be looked
 * up by its string or by its index.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下载测速协议
 */
public enum DownLoadProtocol {
    TCP("TCP"), UDP("UDP");

    private final String value;

    DownLoadProtocol(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Case-insensitive match, so "udp" gives UDP. Unknown or null input gives null.
     */
    @JSONCreator
    public static DownLoadProtocol fromValue(String value) {
        for (DownLoadProtocol item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Index follows declaration order, so 0 gives TCP and 1 gives UDP. A negative index or 2 gives
     * null, not an exception.
     */
    public static DownLoadProtocol createDownLoadProtocolByindex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
