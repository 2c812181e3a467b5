/*
 * Replaces each character of a path that is not an ASCII digit, an ASCII letter, or one of slash,
 * dot, hyphen, underscore and space with '%'. It maps one character to one, so the output keeps
 * the input's length.
 */
package com.huawei.netopen.ifield.common.utils;

import java.util.ArrayList;
import java.util.List;

public final class PathUtils {

    // 0的ascii值
    private static final int DIGIT_START = 48;

    // 9的ascii值+1
    private static final int DIGIT_END = 58;

    // A的ascii值
    private static final int UPPER_START = 65;

    // Z的ascii值+1
    private static final int UPPER_END = 91;

    // a的ascii值
    private static final int LOWER_START = 97;

    // z的ascii值+1
    private static final int LOWER_END = 123;

    private static final List<Character> ALLOWED_SYMBOLS = new ArrayList<>();

    static {
        ALLOWED_SYMBOLS.add('/');
        ALLOWED_SYMBOLS.add('.');
        ALLOWED_SYMBOLS.add('-');
        ALLOWED_SYMBOLS.add('_');
        ALLOWED_SYMBOLS.add(' ');
    }

    private PathUtils() {

    }

    /**
     * The ranges are half-open on the listed codes, so '0' to '9', 'A' to 'Z' and 'a' to 'z' pass;
     * anything else, accented letters included, becomes '%'.
     */
    private static char maskUnsafeChar(char c) {
        if ((DIGIT_START <= c && c < DIGIT_END) || (UPPER_START <= c && c < UPPER_END) || (LOWER_START <= c && c < LOWER_END)
                || ALLOWED_SYMBOLS.contains(c)) {
            return c;
        } else {
            return '%';
        }
    }

    /**
     * 将路径参数中数字、字母及允许符号之外的字符替换为'%'
     *
     * @param path 用户输入的路径参数
     * @return 替换后的路径，path为null时返回null
     */
    public static String sanitize(String path) {
        if (path == null) {
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < path.length(); i++) {
            stringBuffer.append(maskUnsafeChar(path.charAt(i)));
        }
        // E.g. "a/b?c" becomes "a/b%c", and "../x" passes unchanged since dots and slashes are
        // allowed.
        return stringBuffer.toString();
    }
}
