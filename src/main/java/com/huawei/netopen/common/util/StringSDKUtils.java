/*
 * Static helpers for strings: emptiness checks that count whitespace-only text as empty and can
 * treat the literal "null" as absent, hex encoding and decoding of byte arrays through the
 * HEXSTRING digit table, MAC and IPv4 formatting, placeholder substitution, and number parsing
 * that returns fallback values instead of throwing. It also round-trips Java-serialized objects
 * through strings using ISO-8859-1. Several helpers build on isEmpty and checkTrimEmpty. The
 * private constructor prevents instances.
 */
package com.huawei.netopen.common.util;

import androidx.annotation.NonNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Locale;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * String 工具类
 */
public final class StringSDKUtils {
    /**
     * 空字符串
     */
    @Deprecated
    public static final String EMPTYSTR = "";

    private static final String TAG = StringSDKUtils.class.getName();

    /**
     * Each character's index is its digit value, so charAt maps a nibble 0-15 to an uppercase hex
     * digit and indexOf maps it back.
     */
    private static final String HEXSTRING = "0123456789ABCDEF";

    /**
     * Keeps the low four bits of a byte, which give the second hex digit.
     */
    private static final int LOWER_8BITS_MASK = 0x0F;

    /**
     * Keeps the high four bits; callers then shift right by 4 to get a value from 0 to 15.
     */
    private static final int UPPER_8BITS_MASK = 0xF0;

    /**
     * Must match the whole string: an optional leading minus, then digits only, with no plus sign,
     * decimal point or spaces.
     */
    private static final Pattern IS_NUM = Pattern.compile("-?[0-9]*");

    private StringSDKUtils() {
    }

    /**
     * 16进制交换 转换成二进制序列
     *
     * @param c 需要转换的字符
     * @return 返回转换后的数据
     */
    private static byte charToByte(char c) {
        // Only uppercase digits are found, which is why hexStringToBytes upper-cases its input
        // first.
        return (byte) HEXSTRING.indexOf(c);
    }

    /**
     * 去掉空格，并判断是否为空字符串或者是null
     *
     * @param str 字符串
     * @return 是否为空
     */
    public static boolean checkTrimEmpty(@lombok.NonNull String str) {
        if (str == null) {
            throw new IllegalArgumentException("input is marked non-null but is null");
        }
        // Returns false at the first non-whitespace character; an empty string never enters the
        // loop and counts as empty, as does text made only of spaces, tabs or newlines.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * 空字符串转为null
     *
     * @param value 原始字符串
     * @return 原始字符串为空串或者null时返回null，否则原样返回
     */
    @NonNull
    public static String emptyToNull(String value) {
        // Only null and "" become null; whitespace-only text such as " " is returned unchanged,
        // unlike with isEmpty.
        if (StringUtils.isNotEmpty(value)) {
            return value;
        } else {
            return null;
        }
    }

    /**
     * byte编码成字符串
     *
     * @param b Byte数据
     * @return 返回一个16进制带字符串
     */
    public static String encode(byte[] b) {
        if (b == null) {
            return EMPTYSTR;
        }

        // Each byte gives two hex digits, so this capacity is exact.
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte value : b) {
            // Masking with 0xF0 before shifting turns the signed byte into 0-15; for byte -1 this
            // gives 0xF0 >> 4 = 15, and the low mask also gives 15, producing "FF".
            sb.append(HEXSTRING.charAt(bitAnd(value, UPPER_8BITS_MASK) >> 4));
            sb.append(HEXSTRING.charAt(bitAnd(value, LOWER_8BITS_MASK)));
        }
        return sb.toString();
    }

