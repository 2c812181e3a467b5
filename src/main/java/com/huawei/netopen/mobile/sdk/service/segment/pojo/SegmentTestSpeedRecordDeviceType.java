/*
 * Maps the device type in a speed test record to "gateway", "ap" or "sta". Lookup works by string
 * only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速设备类型
 */
public enum SegmentTestSpeedRecordDeviceType {
    GATEWAY("gateway"), AP("ap"), STA("sta");

    private final String value;

    SegmentTestSpeedRecordDeviceType(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "AP" gives AP and "Sta" gives STA. Unknown or null input gives null.
     */
    @JSONCreator
    public static SegmentTestSpeedRecordDeviceType fromValue(String value) {
        for (SegmentTestSpeedRecordDeviceType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
