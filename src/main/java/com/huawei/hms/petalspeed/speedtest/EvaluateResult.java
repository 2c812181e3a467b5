/*
 * Holds the outcome of one evaluation: a fixed pass flag plus an int value, which
 * RandomForestEvaluator fills with the model's type.
 */
package com.huawei.hms.petalspeed.speedtest;

public class EvaluateResult {
    /**
     * Shared failing result with value 0, since the one-argument constructor leaves value unset.
     */
    public static final EvaluateResult NOT_PASSED = EvaluateResult.of(false);

    public final boolean passed;

    public int value;

    public EvaluateResult(boolean passed) {
        this.passed = passed;
    }

    public EvaluateResult(boolean passed, int value) {
        this.passed = passed;
        this.value = value;
    }

    public static EvaluateResult of(boolean success) {
        return new EvaluateResult(success);
    }

    public static EvaluateResult of(boolean success, int value) {
        return new EvaluateResult(success, value);
    }

    public boolean isPassed() {
        return passed;
    }

    public int getValue() {
        return value;
    }
}
