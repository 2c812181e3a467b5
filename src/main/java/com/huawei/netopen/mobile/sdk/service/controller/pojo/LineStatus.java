/*
 * Lists VoIP line states and parses a status string into one of them by constant name, returning
 * null when nothing matches.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

import java.util.Locale;

/**
 * [VOIP线路业状态]
 */
public enum LineStatus {
    /**
     * 成功
     */
    VOIP_STATUS_SUCCESS,

    /**
     * 未连接
     */
    VOIP_NOVALID_CONNECTION,

    /**
     * iad线路状态异常
     */
    VOIP_STATUS_IADERROR,

    /**
     * 无法到达
     */
    VOIP_STATUS_NOROUTE,

    /**
     * 无响应
     */
    VOIP_STATUS_NORESPONSE,

    /**
     * 账号错误
     */
    VOIP_STATUS_ACCOUNTERR,
    /**
     * 未知
     */
    VOIP_STATUS_UNKNOWN;

    public static LineStatus createLineStatus(String status) {
        if (StringUtils.isEmpty(status)) {
            return null;
        }

        try {
            // Upper-cases with Locale.US, so "voip_status_noroute" maps to VOIP_STATUS_NOROUTE.
            // Unmatched text yields null here, not VOIP_STATUS_UNKNOWN.
            return LineStatus.valueOf(status.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
