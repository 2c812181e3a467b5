/*
 * Does decimal arithmetic on any objects by parsing each operand's String.valueOf text into a
 * BigDecimal. A Double 0.1 therefore enters as exactly 0.1, and add(0.1, 0.2) gives 0.3.
 */
package com.huawei.hms.petalspeed.speedtest.common.utils;

import androidx.annotation.NonNull;

import java.math.BigDecimal;
import java.math.MathContext;

public class BigDecimalUtil {

    /**
     * Text that is not a number, including "null", throws NumberFormatException. This holds for
     * every method here.
     */
    public static BigDecimal add(@NonNull Object op1, @NonNull Object op2) {
        return new BigDecimal(String.valueOf(op1))
            .add(new BigDecimal(String.valueOf(op2)));
    }

    public static BigDecimal subtract(@NonNull Object op1, @NonNull Object op2) {
        return new BigDecimal(String.valueOf(op1))
            .subtract(new BigDecimal(String.valueOf(op2)));
    }

    public static BigDecimal multiply(@NonNull Object op1, @NonNull Object op2) {
        return new BigDecimal(String.valueOf(op1))
            .multiply(new BigDecimal(String.valueOf(op2)));
    }

    // 确保不会出现ArithmeticException
    public static BigDecimal divideSafe(@NonNull Object op1, @NonNull Object op2) {
        // Parsing happens outside the try, so a non-numeric operand still throws, unlike a zero
        // divisor.
        BigDecimal bdOp1 = new BigDecimal(String.valueOf(op1));
        BigDecimal bdOp2 = new BigDecimal(String.valueOf(op2));
        // Division by zero returns 0. The quotient keeps up to 34 significant digits, so one with no
        // finite decimal, such as 1/3, is rounded there.
        try {
            return bdOp1.divide(bdOp2, MathContext.DECIMAL128);
        } catch (ArithmeticException e) {
            return new BigDecimal("0");
        }
    }
}
