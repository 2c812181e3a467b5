package com.huawei.netopen.ifield.common.utils;

import android.icu.text.Transliterator;

/**
 * Pinyin of a Chinese character in upper case, by the platform's Han-Latin transliteration; other
 * characters stay as they are (upper-cased).
 */
public final class PinyinUtils {
    private static final Transliterator HAN_LATIN = Transliterator.getInstance("Han-Latin; Latin-ASCII; Any-Upper");

    private PinyinUtils() {
    }

    public static String getPinyin(char ch) {
        return HAN_LATIN.transliterate(String.valueOf(ch));
    }
}
