package com.huawei.hms.petalspeed.speedtest;

/**
 * 测速梯度范围模型类
 **/
public class SpeedTestGradientRange {
    /**
     * Limits for one named feature. Nothing here checks that lowerLimit is at most upperLimit, and
     * both stay 0.0 until set.
     */
    public String featureName;
    public double upperLimit;  //上限限制
    public double lowerLimit;  //下限限制

    public String getFeatureName() {
        return this.featureName;
    }

    public void setLowerLimit(double d) {
        this.lowerLimit = d;
    }

    public void setFeatureName(String string) {
        this.featureName = string;
    }

    public double getLowerLimit() {
        return this.lowerLimit;
    }

    public void setUpperLimit(double d) {
        this.upperLimit = d;
    }

    public double getUpperLimit() {
        return this.upperLimit;
    }

    @Override
    public String toString() {
        return "SpeedTestGradientRange{featureName='" + this.featureName + '\'' + ", upperLimit=" + this.upperLimit + ", lowerLimit=" + this.lowerLimit + '}';
    }
}
