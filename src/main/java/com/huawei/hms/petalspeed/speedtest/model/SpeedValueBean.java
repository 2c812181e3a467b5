package com.huawei.hms.petalspeed.speedtest.model;

import com.huawei.hms.petalspeed.speedtest.SpeedUtils;

/**
 * One speed sample of a phase: its index, the filtered average so far and the sample's own speed.
 * The library measures in KB/s.
 */
public class SpeedValueBean {
    public final int index;

    public final float speedValue;

    public final float oriSpeedValue;

    public SpeedValueBean(int index, float speedValue, float oriSpeedValue) {
        this.index = index;
        this.speedValue = speedValue;
        this.oriSpeedValue = oriSpeedValue;
    }

    /**
     * The same sample with both speeds converted from KB/s to the given unit.
     */
    public static SpeedValueBean toSpeedUnitValueBean(SpeedValueBean bean, SpeedTestUnit unit) {
        return new SpeedValueBean(bean.index, (float) SpeedUtils.convertToKbs(unit, bean.speedValue),
            (float) SpeedUtils.convertToKbs(unit, bean.oriSpeedValue));
    }

    public int getIndex() {
        return index;
    }

    public float getSpeedValue() {
        return speedValue;
    }

    public float getOriSpeedValue() {
        return oriSpeedValue;
    }
}
