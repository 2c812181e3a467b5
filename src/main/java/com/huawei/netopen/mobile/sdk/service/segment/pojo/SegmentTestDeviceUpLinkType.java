/*
 * Maps the uplink type of a test device to "ETH", "WIFI" or "PLC". Lookup works by string only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速设备的上行方式
 */
public enum SegmentTestDeviceUpLinkType {
    ETH("ETH"), WIFI("WIFI"), PLC("PLC");

    private final String value;

    SegmentTestDeviceUpLinkType(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "wifi" gives WIFI. Anything else, null included, gives null.
     */
    @JSONCreator
    public static SegmentTestDeviceUpLinkType fromValue(String value) {
        for (SegmentTestDeviceUpLinkType item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
