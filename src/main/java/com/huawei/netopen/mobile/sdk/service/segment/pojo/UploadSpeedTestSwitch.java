/*
 * Upload switch of a speed-test record, held as the JSON strings "true" and "false".
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：上传测速开关
 */
public enum UploadSpeedTestSwitch {
    TRUE("true"), FALSE("false");

    private final String value;

    UploadSpeedTestSwitch(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UploadSpeedTestSwitch fromValue(String value) {
        for (UploadSpeedTestSwitch item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                // No lenient fallback exists here: any value other than true or false ignoring
                // case, and null, give null.
                return item;
            }
        }
        return null;
    }
}
