package com.huawei.netopen.ifield.common.utils;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * Text helpers for input fields and tips: a watcher with empty callbacks, and tip texts written in HTML.
 */
public final class TextWatcherUtils {
    private TextWatcherUtils() {
    }

    public static boolean isEmptyText(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static Spanned formatHtml(String html) {
        return Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY);
    }

    public static Spanned formatText(String html) {
        return formatHtml(html);
    }

    public static Spanned formatTips(String html) {
        return formatHtml(html);
    }

    /**
     * The text as HTML in the given colour, e.g. "#64BB5C".
     */
    public static String getColoredText(String color, String text) {
        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * Watcher whose subclasses override only the callbacks they need.
     */
    public static class TextWatcherAdapter implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }
}
