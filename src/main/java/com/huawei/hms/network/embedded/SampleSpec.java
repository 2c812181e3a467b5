package com.huawei.hms.network.embedded;

/**
 * Value range and precision of a kind of sample.
 *
 * @param <T> the sample type
 */
public interface SampleSpec<T extends Sample> {
    float getScale();

    int getMaxValue();

    int getMinValue();

    int getPrecision();
}
