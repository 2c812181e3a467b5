/*
 * Maps the state of the external speed test configuration to "enable" or "disable". Lookup works
 * by string only.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;

/**
 * 外网测速配置状态
 */
public enum SegmentTestConfigState {
    ENABLE("enable"), DISABLE("disable");

    private final String value;

    SegmentTestConfigState(String value) {
        this.value = value;
    }

    @JSONField
    public String getValue() {
        return value;
    }

    /**
     * Ignores case, so "ENABLE" gives ENABLE. Unknown or null input gives null, not DISABLE.
     */
    @JSONCreator
    public static SegmentTestConfigState fromValue(String value) {
        for (SegmentTestConfigState item : values()) {
            if (item.value.equalsIgnoreCase(value)) {
                return item;
            }
        }
        return null;
    }
}
