/*
 * Null-tolerant string helpers for casing, URL and Base64 coding, truncation, span styling and
 * number parsing. Most methods turn bad input into a fallback (the input itself, "", null or a
 * caller default) instead of throwing, and log parse failures through LogManager. Replacement,
 * substrings and Base64 are delegated to SafeString and SafeBase64. generateRequestId builds on
 * TimeUtil's compact timestamp, and formatDecimal and getResourceString read app resources through
 * AppContextHolder.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.secure.android.common.util.SafeBase64;
import com.huawei.secure.android.common.util.SafeString;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.IllegalFormatException;
import java.util.Locale;

import unnamed.IdUtil;
import unnamed.LogMessageBuilder;
import unnamed.R;

public class StringUtil {
    public static final String TAG = "StringUtil";

    /**
     * Locale.ENGLISH keeps the mapping independent of the device locale, so a Turkish locale
     * cannot turn "I" into a dotless i; null and "" come back unchanged.
     */
    public static String toLowerCase(String text) {
        return !TextUtils.isEmpty(text) ? text.toLowerCase(Locale.ENGLISH) : text;
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static String replaceText(String src, CharSequence searchText, CharSequence replaceText) {
        return SafeString.replace(src, searchText, replaceText);
    }

    /**
     * Null, empty input and any decoding failure all give "", so a caller cannot tell a failure
     * from empty input. '+' decodes to a space, and a malformed escape such as "%zz" raises
     * IllegalArgumentException, which is caught here.
     */
    public static String urlDecode(String text) {
        if (isEmpty(text)) {
            return "";
        }
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogManager.logVerbose(TAG, "the URLDecoding is not supported");
            return "";
        } catch (IllegalArgumentException e) {
            LogManager.logVerbose(TAG, "the URLDecoding is not supported");
            return "";
        }
    }

    /**
     * Uses form encoding, so a space becomes '+': "a b&c" gives "a+b%26c".
     */
    public static String urlEncode(String text) {
        if (isEmpty(text)) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogManager.logVerbose(TAG, "the URLEncoding is not supported");
            return "";
        }
    }

    /**
     * Returns null, not "", for a null or empty pattern or when the arguments do not fit it, for
     * example "%d" given a String.
     */
    public static String format(Locale locale, String text, Object... args) {
        if (!TextUtils.isEmpty(text)) {
            try {
                return String.format(Locale.ENGLISH, text, args);
            } catch (IllegalFormatException e) {
                LogManager.logVerbose("StringUtils", "IllegalFormatException happened.");
                return null;
            }
        } else {
            return null;
        }
    }

    public static boolean isEmptyArray(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * Replaces the characters at indices 0, 2, 4 and so on while keeping the length: "abcde"
     * becomes "*b*d*".
     */
    public static String maskEvenChars(String source) {
        if (TextUtils.isEmpty(source)) {
            return source;
        }
        char[] chars = source.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (i % 2 == 0) {
                chars[i] = '*';
            }
        }
        return String.valueOf(chars);
    }

    /**
     * The index counter puts '_' only between elements, never in front. A null element is appended
     * as "null", so ("a", null, "c") gives "a_null_c"; a call with no arguments gives "".
     */
    public static String joinWithUnderscore(String... args) {
        if (isEmptyArray(args)) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        for (String str : args) {
            if (index != 0) {
                stringBuilder.append('_');
            }
            stringBuilder.append(str);
            index++;
        }
        return stringBuilder.toString();
    }

    /**
     * Empty input gives a zero-length array, not null. Flag 2 is also used by base64Encode, so the
     * two methods round-trip.
     */
    public static byte[] base64Decode(String source) {
        if (TextUtils.isEmpty(source)) {
            return new byte[0];
        }
        return SafeBase64.decode(source, 2);
    }

    public static String base64Encode(byte[] bytes) {
        if (bytes == null || bytes.length == 0) {
            return "";
        }
        return SafeBase64.encodeToString(bytes, 2);
    }

    /**
     * Inverse of encodeUrlBase64: Base64-decodes, reads the bytes as UTF-8, then URL-decodes.
     * "YSti" becomes "a+b" and then "a b". An IllegalArgumentException from either step yields "".
     */
    public static String decodeBase64Url(String data) {
        if (isEmpty(data)) {
            return "";
        }
        try {
            return URLDecoder.decode(new String(SafeBase64.decode(data, 2), StandardCharsets.UTF_8), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            LogManager.logVerbose(TAG, "the named decoding is not supported");
            return "";
        } catch (IllegalArgumentException e) {
            LogManager.logVerbose(TAG, "the named decoding is not supported");
            return "";
        }
    }

    /**
     * URL-encodes first, then Base64-encodes the UTF-8 bytes: "a b" becomes "a+b" and then "YSti".
     */
    public static String encodeUrlBase64(String data) {
        if (isEmpty(data)) {
            return "";
        }
        try {
            return SafeBase64.encodeToString(URLEncoder.encode(data, "UTF-8").getBytes(StandardCharsets.UTF_8), 2);
        } catch (UnsupportedEncodingException e) {
            LogManager.logVerbose(TAG, "the named encoding is not supported");
            return "";
        }
    }

    /**
     * Drops the first two digits of the yyyyMMddHHmmss stamp from TimeUtil.nowCompactDateTime,
     * leaving yyMMddHHmmss, then appends the result of IdUtil.createSuffix(2).
     */
    public static String generateRequestId() {
        return substringFrom(TimeUtil.nowCompactDateTime(), 2) + IdUtil.createSuffix(2);
    }

    public static String substringFrom(String str, int start) {
        return SafeString.substring(str, start);
    }

    public static String substringBetween(String str, int start, int end) {
        return SafeString.substring(str, start, end);
    }

    // where: 8388611 (Gravity.START) keeps the tail, 17 (Gravity.CENTER) keeps both ends, otherwise the head is kept
    public static String ellipsize(String src, int maxLength, int where) {
        // The "..." is added on top of maxLength, so a shortened result is maxLength + 3
        // characters long. A maxLength of 0 leaves src unchanged.
        if (TextUtils.isEmpty(src)) {
            return src;
        }
        if (src.length() <= maxLength) {
            return src;
        }
        if (maxLength == 0) {
            return src;
        }
        if (where == 8388611) {
            return LogMessageBuilder.newBuilder("...").append(src.subSequence(src.length() - maxLength, src.length())).toString();
        } else if (where == 17) {
            // With an odd maxLength the tail gets the extra character: "abcdefghij" with 5 gives
            // pre 2 and a tail of 3, so the result is "ab...hij".
            int pre = maxLength / 2;
            if (maxLength - pre != 0) {
                return src.subSequence(0, pre) + "..." + src.subSequence(src.length() - (maxLength - pre), src.length());
            }
            return src.subSequence(0, pre) + "...";
        } else {
            // Keeps the head: "abcdefghij" with 4 gives "abcd...".
            return src.subSequence(0, maxLength) + "...";
        }
    }

    public static String formatEnglish(String text, Object... args) {
        return format(Locale.ENGLISH, text, args);
    }

    /**
     * Parsing into BigDecimal avoids binary floating-point rounding before formatting. Non-numeric
     * text makes the BigDecimal constructor throw NumberFormatException, which is not caught here.
     * The pattern comes from the decimals_patten string resource.
     */
    public static String formatDecimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }
        return new DecimalFormat(getResourceString(R.string.decimals_patten)).format(new BigDecimal(value));
    }

    /**
     * Reads through the application context held by AppContextHolder, so formatDecimal depends on
     * it as well.
     */
    public static String getResourceString(int stringId) {
        return AppContextHolder.getAppContext().getString(stringId);
    }

    /**
     * Unlike ellipsize, the three-character "..." counts toward maxLength: "abcdefghij" with 6
     * gives "abc...".
     */
    public static String truncateWithEllipsis(String src, int maxLength) {
        if (isEmpty(src)) {
            return src;
        }
        if (src.length() <= maxLength) {
            return src;
        }
        return substringBetween(src, 0, maxLength - 3) + "...";
    }

    /**
     * Two nulls compare equal; null against any non-null string is unequal.
     */
    public static boolean equalsNullSafe(String a, String b) {
        if (a == null) {
            return b == null;
        }
        return a.equals(b);
    }

    /**
     * Styles only the first occurrence, over the half-open range [start, end). Flag 18 is
     * Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge also takes the colour and
     * bold style (StyleSpan 1 is Typeface.BOLD). Flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE and is used
     * for the size span, which scales the text to 140%.
     */
    public static void highlightSubstring(String src, SpannableString spanString, String srcSubString) {
        int start = src.indexOf(srcSubString);
        int end = srcSubString.length() + start;
        if (start == -1) {
            return;
        }
        if (start > src.length()) {
            start = src.length();
        }
        spanString.setSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")), start, end, 18);
        spanString.setSpan(new StyleSpan(1), start, end, 18);
        spanString.setSpan(new RelativeSizeSpan(1.4f), start, end, 33);
    }

    public static String toUpperCase(String str) {
        return !TextUtils.isEmpty(str) ? str.toUpperCase(Locale.ENGLISH) : str;
    }

    /**
     * Boolean.parseBoolean treats any non-empty text other than "true" (in any case) as false, so
     * defValue is returned only for null or "".
     */
    public static boolean parseBoolean(String str, boolean defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Boolean.parseBoolean(str);
        } catch (NumberFormatException e) {
            LogManager.logFailure(TAG, "String to Integer catch NumberFormatException.", e);
            return defValue;
        }
    }

    /**
     * Like the other parse helpers, null or "" returns the default without logging, while
     * unparsable text logs a failure and returns the default. Double.parseDouble trims surrounding
     * whitespace, so " 1.5" gives 1.5.
     */
    public static double parseDouble(String str, double defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Double.parseDouble(str);
        } catch (NumberFormatException e) {
            LogManager.logFailure(TAG, "String to Double catch NumberFormatException.", e);
            return defValue;
        }
    }

    public static float parseFloat(String str, float defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Float.parseFloat(str);
        } catch (NumberFormatException e) {
            LogManager.logFailure(TAG, "String to Double catch NumberFormatException.", e);
            return defValue;
        }
    }

    /**
     * Integer.parseInt rejects surrounding spaces and values outside the int range, so " 5" and
     * "2147483648" both give defValue.
     */
    public static int parseInt(String str, int defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException e) {
            LogManager.logFailure(TAG, "String to Integer catch NumberFormatException.", e);
            return defValue;
        }
    }

    /**
     * Same behaviour for the long range; "12a" gives defValue.
     */
    public static long parseLong(String str, long defValue) {
        if (TextUtils.isEmpty(str)) {
            return defValue;
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException e) {
            LogManager.logFailure(TAG, "String to Long catch NumberFormatException.", e);
            return defValue;
        }
    }
}
