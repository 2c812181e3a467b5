/*
 * Turns a byte count into a short readable string by picking a power-of-1024 unit from KB upward
 * and formatting the quotient with a clamped number of decimals. formatSize(long) applies
 * DEFAULT_DECIMALS.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

public class FileSizeUtils {
    /**
     * 4舍5入保留一位小数
     */
    public static final int DEFAULT_DECIMALS = 1;
    /**
     * Each unit is 1024 times the previous one. EB (2^60) still fits in a long, whose maximum is
     * just under 8 EB, so the last branch covers every remaining positive length.
     */
    public static final long KB = 1024;
    public static final long MB = KB * 1024;
    public static final long GB = MB * 1024;
    public static final long TB = GB * 1024;
    public static final long PB = TB * 1024;
    public static final long EB = PB * 1024;
    /**
     * 字节单位规模
     */
    public static final int UNIT_BASE = 1024;
    /**
     * 最大位数
     */
    public static final int MAX_DECIMALS = 6;

    /**
     * 字节长度转为字符串,默认保留1位小数
     *
     * @param length 长度 字节为单位
     * @return 带单位的字符串
     */
    public static String formatSize(long length) {
        return formatSize(length, DEFAULT_DECIMALS);
    }

    /**
     * 字节长度转为字符串
     *
     * @param length   长度 字节为单位
     * @param decimals 需要保留的小数位
     * @return 带单位的字符串
     */
    public static String formatSize(long length, int decimals) {
        // Decimals are clamped to 0..MAX_DECIMALS, so -2 behaves as 0 and 9 behaves as 6.
        int decimal = decimals;
        long divisor;
        String unit;
        if (decimal > MAX_DECIMALS) {
            decimal = MAX_DECIMALS;
        } else if (decimal < 0) {
            decimal = 0;
        }
        String format = "%." + decimal + "f %s";
        if (length <= 0) {
            return String.format(format, 0.0, "B");
        } else if (length < MB) {
            divisor = KB;
            unit = "KB";
        } else if (length < GB) {
            divisor = MB;
            unit = "MB";
        } else if (length < TB) {
            divisor = GB;
            unit = "GB";
        } else if (length < PB) {
            divisor = TB;
            unit = "TB";
        } else if (length < EB) {
            divisor = PB;
            unit = "PB";
        } else {
            divisor = EB;
            unit = "EB";
        }
        // Example: 1536 bytes gives 1536/1024 = 1.5, printed as "1.5 KB". String.format uses the
        // default locale, so the decimal separator can differ between devices.
        double size = length * 1.0 / divisor;
        return String.format(format, size, unit);
    }

}
