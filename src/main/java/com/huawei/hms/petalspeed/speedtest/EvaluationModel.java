/*
 * Common type of every parsed model, exposing only an integer type.
 */
package com.huawei.hms.petalspeed.speedtest;

public interface EvaluationModel {
    int getType();
}
