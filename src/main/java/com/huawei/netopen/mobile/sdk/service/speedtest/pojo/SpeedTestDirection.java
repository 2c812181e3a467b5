/*
 * Direction of a speed test run on the phone.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 手机测速方向
 */
public enum SpeedTestDirection {
    DOWNLOAD, UPLOAD
}
