/*
 * Holds int and boxed Double threshold values used for comparisons.
 */
package com.huawei.netopen.ifield.common.constants;

public final class ThresholdConstants {
    private ThresholdConstants() {
    }

    public static final int MIN_THRESHOLD_NEG_10 = -10;
    public static final int THRESHOLD_85 = 85;
    public static final int ZERO_LEVEL = 0;
    /**
     * These are int copies of the SNR bounds in LimitConstants.
     */
    public static final int SNR_LOW = -27;
    public static final int SNR_HIGH = -8;
    public static final int MIN_FREQ_3100 = 3100;
    public static final int MAX_FREQ_3500 = 3500;
    public static final int MIN_ZERO = 0;
    public static final int THRESHOLD_90 = 90;

    /**
     * These are boxed Doubles, so == compares references; use equals or unbox before comparing.
     */
    public static final Double ZERO_DOUBLE = 0.0;
    public static final Double HALF_DOUBLE = 0.5;
    public static final Double FIVE_DOUBLE = 5.0;
    /**
     * This refers to the same object as ZERO_DOUBLE.
     */
    public static final Double DEFAULT_ZERO_DOUBLE = ZERO_DOUBLE;
    public static final Double NEG_TWO_DOUBLE = -2.0;
    public static final Double TWO_DOUBLE = 2.0;

}
