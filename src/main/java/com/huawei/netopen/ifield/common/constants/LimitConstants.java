/*
 * Holds numeric limits and thresholds, including signal levels, ratios, time spans and named
 * integer values, all as compile-time constants.
 */
package com.huawei.netopen.ifield.common.constants;

public final class LimitConstants {
    private LimitConstants() {
    }

    public static final int SIZE_LIMIT_2000 = 2000;
    /**
     * 0xFF is 255, the largest unsigned byte value.
     */
    public static final int MAX_UNSIGNED_BYTE = 0xFF;
    /**
     * 49, 50 and 51 are the ASCII codes of the characters '1', '2' and '3'.
     */
    public static final int ASCII_DIGIT_ONE = 49;
    public static final int ASCII_DIGIT_TWO = 50;
    public static final int ASCII_DIGIT_THREE = 51;
    public static final float THRESHOLD_RATIO_0_3 = 0.3f;
    /**
     * -65 dBm is above -74 dBm, so a reading of -70 lies between the good and fair levels.
     */
    public static final int RSSI_GOOD_DBM = -65;
    public static final int RSSI_FAIR_DBM = -74;
    /**
     * Both minute thresholds are 60.
     */
    public static final int MINUTES_THRESHOLD_A = 60;
    public static final int MINUTES_THRESHOLD_B = 60;
    /**
     * A tolerance for float comparisons: two values count as equal when their difference is below
     * 0.000001.
     */
    public static final float EPSILON = 1e-6f;
    public static final int INVALID_INT = -1;

    public static final double SNR_LOW_DB = -27.0;
    public static final double SNR_HIGH_DB = -8.0;
    public static final double HALF = 0.5;
    public static final double FIVE_DOUBLE_DEFAULT = 5.0;
    /**
     * The L suffixes make the product a long, which evaluates to 172,800,000.
     */
    public static final long TWO_DAYS_MS = 2L * 24L * 60L * 60L * 1000L;

    // Integer constants
    public static final int NONE = -1;
    public static final int ZERO = 0;
    public static final int ONE = 1;
    public static final int TWO = 2;
    public static final int THREE = 3;
    public static final int FOUR = 4;
    public static final int FIVE = 5;
    public static final int SIX = 6;
    public static final int SEVEN = 7;
    public static final int EIGHT = 8;
    public static final int TEN = 10;
    public static final int THIRTEEN = 13;
    public static final int SIXTEEN = 16;
    public static final int TWENTY = 20;
    public static final int TWENTY_FOUR = 24;
    public static final int THIRTY_ONE = 31;
    public static final int THIRTY_TWO = 32;

    public static final int FIFTY = 50;
    public static final int EIGHTY = 80;
    public static final int HUNDRED = 100;
    public static final int ONE_HUNDRED_FIFTY = 150;
    public static final int TWO_HUNDRED = 200;
    public static final int THOUSAND = 1000;
    /**
     * KIBI is 1024 while THOUSAND is 1000.
     */
    public static final int KIBI = 1024;
    public static final int TWO_THOUSAND = 2000;
    public static final int TEN_THOUSAND = 10000;

}
