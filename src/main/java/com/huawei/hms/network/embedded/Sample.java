package com.huawei.hms.network.embedded;

/**
 * A measured value of the network kit.
 */
public interface Sample {
}
