/*
 * Holds one named range: a feature name with upper and lower double limits, set and read through
 * accessors. The limits are stored as given, with no check of their order, and both default to
 * 0.0.
 */
package com.huawei.hms.petalspeed.speedtest;

/**
 * 测速梯度范围模型类
 **/
public class SpeedTestGradientRange {
    public String featureName;
    public double upperLimit;  //上限限制
    public double lowerLimit;  //下限限制

    public String getFeatureName() {
        return this.featureName;
    }

    public void setLowerLimit(double lowerLimit) {
        this.lowerLimit = lowerLimit;
    }

    public void setFeatureName(String featureName) {
        this.featureName = featureName;
    }

    public double getLowerLimit() {
        return this.lowerLimit;
    }

    public void setUpperLimit(double upperLimit) {
        this.upperLimit = upperLimit;
    }

    public double getUpperLimit() {
        return this.upperLimit;
    }

    @Override
    public String toString() {
        // RandomForestModel.toString calls this when it prints its pass and stop range lists.
        return "SpeedTestGradientRange{featureName='" + this.featureName + '\'' + ", upperLimit=" + this.upperLimit + ", lowerLimit=" + this.lowerLimit + '}';
    }
}
