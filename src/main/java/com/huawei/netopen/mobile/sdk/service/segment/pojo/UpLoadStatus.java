/*
 * Maps upload speed-test states to the strings used in JSON. fastjson writes a constant through
 * getValue and reads it back through fromValue.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 上传测速状态
 */
public enum UpLoadStatus {
    /**
     * FINISHED travels as "Complete", so code that parses JSON must look for that word.
     */
    NOTSTARTED("NotStarted"), TESTING("Testing"), FINISHED("Complete"), FAILED("Failed");

    private final String value;

    UpLoadStatus(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    @JSONCreator
    public static UpLoadStatus fromValue(String value) {
        for (UpLoadStatus item : values()) {
            // Matching ignores case, so "complete" gives FINISHED; unknown or null input finds no
            // match and ends at null.
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
