/*
 * Scores collected speed and time samples with a random-forest model. The public evaluate builds a
 * FeatureEvaluator from the samples and the model's norms, then requires every gradient pass range
 * and every gradient stop range to hold. Only then does it walk each estimate tree to a leaf and
 * average the leaf values. The samples pass when the model's first threshold is strictly greater
 * than that average; a failed stop range also marks the shared EvaluationState stopped, and every
 * result carries the model type as its value.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.ArrayList;
import java.util.List;

public class RandomForestEvaluator implements Evaluator {
    public static final String TAG = "RandomForestEvaluateExecutor";

    public RandomForestModel model = null;

    public RandomForestEvaluator(RandomForestModel model) {
        this.model = model;
    }

    /**
     * Trees are parallel arrays indexed by node id, with the root at 0: depth_array holds the
     * feature id tested at a node, or -2 at a leaf; threshold_array holds the split value;
     * left_array gives the next node when the feature is at or below it, and right_array gives it
     * otherwise. For example, if node 0 tests feature 3 against 1.5 and feature 3 is 1.2, the walk
     * moves to left_array[0].
     */
    private double predict(EstimateTree modelTree, FeatureEvaluator predicator) {
        int[] left_array = modelTree.getFeatureIndexes();
        int[] right_array = modelTree.getThresholdIndexes();
        List<Integer> depth_array = modelTree.getDepths();
        List<Double> threshold_array = modelTree.getWeights();
        List<Double> value_array = modelTree.getLeafValues();

        // Walk the tree until a leaf node (marked with -2) is reached.
        int nodeId = 0;
        while (true) {
            int id = depth_array.get(nodeId);
            if (id == -2) {
                break;
            }
            double value = predicator.getFeature(id);
            if (value <= threshold_array.get(nodeId)) {
                nodeId = left_array[nodeId];
            } else {
                nodeId = right_array[nodeId];
            }
        }
        return value_array.get(nodeId);
    }

    private double average(List<Double> matrix) {
        double total = 0.00;
        // An empty forest yields 0.0, so the samples pass whenever the first threshold is
        // positive.
        if (matrix == null || matrix.size() == 0) {
            LogManager.logInfo(TAG, "matrix is empty");
            return 0.0;
        }
        for (int i = 0; i < matrix.size(); i++) {
            total += matrix.get(i);
        }
        return total / matrix.size();
    }

    private boolean gradientPassRange(RandomForestModel model, FeatureEvaluator predicator) {
        List<SpeedTestGradientRange> gradientPassRanges = model.getGradientPassRanges();
        for (SpeedTestGradientRange gradientRange : gradientPassRanges) {
            double inputValue = predicator.computeFeature(gradientRange.getFeatureName());
            // Bounds are inclusive; one value outside any range fails the check, and an empty
            // range list passes.
            if (gradientRange.getLowerLimit() > inputValue || gradientRange.getUpperLimit() < inputValue) {
                return false;
            }
        }
        return true;
    }

    private boolean gradientStopRange(RandomForestModel model, FeatureEvaluator predicator) {
        List<SpeedTestGradientRange> gradientPassRanges = model.getGradientStopRanges();
        for (SpeedTestGradientRange gradientRange : gradientPassRanges) {
            double inputValue = predicator.computeFeature(gradientRange.getFeatureName());
            if (gradientRange.getLowerLimit() > inputValue || gradientRange.getUpperLimit() < inputValue) {
                return false;
            }
        }
        return true;
    }

    private EvaluateResult evaluate(RandomForestModel model, FeatureEvaluator predicator) {
        List<EstimateTree> modelTrees = model.getEstimateTrees();
        List<Double> predictMatrix = new ArrayList<>();
        for (EstimateTree modelTree : modelTrees) {
            double predictValue = predict(modelTree, predicator);
            predictMatrix.add(predictValue);
        }
        double evalValue = average(predictMatrix);

        LogManager.logInfo(TAG,"evaluate result: model eval end time: "
                + model.getType() + "s, "+ "model avgEvalValue: "
                + evalValue + ", Thresholds Value: " + model.getThresholds().get(0));
        // Passes only when the first threshold exceeds the average: threshold 0.5 with average 0.3
        // passes, while average 0.5 does not.
        return EvaluateResult.of(model.getThresholds().get(0) > evalValue, model.getType());
    }

    @Override
    public EvaluateResult evaluate(List<Float> speedSamples, List<Float> timeSamples) {
        if (model.getNorms() != null) {
            // Norm entries 0 and 1 are handed to the features as the minimum and maximum time.
            double minTime = model.getNorms().get(0);
            double maxTime = model.getNorms().get(1);
            FeatureEvaluator predicator = new FeatureEvaluator(model.getFeatureNames(),
                    speedSamples, timeSamples, minTime, maxTime, model.getPeakTimes());
            if (gradientPassRange(model, predicator)) {
                if (gradientStopRange(model, predicator)) {
                    LogManager.logInfo(TAG, "model start evaluate.");
                    return evaluate(model, predicator);
                } else {
                    LogManager.logInfo(TAG, "model evalGradientStopRange block.");
                    // Global flag: SpeedEstimator returns NOT_PASSED for every later sample until
                    // its cancel() resets the state.
                    EvaluationState.getInstance().markStopped();
                    return EvaluateResult.of(false, model.getType());
                }
            } else {
                LogManager.logInfo(TAG, "model evalGradientPassRange block.");
                return EvaluateResult.of(false, model.getType());
            }
        }
        return EvaluateResult.of(false, model.getType());
    }
}
