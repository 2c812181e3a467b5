/*
 * Names the Wi-Fi single-point test items as constants, with no string mapping.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * Wi-Fi单点测试项
 */
public enum TestItemName {
    PING, HTTP_GET, HTTP_DOWNLOAD, FTP_DOWNLOAD, NEIGHBORINTERFERENCE, CONTRACTED_BANWIDTH
}
