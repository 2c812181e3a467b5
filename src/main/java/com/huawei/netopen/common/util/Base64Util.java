package com.huawei.netopen.common.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Base64 of the messages exchanged with the gateway. With the switch off (setBase64Enable(false))
 * text messages pass unchanged.
 */
public final class Base64Util {
    private static final String TAG = Base64Util.class.getName();

    private static volatile boolean base64Enable = true;

    private Base64Util() {
    }

    public static void setBase64Enable(boolean enable) {
        base64Enable = enable;
    }

    public static String encode(String text) {
        if (text == null || !base64Enable) {
            return text;
        }
        return encode(text.getBytes(StandardCharsets.UTF_8));
    }

    public static String encode(byte[] data) {
        return data == null ? null : Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * The decoded bytes, or null for null or text that is not Base64.
     */
    public static byte[] decode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return Base64.decode(text, Base64.DEFAULT);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "decode failed");
            return null;
        }
    }

    /**
     * The decoded UTF-8 text, or null for null or text that is not Base64.
     */
    public static String decodeToString(String text) {
        if (text == null || !base64Enable) {
            return text;
        }
        byte[] data = decode(text);
        return data == null ? null : new String(data, StandardCharsets.UTF_8);
    }
}
