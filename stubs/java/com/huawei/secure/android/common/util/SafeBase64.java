// Stand-in for the secure-android Base64 helper: android.util.Base64 that gives an empty result
// instead of throwing on bad input.
package com.huawei.secure.android.common.util;

import android.util.Base64;

public final class SafeBase64 {
    private SafeBase64() {
    }

    public static byte[] decode(String input, int flags) {
        if (input == null) {
            return new byte[0];
        }
        try {
            return Base64.decode(input, flags);
        } catch (IllegalArgumentException e) {
            return new byte[0];
        }
    }

    public static String encodeToString(byte[] input, int flags) {
        return input == null ? "" : Base64.encodeToString(input, flags);
    }
}
