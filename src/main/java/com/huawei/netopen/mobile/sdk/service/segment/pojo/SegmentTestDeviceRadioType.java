/*
 * Maps the Wi-Fi band of a test device to its wire string. The constant names differ from the
 * strings.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速设备的Wi-Fi频段
 */
public enum SegmentTestDeviceRadioType {
    /**
     * G2P4 is sent as "2.4G" and G5 as "5G".
     */
    G2P4("2.4G"), G5("5G");

    private final String value;

    SegmentTestDeviceRadioType(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Matches ignoring case, so "5g" gives G5; anything unmatched gives null.
     */
    @JSONCreator
    public static SegmentTestDeviceRadioType fromValue(String value) {
        for (SegmentTestDeviceRadioType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
