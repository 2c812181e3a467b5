/*
 * Enumerates cloud registration states, each with a mixed-case display name, and parses a status
 * string into one constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import java.util.Locale;

/**
 * 云注册服务状态类型枚举
 * <br>
 */
public enum CloudRegStatus {
    NOTCONNECT("NotConnect"), CONNECTING("Connecting"), REGISTING("Registing"), HEARTBEATING("Heartbeating"), HEARTBEATED("Heartbeated"), REGISTERERROR("RegisterError");

    private String name;

    CloudRegStatus(String status) {
        this.name = status;
    }

    public static CloudRegStatus createCloudRegStatus(String str) {
        if (str == null) {
            return null;
        }

        try {
            // Matching uses constant names, not display names. Empty gives NOTCONNECT,
            // "heartbeating" gives HEARTBEATING, and unmatched text such as "Registering" throws,
            // which is caught below and returned as null.
            return str.isEmpty() ? CloudRegStatus.NOTCONNECT : CloudRegStatus.valueOf(str.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public final String getName() {
        return name;
    }
}
