/*
 * Schedule repetition choice: run once, or repeat every week.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum RepeatMode {
    ONCE,
    WEEKLY
}
