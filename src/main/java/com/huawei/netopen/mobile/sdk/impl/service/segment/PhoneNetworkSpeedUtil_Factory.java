/*
 * Builds PhoneNetworkSpeedUtil, which has no dependencies, so one shared factory instance serves
 * every caller.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Supplies PhoneNetworkSpeedUtil to the injection graph.
 */
@DaggerGenerated
public final class PhoneNetworkSpeedUtil_Factory implements Factory<PhoneNetworkSpeedUtil> {
    private static final PhoneNetworkSpeedUtil_Factory INSTANCE = new PhoneNetworkSpeedUtil_Factory();

    public static PhoneNetworkSpeedUtil_Factory create() {
        return INSTANCE;
    }

    public static PhoneNetworkSpeedUtil newInstance() {
        return new PhoneNetworkSpeedUtil();
    }

    @Override
    public PhoneNetworkSpeedUtil get() {
        // Each call still returns a new object; only the factory itself is shared.
        return newInstance();
    }
}
