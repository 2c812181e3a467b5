/*
 * Converts between a socket plugin's strings and raw bytes: getByteResult turns text into bytes
 * and getResult turns bytes into text. Both pick the encoding from the type name, ignoring case:
 * hex, base64, or UTF-8 for any other name.
 */
package com.huawei.netopen.mobile.sdk.network.socket;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * Converts the data a plugin's socket sends or receives: "hex" text, "base64" text, or plain UTF-8
 * text for any other type.
 */
public final class SocketClientUtil {
    private SocketClientUtil() {
    }

    public static byte[] getByteResult(String dataType, String data) {
        // A null type falls through to UTF-8.
        String type = dataType == null ? "" : dataType.toLowerCase(Locale.ENGLISH);
        if ("hex".equals(type)) {
            // Two hex digits make one byte, so "0aff" gives 10 and -1; an odd trailing digit is
            // not read.
            byte[] bytes = new byte[data.length() / 2];
            for (int i = 0; i < bytes.length; i++) {
                bytes[i] = (byte) Integer.parseInt(data.substring(2 * i, 2 * i + 2), 16);
            }
            return bytes;
        }
        if ("base64".equals(type)) {
            return Base64.decode(data, Base64.NO_WRAP);
        }
        return data.getBytes(StandardCharsets.UTF_8);
    }

    public static String getResult(String dataType, byte[] data) {
        String type = dataType == null ? "" : dataType.toLowerCase(Locale.ENGLISH);
        if ("hex".equals(type)) {
            StringBuilder hex = new StringBuilder();
            for (byte b : data) {
                // %02x on a byte prints two lowercase digits, so -1 becomes "ff".
                hex.append(String.format(Locale.ENGLISH, "%02x", b));
            }
            return hex.toString();
        }
        if ("base64".equals(type)) {
            return Base64.encodeToString(data, Base64.NO_WRAP);
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
