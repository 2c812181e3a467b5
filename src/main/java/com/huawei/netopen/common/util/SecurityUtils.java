/*
 * Static wrappers that forward to Util for gateway command sequence ids and to Base64Util for
 * decoding Base64 into text.
 */
package com.huawei.netopen.common.util;

public final class SecurityUtils {
    private SecurityUtils() {
    }

    /**
     * SequenceId of a gateway command.
     */
    public static String getSequenceId() {
        return Util.createSequenceID();
    }

    public static String decodeBase64(String text) {
        return Base64Util.decodeToString(text);
    }
}
