/*
 * Maps the index strings "1" and "0" to the constants YES and NO, and back again through getIndex.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.StringUtils;

public enum PasswordIndicator {

    /**
     * 需要校验密码
     */
    YES("1"),

    /**
     * 无需校验密码
     */
     NO("0");

    private String index;

    PasswordIndicator(String index) {
        this.index = index;
    }

    public final String getIndex() {
        return index;
    }

    public static PasswordIndicator creatPasswordIndicator(String index) {
        if (StringUtils.isEmpty(index)) {
            return null;
        }

        // The comparison is exact, so " 1" or "01" gives null. An input that StringUtils.isEmpty
        // accepts also gives null.
        if (PasswordIndicator.YES.getIndex().equals(index)) {
            return PasswordIndicator.YES;
        } else if (PasswordIndicator.NO.getIndex().equals(index)) {
            return PasswordIndicator.NO;
        } else {
            return null;
        }
    }

}
