/*
 * Collects one speed and time sample per callback and decides, at fixed sample counts, whether the
 * test can be judged. sampleAt appends the samples and returns early if the shared EvaluationState
 * is stopped. Through preEval it checks whether the count matches one of the model set's stop
 * times, then picks the model for that point and runs it through an evaluator from
 * EvaluatorFactory. cancel() clears both sample lists and resets the shared state, which also
 * clears a stop set by any evaluator.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class SpeedEstimator implements SpeedTestCallback {
    public static final String TAG = "SpeedTestEstimator";

    public final List<Float> speedSamples = new ArrayList<>();
    public final List<Float> timeSamples = new ArrayList<>();

    public EvaluationModelSet model = null;

    public SpeedEstimator(EvaluationModelSet model) {
        this.model = model;
    }

    private EvaluationModel buildModel(int dataSize) {
        // The last sample is not counted: for stop time 3, evaluation happens at 61 samples, and
        // 60 / 20 gives model index 3.
        return this.model.getModel(evalPointIndex(dataSize - 1));
    }

    private SourceHolder preEval(List<Float> rawData) {
        EvalState evalResult;
        if (rawData == null || rawData.size() == 0) {
            evalResult = EvalState.NOT_SATISFIED;
        } else {
            int dataSize = rawData.size();
            List<Integer> evalPoints = this.model.getStopTimes();
            LogManager.logInfo(TAG, "model evalPoints is: " + evalPoints.toString() + ", dataSize: " + dataSize);
            if (hasEvalPoint(evalPoints, dataSize)) {
                evalResult = EvalState.CONTINUE_EVALUATED;
            } else {
                LogManager.logInfo(TAG, "model isSatisfyEvalPoint block.");
                evalResult = EvalState.NOT_SATISFIED;
            }
        }
        return SourceHolder.of(evalResult);
    }

    // An evaluation point is reached when the sample count equals point * 20 + 1.
    private boolean hasEvalPoint(List<Integer> evalPoints, int dataSize) {
        for (Integer index : evalPoints) {
            if (index * 20 + 1 == dataSize) {
                return true;
            }
        }
        return false;
    }

    private int evalPointIndex(int dataSize) {
        // Counts of 20 or less, or counts that are not a multiple of 20, give -1, so stop times 0
        // and 1 request model -1.
        if (dataSize > 20 && dataSize % 20 == 0) {
            return dataSize / 20;
        }
        return -1;
    }

    @Override
    public int getProgress() {
        // Returns the model set's model count, or a default when no model set was given.
        return this.model != null ? this.model.getModelCount() : SpeedTestDefaults.DEFAULT_TEST_DATA_SIZE;
    }

    @Override
    public EvaluateResult sampleAt(float currentSpeed, float currentTime) {
        timeSamples.add(currentTime);
        // A zero speed sample is replaced by the second-to-last recorded speed.
        if (currentSpeed == 0 && speedSamples.size() >= 2) {
            // With stored speeds 5 and 7, a zero is recorded as 5; with fewer than two samples the
            // zero is kept.
            speedSamples.add(speedSamples.get(speedSamples.size() - 2));
        } else {
            speedSamples.add(currentSpeed);
        }

        // Checked after recording, so samples keep accumulating once the shared state is stopped.
        if (EvaluationState.getInstance().isStopped()) {
            return EvaluateResult.NOT_PASSED;
        }
        EvalState evalResult = preEval(speedSamples).getSource();
        if (evalResult != EvalState.CONTINUE_EVALUATED) {
            LogManager.logInfo(TAG, "model preEval block.");
            return EvaluateResult.NOT_PASSED;
        }

        EvaluationModel modelMethod = buildModel(speedSamples.size());
        if (modelMethod == null) {
            LogManager.logInfo(TAG, "model is null.");
            return EvaluateResult.NOT_PASSED;
        }
        Evaluator estimateMethod = EvaluatorFactory.getInstance().createEvaluator(modelMethod);
        return estimateMethod.evaluate(speedSamples, timeSamples);
    }

    @Override
    public String getServerName() {
        return this.model != null ? this.model.getName() : "";
    }

    @Override
    public void cancel() {
        speedSamples.clear();
        timeSamples.clear();
        EvaluationState.getInstance().reset();
    }
}
