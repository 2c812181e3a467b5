/*
 * Action states for a plugin upgrade check. NULL is a named constant, not Java null.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 插件升级检查的动作状态
 */
public enum ActionStatus {
    NULL, NEWLY, NO_READY, NEED_UPDATE, FAILURE, TIMEOUT, OFFLINE
}
