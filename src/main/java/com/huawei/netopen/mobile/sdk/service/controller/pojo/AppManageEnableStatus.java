/*
 * Maps the strings "1" and "0" to ON and OFF; createAppManageEnableStatusByValue scans values() in
 * declaration order and returns the first match, falling back to OFF.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.NonNull;

public enum AppManageEnableStatus {

    ON("1"),

    OFF("0");

    String value;

    AppManageEnableStatus(@NonNull final String value) {
        this.value = value;
    }

    public static AppManageEnableStatus createAppManageEnableStatusByValue(
        @NonNull final String enumValue) {

        for (AppManageEnableStatus type : AppManageEnableStatus.values()) {
            if (type.getValue().equals(enumValue)) {
                return type;
            }
        }
        // Any unmatched string, such as "2" or "", yields OFF rather than an exception.
        return OFF;
    }

    public String getValue() {
        return value;
    }

}
