/*
 * Maps the user type of a speed test record to "consumer" or "maintenance". Lookup works by string
 * only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录的用户类型
 */
public enum SegmentTestSpeedRecordUserType {
    CONSUMER("consumer"), MAINTENANCE("maintenance");

    private final String value;

    SegmentTestSpeedRecordUserType(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "Maintenance" gives MAINTENANCE. Unknown or null input gives null.
     */
    @JSONCreator
    public static SegmentTestSpeedRecordUserType fromValue(String value) {
        for (SegmentTestSpeedRecordUserType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
