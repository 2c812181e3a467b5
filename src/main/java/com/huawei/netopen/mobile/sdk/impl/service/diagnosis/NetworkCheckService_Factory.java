/*
 * Supplies NetworkCheckService, which takes no dependencies. create always returns the same
 * factory, held in a lazily initialized holder, while get and newInstance construct a new service
 * every time.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

@DaggerGenerated
public final class NetworkCheckService_Factory implements Factory<NetworkCheckService> {
    @Override
    public NetworkCheckService get() {
        return newInstance();
    }

    public static NetworkCheckService_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static NetworkCheckService newInstance() {
        return new NetworkCheckService();
    }

    private static final class InstanceHolder {
        private static final NetworkCheckService_Factory INSTANCE = new NetworkCheckService_Factory();
    }
}
