/*
 * Upload speed-test on/off flag that is serialized as the strings "true" and "false" through
 * fastjson.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上传测速开关
 */
public enum UpLoadSwitch {
    TRUE("true"), FALSE("false");

    private final String value;

    UpLoadSwitch(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UpLoadSwitch fromValue(String value) {
        for (UpLoadSwitch item : values()) {
            // Strict lookup: "TRUE" or "true" match, but anything else, including null, returns
            // null.
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    public static UpLoadSwitch createUpLoadSwitch(String value) {
        // Lenient lookup: unlike fromValue, any input that is not "true" ignoring case, null
        // included, becomes FALSE.
        return TRUE.value.equalsIgnoreCase(value) ? TRUE : FALSE;
    }
}
