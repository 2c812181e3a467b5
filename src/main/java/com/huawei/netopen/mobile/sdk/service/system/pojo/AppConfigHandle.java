package com.huawei.netopen.mobile.sdk.service.system.pojo;

/**
 * 应用配置变化通知
 */
public interface AppConfigHandle {
}
