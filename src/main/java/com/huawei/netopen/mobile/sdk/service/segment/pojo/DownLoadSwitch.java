/*
 * Maps the download test switch to "true" and "false". It offers a strict lookup and a lookup that
 * defaults to FALSE.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 下载测速开关
 */
public enum DownLoadSwitch {
    TRUE("true"), FALSE("false");

    private final String value;

    DownLoadSwitch(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Strict lookup: "TRUE" gives TRUE, while "yes" or null gives null.
     */
    @JSONCreator
    public static DownLoadSwitch fromValue(String value) {
        for (DownLoadSwitch item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Lenient lookup: only a case-insensitive "true" gives TRUE, and anything else, null included,
     * gives FALSE.
     */
    public static DownLoadSwitch createDownLoadSwitch(String value) {
        return TRUE.value.equalsIgnoreCase(value) ? TRUE : FALSE;
    }
}
