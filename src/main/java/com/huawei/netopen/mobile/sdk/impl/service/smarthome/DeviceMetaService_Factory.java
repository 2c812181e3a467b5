/*
 * Supplies DeviceMetaService to Dagger from two providers, the plugin manager and the initial
 * cache, which are passed to the constructor in that order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies DeviceMetaService to the injection graph.
 */
@DaggerGenerated
public final class DeviceMetaService_Factory implements Factory<DeviceMetaService> {
    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Holds the providers only; their values are fetched at get().
     */
    public DeviceMetaService_Factory(Provider<PluginManager> pluginManagerProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.pluginManagerProvider = pluginManagerProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static DeviceMetaService_Factory create(Provider<PluginManager> pluginManagerProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new DeviceMetaService_Factory(pluginManagerProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Builds the service from values already at hand, without using the providers.
     */
    public static DeviceMetaService newInstance(PluginManager pluginManager,
            MobileSDKInitialCache mobileSDKInitialCache) {
        return new DeviceMetaService(pluginManager, mobileSDKInitialCache);
    }

    @Override
    public DeviceMetaService get() {
        return newInstance(pluginManagerProvider.get(), mobileSDKInitialCacheProvider.get());
    }
}
