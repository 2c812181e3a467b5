/*
 * Whitelist filters that rebuild a string keeping only allowed characters, plus exception-to-text
 * helpers for logging. Each filtering method starts from getBaseList (ASCII letters, digits,
 * space), adds its own punctuation, and hands the map to filter. filter drops every character not
 * in the map instead of escaping it. The maps are built fresh on each call, so no state is shared
 * between calls.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.ActionException;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class SafeText {
    private static final int INIT_ARRAY_SIZE = 9;

    /**
     * Uses the map as an allow set: each char is looked up as a one-character String and its
     * mapped value appended. Any non-ASCII char, and each half of a surrogate pair, finds no entry
     * and vanishes. A null input gives "".
     */
    private static String filter(Map<String, String> charaList, String data) {
        if (data == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < data.length(); i++) {
            String cha = String.valueOf(data.charAt(i));
            String t = charaList.get(cha);
            if (t != null) {
                sb.append(t);
            }
        }
        return sb.toString();
    }

    private static Map<String, String> getBaseList() {
        Map<String, String> hm = new HashMap<>();
        for (char i = 'a'; i <= 'z'; i++) {
            hm.put(String.valueOf(i), String.valueOf(i));
        }
        for (char i = 'A'; i <= 'Z'; i++) {
            hm.put(String.valueOf(i), String.valueOf(i));
        }
        // Runs 0 through 9 inclusive, adding the ten digit strings.
        for (int i = 0; i <= INIT_ARRAY_SIZE; i++) {
            hm.put(String.valueOf(i), String.valueOf(i));
        }
        hm.put(" ", " ");
        return hm;
    }

    /**
     * Renders an exception chain without messages, except for ActionException, whose toString is
     * kept.
     */
    public static String safeExceptionLog(Throwable t) {

        if (t == null) {
            return "";
        }

        // An IOException yields only its class name, with no stack frames, and its cause is not
        // followed.
        if (t instanceof IOException) {
            return " Invalid file::" + t.getClass().getName();
        }

        StringBuffer stringBuffer = new StringBuffer();
        if (t instanceof ActionException) {
            stringBuffer.append("Exception:").append(t).append("\n");
        } else {
            stringBuffer.append("Exception:").append(t.getClass().getName()).append("\n");
        }

        for (StackTraceElement stackTraceElement : t.getStackTrace()) {
            stringBuffer.append("\t\tat ").append(stackTraceElement.getClassName()).append('.')
                    .append(stackTraceElement.getMethodName()).append('(').append(stackTraceElement.getFileName())
                    .append(':').append(stackTraceElement.getLineNumber()).append(")\n");
        }

        // Recurses once per cause, appending each cause's block after the current stack frames.
        if (t.getCause() != null) {
            stringBuffer.append(safeExceptionLog(t.getCause()));
        }

        return stringBuffer.toString();
    }

    public static String safeHeader(String data) {
        Map<String, String> hm = getBaseList();
        hm.put(":", ":");
        hm.put(";", ";");
        hm.put("-", "-");
        hm.put("=", "=");
        hm.put(".", ".");
        hm.put(File.separator, File.separator);
        return filter(hm, data);
    }

    /**
     * Newlines, '-', '/' and backslash are not allowed here, so "x\ny" becomes "xy" and a logged
     * value stays on one line.
     */
    public static String safeLog(String data) {
        Map<String, String> hm = getBaseList();
        hm.put(":", ":");
        hm.put("_", "_");
        hm.put("(", "(");
        hm.put(")", ")");
        hm.put("<", "<");
        hm.put(">", ">");
        hm.put("{", "{");
        hm.put("}", "}");
        hm.put("!", "!");
        hm.put("*", "*");
        hm.put("|", "|");
        hm.put(".", ".");
        hm.put(",", ",");
        hm.put("=", "=");
        hm.put("\"", "\"");
        hm.put("?", "?");
        return filter(hm, data);
    }

    /**
     * Returns its argument unchanged.
     */
    public static <T> T safeObj(T obj) {
        return obj;
    }

    /**
     * Keeps URL-like and path punctuation plus the platform file separator.
     */
    public static String safePath(String data) {
        Map<String, String> hm = getBaseList();
        hm.put(":", ":");
        hm.put("_", "_");
        hm.put(".", ".");
        hm.put("/", "/");
        hm.put("-", "-");
        hm.put("(", "(");
        hm.put(")", ")");
        hm.put(",", ",");
        hm.put("@", "@");
        hm.put("?", "?");
        hm.put("&", "&");
        hm.put("=", "=");
        hm.put(File.separator, File.separator);
        return filter(hm, data);
    }

    /**
     * Only maps null to ""; any other text is returned as is.
     */
    public static String safeResponse(String data) {
        if (data == null) {
            return "";
        }
        return data;
    }

    /**
     * Keeps unreserved and reserved URI characters, but '%' is not among them, so "a%20b" becomes
     * "a20b".
     */
    public static String safeUrlUri(String data) {
        Map<String, String> hm = getBaseList();
        hm.put("-", "-");
        hm.put("_", "_");
        hm.put(".", ".");
        hm.put("~", "~");
        hm.put("!", "!");
        hm.put("*", "*");
        hm.put("'", "'");
        hm.put("(", "(");
        hm.put(")", ")");
        hm.put(";", ";");
        hm.put(":", ":");
        hm.put("@", "@");
        hm.put("&", "&");
        hm.put("=", "=");
        hm.put("+", "+");
        hm.put("$", "$");
        hm.put(",", ",");
        hm.put("/", "/");
        hm.put("?", "?");
        hm.put("#", "#");
        hm.put("[", "[");
        hm.put("]", "]");
        hm.put(File.separator, File.separator);
        return filter(hm, data);
    }

    private SafeText() {}

}
