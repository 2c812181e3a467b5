/*
 * Arithmetic helpers for speed figures: rounded division through BigDecimal, unit scaling by fixed
 * divisors, and a filtered mean that drops outlying samples using the window's mean and standard
 * deviation.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import java.math.BigDecimal;

public class SpeedUtils {
    public static final String logTag = "SpeedUtil";

    public static final float SIGMA_UPPER_FACTOR = 1.5F;

    public static final float SIGMA_LOWER_FACTOR = 0.5F;

    public static final int KB_PER_MB = 1000;

    public static final int KBS_FACTOR = 1;

    /**
     * convertToKbs divides MBPS values by this, so 250 gives 2.00.
     */
    public static final int MBPS_TO_KBS = 125;

    public static final int BITS_PER_BYTE = 8;

    public static double toBits(double value) {
        return value * BITS_PER_BYTE;
    }

    public static double bigDecimalAccuracyDivide(double dividend, double divisor, int scale) {
        // A zero divisor or negative scale returns 0 instead of throwing.
        if (divisor == 0 || scale < 0) {
            return 0;
        }

        BigDecimal dividendValue;
        BigDecimal divisorValue;
        try {
            dividendValue = BigDecimal.valueOf(dividend);
            divisorValue = BigDecimal.valueOf(divisor);
        } catch (NumberFormatException exception) {
            LogManager.logFailure(logTag, "bigDecimalAccuracyDivide catch a NumberFormatException.", exception);
            return 0;
        }

        // Rounds half up at the given scale, so 2 / 3 at scale 2 gives 0.67.
        return dividendValue.divide(divisorValue, scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double accuracyDivide(double dividend, int divisor) {
        if (divisor == 0) {
            return 0;
        }

        // Two decimal places, so 1500 / 1000 gives 1.5.
        return bigDecimalAccuracyDivide(dividend, divisor, 2);
    }

    /**
     * Divides the value by the factor of the given unit; returns -1 for an unsupported unit.
     */
    public static double convertToKbs(SpeedTestUnit speedTestUnit, double rawValue) {
        if (speedTestUnit == null) {
            return -1;
        }
        switch (speedTestUnit) {
            case KBS:
                return accuracyDivide(rawValue, KBS_FACTOR);

            case MBS:
                return accuracyDivide(rawValue, KB_PER_MB);

            case MBPS:
                return accuracyDivide(rawValue, MBPS_TO_KBS);

            default:
                return -1;
        }
    }

    /**
     * Population standard deviation over [start, end), dividing by the count rather than count -
     * 1; an empty range gives 0.
     */
    public static float standardDeviation(float average, float[] values, int start, int end) {
        float total = 0.0F;

        if (start == end) {
            return 0.0F;
        }

        for (int i = start; i < end; ++i) {
            total += (values[i] - average) * (values[i] - average);
        }

        return (float)Math.sqrt(total / (end - start));
    }

    public static float filteredMeanOfFirst(float[] speedHistory, int length) {
        return filteredMean(speedHistory, 0, length);
    }

    public static float mean(float[] speedHistory, int start, int end) {
        if (end == start) {
            // An empty range returns the element at start instead of dividing by zero, so start
            // must still be a valid index.
            return speedHistory[start];
        }
        float sum = 0.0F;
        for (int i = start; i < end; ++i) {
            sum += speedHistory[i];
        }
        return sum / (end - start);
    }

    /**
     * Mean of the values in [start, end) that lie within [avg - 0.5 * sigma, avg + 1.5 * sigma].
     */
    public static float filteredMean(float[] speedHistory, int start, int end) {
        // Checked before the null test, so an empty range returns 0 even for a null array.
        if (start >= end) {
            return 0.0F;
        }

        if (speedHistory == null || speedHistory.length == 0) {
            return 0.0F;
        }

        float avgSpeed = mean(speedHistory, start, end);
        float sigma = standardDeviation(avgSpeed, speedHistory, start, end);
        float startPoint = avgSpeed - SIGMA_LOWER_FACTOR * sigma;
        // The window is asymmetric and keeps values further above the mean than below it. For 1,
        // 2, 3, 10 the mean is 4 and sigma about 3.54, giving roughly [2.23, 9.30], so only 3 is
        // kept and the result is 3.
        float endPoint = avgSpeed + SIGMA_UPPER_FACTOR * sigma;

        int filterCnt = 0;
        float filterSum = 0.0F;
        for (; start < end; ++start) {
            if (speedHistory[start] >= startPoint && speedHistory[start] <= endPoint) {
                ++filterCnt;
                filterSum += speedHistory[start];
            }
        }
        // If nothing falls in the window, the result is 0.
        if (filterCnt == 0) {
            return 0.0F;
        }
        return filterSum / filterCnt;
    }
}
