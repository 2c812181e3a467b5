/*
 * Two constants with no attached value, unlike PingStatus or TraceStatus.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi测试分组：整改前/整改后
 */
public enum WiFiTestGroup {
    DONE_BEFORE, DONE_AFTER
}
