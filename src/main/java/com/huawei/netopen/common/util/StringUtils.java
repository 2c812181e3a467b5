package com.huawei.netopen.common.util;

public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * True for null, "" and the text "null" (what org.json's optString gives for a JSON null).
     */
    public static boolean isNull(String str) {
        return isEmpty(str) || "null".equals(str);
    }

    /**
     * The value, or "" for null.
     */
    public static String getValue(String str) {
        return str == null ? "" : str;
    }
}
