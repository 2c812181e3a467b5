/*
 * Keeps one shared factory in INSTANCE, which every create call returns, while get and newInstance
 * build a new helper each time. The helper has no dependencies, so no providers are held.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Supplies WiFiSimulationHelper to the injection graph.
 */
@DaggerGenerated
public final class WiFiSimulationHelper_Factory implements Factory<WiFiSimulationHelper> {
    private static final WiFiSimulationHelper_Factory INSTANCE = new WiFiSimulationHelper_Factory();

    public static WiFiSimulationHelper_Factory create() {
        return INSTANCE;
    }

    public static WiFiSimulationHelper newInstance() {
        return new WiFiSimulationHelper();
    }

    @Override
    public WiFiSimulationHelper get() {
        return newInstance();
    }
}
