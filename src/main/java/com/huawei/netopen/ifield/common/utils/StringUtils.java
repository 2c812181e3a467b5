/*
 * Null-tolerant string comparisons, blank checks and number parsers that return a default instead
 * of throwing. The blank checks differ in what they count as whitespace, and only some parsers log
 * a failure.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import java.util.Objects;

import unnamed.Logger;

public final class StringUtils {
    private static final String TAG = "h1";

    private static final int INVALID_INT = -1;

    private static final int BYTE_MASK = 0xff;

    private StringUtils() {
    }

    public static boolean equalsSafe(String first, String second) {
        return Objects.equals(first, second);
    }

    /**
     * Two nulls count as equal; null against non-null is false in either order.
     */
    public static boolean equalsIgnoreCaseSafe(String first, String second) {
        if (first == null) {
            return second == null;
        } else {
            return first.equalsIgnoreCase(second);
        }
    }

    public static String nullToEmpty(String str) {
        if (str == null) {
            return "";
        }
        return str;
    }

    /**
     * Only space, tab, CR and LF count as blank here, so a string of form feeds is not blank,
     * while isEmptyOrBlank, which trims every char up to U+0020, treats it as blank.
     */
    public static boolean isBlank(String pStr) {
        if (pStr == null || "".equals(pStr)) {
            return true;
        }
        for (int i = 0; i < pStr.length(); i++) {
            char item = pStr.charAt(i);
            if (item != ' ' && item != '\t' && item != '\r' && item != '\n') {
                return false;
            }

        }
        return true;
    }

    public static boolean isEmptyOrBlank(String pInput) {
        if (pInput == null || pInput.trim().length() <= 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Exact negation of isEmptyOrBlank.
     */
    public static boolean isNotBlank(String pInput) {
        if (pInput == null || pInput.trim().isEmpty()) {
            return false;
        }
        return true;
    }

    public static double parseDoubleOrDefault(String text, double defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        double temp;
        try {
            // Double.parseDouble ignores surrounding whitespace and accepts "NaN" and "Infinity",
            // so those never reach the default.
            temp = Double.parseDouble(text);
        } catch (NumberFormatException ne) {
            Logger.warn(TAG, "Invalid double value %s", text);
            temp = defaultValue;
        }
        return temp;
    }

    public static float parseFloatOrDefault(String text, float defaultValue) {
        if (TextUtils.isEmpty(text)) {
            return defaultValue;
        }
        float temp;
        try {
            temp = Float.parseFloat(text);
        } catch (NumberFormatException ne) {
            Logger.warn(TAG, "Invalid float value %s", text);
            temp = defaultValue;
        }
        return temp;
    }

    public static long parseLongOrDefault(String pStr, long defaultValue) {
        if (TextUtils.isEmpty(pStr)) {
            return defaultValue;
        }
        long temp;
        try {
            // Long.parseLong does not trim, so " 5" falls back to the default, as do values
            // outside the long range.
            temp = Long.parseLong(pStr);
        } catch (NumberFormatException ne) {
            temp = defaultValue;
            Logger.warn(TAG, "Invalid long value %s", pStr);
        }
        return temp;
    }

    public static int parseIntOrDefault(String pStr, int defaultValue) {
        if (TextUtils.isEmpty(pStr)) {
            return defaultValue;
        }
        int temp;
        try {
            // Unlike the other parsers, this one does not log failures.
            temp = Integer.parseInt(pStr);
        } catch (NumberFormatException ne) {
            temp = defaultValue;
        }
        return temp;
    }

    /**
     * Returns -1 for empty or invalid input, which a caller cannot tell apart from a parsed "-1".
     */
    public static int parseInt(String pStr) {
        return parseIntOrDefault(pStr, INVALID_INT);
    }

    /**
     * Encodes each byte as two lowercase hex digits, e.g. {0x0A, 0xFF} gives "0aff"; an empty
     * array gives "".
     */
    public static String bytesToHex(byte[] bytesData) {
        StringBuilder stringBuilder = new StringBuilder("");
        for (byte bytesDatum : bytesData) {
            String temp = Integer.toHexString(bytesDatum & BYTE_MASK);
            if (temp.length() == 1) {
                temp = '0' + temp;
            }
            stringBuilder.append(temp);
        }
        return stringBuilder.toString().trim();
    }
}
