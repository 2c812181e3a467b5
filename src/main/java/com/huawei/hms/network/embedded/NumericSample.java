/*
 * Abstract serializable spec for numeric samples: subclasses supply a count, a ratio and a
 * validity check besides SampleSpec's scale, range and precision.
 */
package com.huawei.hms.network.embedded;

import java.io.Serializable;

public abstract class NumericSample implements SampleSpec<Sample>, Serializable {
    public abstract int getCount();

    public abstract float getRatio();

    @Override
    public abstract float getScale();

    @Override
    public abstract int getMaxValue();

    @Override
    public abstract int getMinValue();

    @Override
    public abstract int getPrecision();

    public abstract boolean isValid();
}
