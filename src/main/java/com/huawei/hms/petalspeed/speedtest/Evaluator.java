package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * Judges speed samples with their times. Both lists are index-aligned, one time per speed.
 */
public interface Evaluator {

    /**
     * evaluate speed sample data
     *
     * @param speedSamples the speed sample for evaluation
     * @param timeSamples the time sample for evaluation
     * @return the evaluating result
     */
     EvaluateResult evaluate(List<Float> speedSamples, List<Float> timeSamples);
}
