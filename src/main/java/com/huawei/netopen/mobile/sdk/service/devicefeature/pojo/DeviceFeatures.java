/*
 * Capability names as constants, of which only SUPPORT_CHANNEL_PLUGIN is defined.
 */
package com.huawei.netopen.mobile.sdk.service.devicefeature.pojo;

/**
 * 网关能力名，按常量名查询
 */
public enum DeviceFeatures {
    SUPPORT_CHANNEL_PLUGIN
}
