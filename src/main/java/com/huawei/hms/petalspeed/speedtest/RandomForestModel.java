/*
 * Holds the data of one forest-style evaluation model: the tree list, feature names, thresholds,
 * norms, network types, pass and stop gradient ranges and peak times. Each field is stored and
 * read through a plain accessor. Through EvaluationModel, the model exposes evalEndTime as its
 * type. TestResultHolder.addModel files models under that value, so evalEndTime is the lookup key
 * for a model in that holder.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * 随机森林算法评估模型类
 */
public class RandomForestModel implements EvaluationModel {
    public int evalEndTime;
    public List<EstimateTree> estimateTrees;
    public List<String> featureNames;
    public List<SpeedTestGradientRange> gradientPassRanges;
    public List<SpeedTestGradientRange> gradientStopRanges;
    public List<String> networkTypes;
    public List<Double> norms;
    public List<Integer> peakTimes;
    public List<Double> thresholds;

    /**
     * Returns evalEndTime rather than a separate type code. Two models with the same evalEndTime
     * therefore share one key in TestResultHolder, and the later one added replaces the earlier.
     */
    @Override
    public int getType() {
        return evalEndTime;
    }

    public void setEvalEndTime(int evalEndTime) {
        this.evalEndTime = evalEndTime;
    }

    public void setEstimateTrees(List<EstimateTree> estimateTrees) {
        this.estimateTrees = estimateTrees;
    }

    public List<EstimateTree> getEstimateTrees() {
        return this.estimateTrees;
    }

    public void setFeatureNames(List<String> featureNames) {
        this.featureNames = featureNames;
    }

    public List<String> getFeatureNames() {
        return this.featureNames;
    }

    public void setGradientPassRanges(List<SpeedTestGradientRange> gradientPassRanges) {
        this.gradientPassRanges = gradientPassRanges;
    }

    public List<SpeedTestGradientRange> getGradientPassRanges() {
        return this.gradientPassRanges;
    }

    public void setGradientStopRanges(List<SpeedTestGradientRange> gradientStopRanges) {
        this.gradientStopRanges = gradientStopRanges;
    }

    public List<SpeedTestGradientRange> getGradientStopRanges() {
        return this.gradientStopRanges;
    }

    public void setNetworkTypes(List<String> networkTypes) {
        this.networkTypes = networkTypes;
    }

    public void setNorms(List<Double> norms) {
        this.norms = norms;
    }

    public List<Double> getNorms() {
        return this.norms;
    }

    public List<String> getNetworkTypes() {
        return this.networkTypes;
    }

    public void setPeakTimes(List<Integer> peakTimes) {
        this.peakTimes = peakTimes;
    }

    public List<Integer> getPeakTimes() {
        return this.peakTimes;
    }

    public void setThresholds(List<Double> thresholds) {
        this.thresholds = thresholds;
    }

    public List<Double> getThresholds() {
        return this.thresholds;
    }

    @Override
    public String toString() {
        // Prints all nine fields. The gradient range lists print through
        // SpeedTestGradientRange.toString. EstimateTree does not override toString, so each tree
        // prints as the default Object string (class name and hash).
        return "RandomForestEvaluationModel{evalEndTime=" + this.evalEndTime + ", featureNames=" + this.featureNames + ", thresholds=" + this.thresholds + ", norms=" + this.norms + ", networkTypes=" + this.networkTypes + ", gradientPassRanges=" + this.gradientPassRanges + ", gradientStopRanges=" + this.gradientStopRanges + ", estimateTrees=" + this.estimateTrees + ", peakTimes=" + this.peakTimes + '}';
    }
}
