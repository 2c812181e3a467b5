/*
 * Supplies NativeNetworkService, which needs no dependencies. create returns one shared factory,
 * while get and newInstance build a new service on each call.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NativeNetworkService_Factory implements Factory<NativeNetworkService> {
    @Override
    public NativeNetworkService get() {
        return newInstance();
    }

    public static NativeNetworkService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NativeNetworkService newInstance() {
        return new NativeNetworkService();
    }

    /**
     * The holder delays creating the shared factory until create first touches it. Java class
     * initialization then makes that creation happen exactly once.
     */
    private static final class InstanceHolder {
        private static final NativeNetworkService_Factory INSTANCE = new NativeNetworkService_Factory();
    }
}
