/*
 * Maps the ranges of a segment speed test to their wire strings. A range can be looked up by its
 * string or by its index.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 分段测速的测试区间
 */
public enum TestRange {
    /**
     * Declaration order fixes the index: 0 is STA_GATEWAY, 1 STA_AP, 2 AP_GATEWAY, 3
     * GATEWAY_SERVER and 4 STA_SERVER.
     */
    STA_GATEWAY("STA-Gateway"), STA_AP("STA-AP"), AP_GATEWAY("AP-Gateway"), GATEWAY_SERVER("Gateway-Server"), STA_SERVER("STA-Server");

    private final String value;

    TestRange(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "gateway-server" gives GATEWAY_SERVER; an unknown or null value gives null.
     */
    @JSONCreator
    public static TestRange fromValue(String value) {
        for (TestRange item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }

    /**
     * An index of 5 or above, or a negative index, gives null rather than throwing.
     */
    public static TestRange createTestRangeByindex(int index) {
        return index >= 0 && index < values().length ? values()[index] : null;
    }
}
