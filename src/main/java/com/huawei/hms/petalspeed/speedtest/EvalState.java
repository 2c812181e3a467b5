package com.huawei.hms.petalspeed.speedtest;

/**
 * Whether the samples collected so far reach one of the model's evaluation points.
 */
public enum EvalState {
    CONTINUE_EVALUATED,
    NOT_SATISFIED
}
