/*
 * Dagger factory for EPlusRequestHandler that keeps no state and builds each handler with its
 * no-argument constructor.
 */
package com.huawei.netopen.mobile.sdk.network.plugin;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

/**
 * EPlusRequestHandler 的 Dagger 工厂
 */
@DaggerGenerated
public final class EPlusRequestHandler_Factory implements Factory<EPlusRequestHandler> {

    /**
     * Every get() builds a new handler.
     */
    public static EPlusRequestHandler_Factory create() {
        return new EPlusRequestHandler_Factory();
    }

    public static EPlusRequestHandler newInstance() {
        return new EPlusRequestHandler();
    }

    @Override
    public EPlusRequestHandler get() {
        // Delegates to newInstance, so no instance is cached or shared between callers.
        return newInstance();
    }
}
