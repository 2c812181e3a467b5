// Stand-in for the secure-android string helper: replace and substring that do not throw on null or
// out-of-range input (the input, or "", is returned instead).
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String replace(String source, CharSequence target, CharSequence replacement) {
        if (source == null || target == null || replacement == null) {
            return source;
        }
        return source.replace(target, replacement);
    }

    public static String substring(String source, int start) {
        if (source == null || start < 0 || start > source.length()) {
            return "";
        }
        return source.substring(start);
    }

    public static String substring(String source, int start, int end) {
        if (source == null || start < 0 || end > source.length() || start > end) {
            return "";
        }
        return source.substring(start, end);
    }
}
