/*
 * Static helpers that round by building a BigDecimal from the number's string form, and that parse
 * strings into numbers, returning 0 instead of throwing.
 */
package unnamed;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * NumberUtil
 */
public class NumberUtil {
    private static final int SCALE = 2;

    private static final String DECIMAL_SEPARATOR = ".";

    private static final String TAG = "NumberUtil";

    private NumberUtil() {
    }

    /**
     * 实现四舍五入，并且取整
     *
     * @param target 目标数
     * @return 四舍五入，并且取整
     */
    public static int roundToInt(double target) {
        // Building from String.valueOf avoids the binary expansion of the double; HALF_UP rounds
        // ties away from zero, e.g. 2.5 gives 3 and -2.5 gives -3. NaN or infinite input throws
        // NumberFormatException.
        return new BigDecimal(String.valueOf(target)).setScale(0, RoundingMode.HALF_UP).intValue();
    }

    /**
     * round, 并且保留一位小数
     *
     * @param target 目标数
     * @return round, 并且保留一位小数
     */
    public static float roundToOneDecimal(double target) {
        BigDecimal decimal = new BigDecimal(String.valueOf(target)).setScale(1, RoundingMode.HALF_UP);
        return decimal.floatValue();
    }

    /**
     * 目标数
     *
     * @param target 目标数
     * @return 保留两位小数并四舍五入
     */
    public static float roundToTwoDecimals(double target) {
        // E.g. 1.005 is read as "1.005" and becomes 1.01, then the float nearest to that value.
        BigDecimal decimal = new BigDecimal(String.valueOf(target)).setScale(SCALE, RoundingMode.HALF_UP);
        return decimal.floatValue();
    }

    /**
     * 保留两位小数，向远离零的方向舍入
     *
     * @param target 目标数
     * @return 舍入后的目标数
     */
    public static float roundFloat(float target) {
        // UP moves any dropped digit away from zero: 1.231f gives 1.24 and -1.231f gives -1.24.
        return new BigDecimal(String.valueOf(target)).setScale(SCALE, RoundingMode.UP).floatValue();
    }

    /**
     * 安全的 Double.parseDouble()
     *
     * @param target 目标数
     * @return 目标数
     */
    public static double parseDoubleSafe(String target) {
        // Null returns 0 without logging; blank or malformed text logs a warning and also returns
        // 0, so a result of 0 cannot tell a failure from a real zero.
        if (target == null) {
            return 0;
        }
        try {
            return Double.parseDouble(target);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "parseDouble error:%s", target);
        }
        return 0;
    }

    /**
     * 安全的 Float.parseFloat()
     *
     * @param target 目标数
     * @return 目标数
     */
    public static float parseFloatSafe(String target) {
        if (target == null) {
            return 0;
        }
        try {
            return Float.parseFloat(target);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "parseFloat error:%s", target);
        }
        return 0;
    }

    /**
     * Integer.parseInt()
     *
     * @param target 目标数
     * @return 目标数
     */
    public static int parseIntSafe(String target) {
        if (target == null) {
            return 0;
        }
        try {
            return Integer.parseInt(target);
        } catch (NumberFormatException e) {
            Logger.warn(TAG, "parseInt error:%s", target);
        }
        return 0;
    }

    /**
     * Only when a '.' is present, removes trailing zeros one at a time by recursion, then a
     * trailing '.' itself: "2.500" gives "2.5", "2.00" gives "2", and "100" is unchanged. Null
     * input throws.
     */
    public static String stripTrailingZeros(final String input) {
        if (input.endsWith(DECIMAL_SEPARATOR)) {
            return input.substring(0, input.length() - 1);
        }
        return input.contains(DECIMAL_SEPARATOR) && input.endsWith("0")
            ? stripTrailingZeros(input.substring(0, input.length() - 1)) : input;
    }
}
