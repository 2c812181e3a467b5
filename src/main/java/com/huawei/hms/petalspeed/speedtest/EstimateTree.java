/*
 * Carries the data of one tree-shaped model in five fields, two int arrays and three lists, each
 * stored and returned through plain accessors. The setters keep the given references as they are,
 * with no validation or copying.
 */
package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * 决策树模型
 */
public class EstimateTree {
    public int[] featureIndexes;
    public List<Double> leafValues;
    /**
     * depths and weights start as null and stay null until their setters run, so callers of
     * getDepths or getWeights must handle null.
     */
    public List<Integer> depths = null;
    public int[] thresholdIndexes;
    public List<Double> weights = null;

    public List<Double> getLeafValues() {
        return this.leafValues;
    }

    public void setLeafValues(List<Double> leafValues) {
        this.leafValues = leafValues;
    }

    public void setFeatureIndexes(int[] featureIndexes) {
        this.featureIndexes = featureIndexes;
    }

    public List<Integer> getDepths() {
        return this.depths;
    }

    public void setDepths(List<Integer> depths) {
        this.depths = depths;
    }

    public void setThresholdIndexes(int[] thresholdIndexes) {
        this.thresholdIndexes = thresholdIndexes;
    }

    public void setWeights(List<Double> weights) {
        this.weights = weights;
    }

    public int[] getFeatureIndexes() {
        return this.featureIndexes;
    }

    public int[] getThresholdIndexes() {
        return this.thresholdIndexes;
    }

    public List<Double> getWeights() {
        return this.weights;
    }
}
