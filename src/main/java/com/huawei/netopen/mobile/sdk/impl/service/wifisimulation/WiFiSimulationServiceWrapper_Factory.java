/*
 * Supplies a new WiFiSimulationServiceWrapper on every get(); the wrapper's constructor takes
 * nothing, so the factory holds no state and one shared factory instance serves all callers.
 */
package com.huawei.netopen.mobile.sdk.impl.service.wifisimulation;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * Supplies WiFiSimulationServiceWrapper to the injection graph.
 */
@DaggerGenerated
public final class WiFiSimulationServiceWrapper_Factory implements Factory<WiFiSimulationServiceWrapper> {
    /**
     * Stateless, so this one eager instance is what every create() returns.
     */
    private static final WiFiSimulationServiceWrapper_Factory INSTANCE = new WiFiSimulationServiceWrapper_Factory();

    public static WiFiSimulationServiceWrapper_Factory create() {
        return INSTANCE;
    }

    public static WiFiSimulationServiceWrapper newInstance() {
        return new WiFiSimulationServiceWrapper();
    }

    @Override
    public WiFiSimulationServiceWrapper get() {
        return newInstance();
    }
}
