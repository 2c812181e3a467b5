package com.huawei.hms.petalspeed.speedtest.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataUtil {
    public static final String TAG = "DataUtil";

    /**
     * BigDecimal.valueOf uses the double's shortest decimal form, so 0.1 + 0.2 gives 0.3 exactly
     * before the float conversion. NaN or infinite input throws NumberFormatException.
     */
    public static float add(double double1, double double2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(double1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(double2);
        return bigDecimal1.add(bigDecimal2).floatValue();
    }

    public static float multiply(double double1, double double2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(double1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(double2);
        return bigDecimal1.multiply(bigDecimal2).floatValue();
    }

    public static float divideFloat(double double1, double double2) {
        // A zero dividend or divisor returns 0 without dividing, which avoids the division-by-zero
        // exception.
        if (double1 == 0 || double2 == 0) {
            return 0;
        }
        BigDecimal bigDecimal1 = BigDecimal.valueOf(double1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(double2);
        // Rounded half-up to 2 decimals, e.g. 2 / 3 gives 0.67.
        return bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static double divideDouble(double double1, double double2) {
        if (double1 == 0 || double2 == 0) {
            return 0;
        }
        BigDecimal bigDecimal1 = BigDecimal.valueOf(double1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(double2);
        double value = bigDecimal1.divide(bigDecimal2, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
        return value;
    }

    public static float divideCeiling(double double1, double double2) {
        if (double1 == 0 || double2 == 0) {
            return 0;
        }
        BigDecimal bigDecimal1 = BigDecimal.valueOf(double1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(double2);
        // Result keeps the dividend's scale: 10.0 / 3 gives 3.4, and 1.25 / 2 gives 0.63.
        return bigDecimal1.divide(bigDecimal2, RoundingMode.CEILING).floatValue();
    }

    public static float subtract(double double1, double double2) {
        BigDecimal bigDecimal1 = BigDecimal.valueOf(double1);
        BigDecimal bigDecimal2 = BigDecimal.valueOf(double2);
        return bigDecimal1.subtract(bigDecimal2).floatValue();
    }
}
