/*
 * Progress state of a speed test run on the phone.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 手机测速状态
 */
public enum SpeedTestState {
    TESTING, SUCCESS
}
