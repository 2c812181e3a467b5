/*
 * Static helpers for char arrays: zero-filling, cloning, emptiness checks and conversion from a
 * String, each accepting null input without throwing.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import java.util.Arrays;

public class CharArrayUtils {

    private CharArrayUtils() {
    }

    public static void clearChars(char[] chars) {
        if (chars == null) {
            return;
        }

        Arrays.fill(chars, '\0');
    }

    public static char[] copyChars(char[] chars) {
        // Null and zero-length arrays are returned as the same instance, so only a non-empty array
        // comes back as a new copy.
        return (chars == null) || (chars.length == 0) ? chars : chars.clone();
    }

    public static boolean isCharArrayEmpty(char[] chars) {
        return chars == null || chars.length == 0;
    }

    public static char[] stringToChars(String data) {
        if (TextUtils.isEmpty(data)) {
            // Both null and an empty string yield null, never an empty array.
            return null;
        }
        return data.toCharArray();
    }

}
