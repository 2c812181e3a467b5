package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述 : wan口状态 <p></p>
 */
public enum WANStatus {

    /**
     * 未配置
     */
    UNCONFIGURED("Unconfigured"),
    /**
     * 正在连接
     */
    CONNECTING("Connecting"),
    /**
     * 认证中
     */
    AUTHENTICATING("Authenticating"),
    /**
     * 已连接
     */
    CONNECTED("Connected"),
    /**
     * 暂停断开
     */
    PENDINGDISCONNECT("PendingDisconnect"),
    /**
     * 正在断开
     */
    DISCONNETING("Disconneting"),
    /**
     * 已断开
     */
    DISCONNECTED("Disconnected");

    private String name;

    private WANStatus(String name) {
        this.name = name;
    }

    /**
     * Matches the text ignoring case, so "connected" gives CONNECTED. Unlike UpLinkMode, it
     * returns null when StringUtils.isNotEmpty(name) fails or nothing matches, so callers must check for null.
     */
    public static WANStatus createWANStatus(String name) {
        WANStatus WANStatus = null;
        if (StringUtils.isNotEmpty(name)) {
            for (WANStatus status : WANStatus.values()) {
                if (status.getName().equalsIgnoreCase(name)) {
                    WANStatus = status;
                    break;
                }
            }
        }
        return WANStatus;
    }

    public String getName() {
        return name;
    }
}
