package com.huawei.hms.petalspeed.speedtest;

import java.util.List;

/**
 * 决策树模型
 */
public class EstimateTree {
    /**
     * Feature and threshold indexes are plain arrays. The setters and getters hand out the same
     * array, so a caller's edits change this tree.
     */
    public int[] featureIndexes;
    public List<Double> leafValues;
    /**
     * Stays null until set, so readers must allow for that.
     */
    public List<Integer> depths = null;
    public int[] thresholdIndexes;
    public List<Double> weights = null;

    public List<Double> getLeafValues() {
        return this.leafValues;
    }

    public void setLeafValues(List<Double> list) {
        this.leafValues = list;
    }

    public void setFeatureIndexes(int[] nArray) {
        this.featureIndexes = nArray;
    }

    public List<Integer> getDepths() {
        return this.depths;
    }

    public void setDepths(List<Integer> list) {
        this.depths = list;
    }

    public void setThresholdIndexes(int[] nArray) {
        this.thresholdIndexes = nArray;
    }

    public void setWeights(List<Double> list) {
        this.weights = list;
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
