/*
 * Maps the test ranges inside a speed test record to strings such as "STA-Gateway". The strings
 * match those of TestRange.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 测速记录：测试区间
 */
public enum SegmentTestSpeedSubRecordRange {
    /**
     * Underscores in the names become hyphens in the strings, so AP_GATEWAY is sent as
     * "AP-Gateway".
     */
    STA_GATEWAY("STA-Gateway"), STA_AP("STA-AP"), AP_GATEWAY("AP-Gateway"), GATEWAY_SERVER("Gateway-Server"), STA_SERVER("STA-Server");

    private final String value;

    SegmentTestSpeedSubRecordRange(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "sta-server" gives STA_SERVER. Unknown or null input gives null.
     */
    @JSONCreator
    public static SegmentTestSpeedSubRecordRange fromValue(String value) {
        for (SegmentTestSpeedSubRecordRange item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