    /**
     * byte编码成字符串
     *
     * @param b         Byte数据
     * @param separator 分隔符
     * @return 返回
     */
    public static String encodeWithSeparator(byte[] b, String separator) {
        if (b == null) {
            return EMPTYSTR;
        }

        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < b.length; i++) {
            sb.append(HEXSTRING.charAt((b[i] & 0xF0) >> 4));
            sb.append(HEXSTRING.charAt((b[i] & 0x0F)));

            // The separator goes only between bytes: {0x01, 0xAB} with ":" gives "01:AB", and an
            // empty array gives "".
            if (i != (b.length - 1)) {
                sb.append(separator);
            }
        }
        return sb.toString();
    }

    /**
     * 格式化mac地址。去掉冒号并转成大写。
     * 如果传来的mac地址为null或空字符串，返回空字符串
     *
     * @param mac 原始mac地址，要求合法
     * @return 去掉冒号并转成大写的mac地址
     */
    public static String formatMac(String mac) {
        if (isEmpty(mac)) {
            return EMPTYSTR;
        }
        // Removes every colon and upper-cases with the default locale, so "aa:bb:cc" becomes
        // "AABBCC"; other separators such as '-' are kept.
        return mac.replaceAll(":", "").toUpperCase(Locale.getDefault());
    }

    /**
     * 根据国际化标识和替换符获取字符串
     *
     * @param base         i18n标识
     * @param replaceValue 替换符
     * @return 国际化字符串
     */
    public static String getI18nString(String base, @lombok.NonNull String[] replaceValue) {
        if (replaceValue == null) {
            throw new IllegalArgumentException("replaceValue is marked non-null but is null");
        }
        String rebuiltStr = base;

        // Blank or null base text, or an empty replacement array, returns the base unchanged.
        if (isEmpty(rebuiltStr) || replaceValue.length <= 0) {
            return rebuiltStr;
        }
        // Placeholders are replaced in index order: "{0} of {1}" with ["3","5"] becomes "3 of 5";
        // text inserted for an earlier index is itself scanned by later replacements.
        for (int i = 0; i < replaceValue.length; i++) {
            rebuiltStr = rebuiltStr.replace("{" + i + "}", replaceValue[i]);
        }

        return rebuiltStr;
    }

    /**
     * 查找与操作
     *
     * @param firstVal 第一个数值
     * @param secVal  第二个数值
     * @return 返回操作后的数据
     */
    private static int bitAnd(int firstVal, int secVal) {
        return firstVal & secVal;
    }

    /**
     * 获取正常字符串
     *
     * @param str 带转换的字符串
     * @return 转换后的字符串
     */
    @Deprecated
    public static String getValue(String str) {
        return (str == null ? EMPTYSTR : str);
    }

    /**
     * 将16进制转换为二进制
     *
     * @param hexString 带转换的字符串
     * @return 返回byte数据
     */
    public static byte[] hexStringToBytes(@lombok.NonNull String hexString) {
        if (hexString == null) {
            throw new IllegalArgumentException("hexString is marked non-null but is null");
        }
        String s = hexString.toUpperCase(Locale.ENGLISH);

        // The length is halved with truncation, so an odd trailing character is ignored; "0aF"
        // yields the single byte 0x0A.
        byte[] d = new byte[s.length() / 2];
        char[] hexChars = s.toCharArray();

        for (int i = 0; i < d.length; ++i) {
            // The high digit is shifted left four bits and ORed with the low digit: "A5" gives (10
            // << 4) | 5 = 0xA5.
            d[i] = (byte) ((charToByte(hexChars[2 * i]) << 4) | charToByte(hexChars[2 * i + 1]));
        }

        return d;
    }

    /**
     * Int类型转换成ip地址
     */
    public static String intToIp(int i) {
        return bitAnd(i, 0xFF) + "." + bitAnd(0xFF, (i >> 8)) + "." + bitAnd(0xFF, (i >> 16)) + "."
            + bitAnd(0xFF, (i >> 24));
    }

    /**
     * 判断字符串为空或null
     *
     * @param str 需要判断的字符串
     * @return 是否为空
     */
    @Deprecated
    public static boolean isEmpty(String str) {
        // Counts whitespace-only text as empty, not just null and "".
        return (str == null || checkTrimEmpty(str));
    }

    /**
     * 判断字符串不为null或空
     *
     * @param str 字符
     * @return 是否不为空
     */
    @Deprecated
    public static boolean isNotEmpty(String str) {
        return (str != null && !checkTrimEmpty(str));
    }

    /**
     * 判断字符串不为空或者 null
     *
     * @param str 字符
     * @return 是否不为空
     */
    public static boolean isNotNull(String str) {
        // Also rejects the text "null" in any letter case, so "NULL" counts as absent.
        return isNotEmpty(str) && !"null".equalsIgnoreCase(str);
    }

    /**
     * 判断字符串是否为null
     *
     * @param str 需要判断的字符串
     */
    public static boolean isNull(String str) {
        // True for null, blank text, or "null" in any case.
        return isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * 判断字符串是否为数字
     *
     * @param str 字符串
     * @return true 该字符串是数字 false 该字符串不是数字
     */
    public static boolean isNumeric(String str) {
        // Blank input returns false before the pattern is tried; the pattern on its own would
        // accept an empty string.
        if (isEmpty(str)) {
            return false;
        }
        return IS_NUM.matcher(str).matches();
    }

    /**
     * null转空字符串
     *
     * @param value 原始字符串
     * @return 原始字符串为null时返回空串，否则原样返回
     */
    public static String nullToEmpty(String value) {
        return (value == null) ? EMPTYSTR : value;
    }

    /**
     * 序列化对象成为一个字符串
     *
     * @param object 对象
     * @return 序列化对象
     */
    public static String serializeObject2String(Object object) {
        ByteArrayOutputStream bo = null;
        ObjectOutputStream fo = null;

        try {
            //序列化对象成为一个字符串
            bo = new ByteArrayOutputStream();

            fo = new ObjectOutputStream(bo);

            fo.writeObject(object);

            // ISO-8859-1 maps each byte 0-255 to one char, so string2SerializeObject can recover
            // the exact bytes with getBytes("ISO-8859-1").
            String value = bo.toString("ISO-8859-1");
            fo.close();
            bo.close();

            return value;
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException", e);
        } catch (IOException e) {
            Logger.error(TAG, "serializeObject2String fail cause IOException");
        }

        // Reached only after a logged failure, so callers get "" instead of an exception.
        return EMPTYSTR;
    }

    /**
     * 将字符串转为整形，转换失败则返回默认值
     *
     * @param value        原始字符串
     * @param defaultValue 默认值
     * @return 整形
     */
    public static int str2int(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        try {
            // Text that does not parse, such as "12a", or that is outside the int range returns
            // defaultValue.
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /**
     * 字符串转换成 double
     */
    public static double string2Double(String valueStr) {
        try {
            // Unparseable text is logged and becomes 0.0.
            return Double.parseDouble(valueStr);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "failed to parse double", e);
            return 0.0;
        }
    }

    /**
     * 字符串转换成 float
     */
    public static float string2Float(String valueStr) {
        try {
            // Unparseable text is logged and becomes 0.0f.
            return Float.parseFloat(valueStr);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "failed to parse float", e);
            return 0.0f;
        }
    }

    /**
     * string2SerializeObject
     *
     * @param objectStr 原始字符串
     * @return 反序列化对象
     */
    public static Object string2SerializeObject(@lombok.NonNull String objectStr) {
        if (objectStr == null) {
            throw new IllegalArgumentException("objectStr is marked non-null but is null");
        }
        try {
            //反序列化字符串成为对象
            try (ByteArrayInputStream bi = new ByteArrayInputStream(objectStr.getBytes("ISO-8859-1"));
                ObjectInputStream oi = new SecureObjectInputStream(bi)) {
                return oi.readObject();
            }
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "UnsupportedEncodingException", e);
        } catch (IOException e) {
            Logger.error(TAG, "string2SerializeObject fail cause IOException");
        } catch (ClassNotFoundException e) {
            Logger.error(TAG, "ClassNotFoundException");
        }

        // Any logged failure yields null.
        return null;
    }

    /**
     * String2int
     *
     * @param str 原始字符串
     * @return int 整形数值
     */
    public static int stringToInt(@lombok.NonNull String str) {
        if (str == null) {
            throw new IllegalArgumentException("str is marked non-null but is null");
        }
        try {
            return Integer.parseInt(str);
        } catch (NumberFormatException nfe) {
            // -1 is the failure value, so a real "-1" cannot be told apart from bad input.
            return -1;
        }
    }

    /**
     * stringToLong
     *
     * @param str 原始字符串
     * @return 整数值
     */
    public static long stringToLong(@lombok.NonNull String str) {
        if (str == null) {
            throw new IllegalArgumentException("str is marked non-null but is null");
        }
        try {
            return Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            // 0 is the failure value, so a real "0" cannot be told apart from bad input.
            return 0;
        }
    }
}
