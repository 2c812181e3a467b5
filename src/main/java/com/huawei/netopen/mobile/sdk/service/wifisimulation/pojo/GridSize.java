/*
 * Simulation grid size in metres, read through getValue.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * 仿真栅格大小，单位米
 */
public enum GridSize {
    GRID_SIZE_ZERO_FOUR(0.4f), GRID_SIZE_ONE(1.0f);

    private final float value;

    GridSize(float value) {
        this.value = value;
    }

    public float getValue() {
        return value;
    }
}
