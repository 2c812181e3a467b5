/*
 * Two-state on/off status with no attached codes; callers compare the constants directly.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum WifiStatus {
    ON, OFF;
}
