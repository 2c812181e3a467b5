/*
 * Does float and double arithmetic through BigDecimal.valueOf, which takes each double's shortest
 * decimal text, so add(0.1, 0.2) returns 0.3f. Results are narrowed back to float, except in
 * divideDouble, which returns a double.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class DataUtil {
    public static final String TAG = "DataUtil";

    public static float add(double augend, double addend) {
        BigDecimal augendDecimal = BigDecimal.valueOf(augend);
        BigDecimal addendDecimal = BigDecimal.valueOf(addend);
        return augendDecimal.add(addendDecimal).floatValue();
    }

    public static float multiply(double multiplicand, double multiplier) {
        BigDecimal multiplicandDecimal = BigDecimal.valueOf(multiplicand);
        BigDecimal multiplierDecimal = BigDecimal.valueOf(multiplier);
        return multiplicandDecimal.multiply(multiplierDecimal).floatValue();
    }

    public static float divideFloat(double dividend, double divisor) {
        // If either operand is zero the method returns 0, so 5/0 gives 0 instead of throwing. NaN
        // or infinite inputs reach BigDecimal.valueOf and throw NumberFormatException.
        if (dividend == 0 || divisor == 0) {
            return 0;
        }
        BigDecimal dividendDecimal = BigDecimal.valueOf(dividend);
        BigDecimal divisorDecimal = BigDecimal.valueOf(divisor);
        // Rounds half up to two decimals: 2/3 gives 0.67, and 1/8 = 0.125 gives 0.13.
        return dividendDecimal.divide(divisorDecimal, 2, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static double divideDouble(double dividend, double divisor) {
        if (dividend == 0 || divisor == 0) {
            return 0;
        }
        BigDecimal dividendDecimal = BigDecimal.valueOf(dividend);
        BigDecimal divisorDecimal = BigDecimal.valueOf(divisor);
        return dividendDecimal.divide(divisorDecimal, 2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static float divideCeiling(double dividend, double divisor) {
        if (dividend == 0 || divisor == 0) {
            return 0;
        }
        BigDecimal dividendDecimal = BigDecimal.valueOf(dividend);
        BigDecimal divisorDecimal = BigDecimal.valueOf(divisor);
        // Keeps the dividend's scale and rounds toward positive infinity. For example, 10.0/3.0
        // has scale 1 and gives 3.4, while -10.0/3.0 gives -3.3.
        return dividendDecimal.divide(divisorDecimal, RoundingMode.CEILING).floatValue();
    }

    public static float subtract(double minuend, double subtrahend) {
        BigDecimal minuendDecimal = BigDecimal.valueOf(minuend);
        BigDecimal subtrahendDecimal = BigDecimal.valueOf(subtrahend);
        return minuendDecimal.subtract(subtrahendDecimal).floatValue();
    }
}
