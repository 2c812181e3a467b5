/*
 * Parses text into a float, returning the caller's default for null, empty or unparsable input
 * instead of throwing.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

/**
 * 数字工具类
 *
 */
public final class NumberParseUtils {
    private NumberParseUtils() {

    }

    public static float parseFloatOrDefault(String str, float defaultNum) {
        if (TextUtils.isEmpty(str)) {
            return defaultNum;
        }

        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException exception) {
            return defaultNum;
        }
    }
}
