/*
 * WPS on/off state, used as the value inside WifiWpsStateResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum WifiWpsState {
    ON,
    OFF
}
