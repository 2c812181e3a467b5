package com.huawei.netopen.mobile.sdk;

/**
 * Kind of app the SDK serves; it picks the server paths and request handlers.
 */
public enum AppType {
    MAINTENANCE,
    GENERIC,
    EPLUS
}
