/*
 * Builds SmarthomeEngineService for Dagger from six providers, one per constructor argument. The
 * constructor and create only store the providers, so no dependency is resolved until get is
 * called. get then asks each provider for a value in constructor order and hands the six values to
 * newInstance, which calls the SmarthomeEngineService constructor directly. A caller that already
 * holds the dependencies can call newInstance on its own.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.webviewbridge.AppJSBridgeFactory;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies SmarthomeEngineService to the injection graph.
 */
@DaggerGenerated
public final class SmarthomeEngineService_Factory implements Factory<SmarthomeEngineService> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<AppJSBridgeFactory> appJSBridgeFactoryProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<UpgradeAppDelegate> upgradeAppDelegateProvider;

    /**
     * Stores the providers without calling them, so building this factory never triggers
     * construction of any dependency.
     */
    public SmarthomeEngineService_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<UserSDKCache> userSDKCacheProvider, Provider<AppJSBridgeFactory> appJSBridgeFactoryProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<PluginManager> pluginManagerProvider,
            Provider<UpgradeAppDelegate> upgradeAppDelegateProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.appJSBridgeFactoryProvider = appJSBridgeFactoryProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.upgradeAppDelegateProvider = upgradeAppDelegateProvider;
    }

    /**
     * Static shorthand for the constructor, taking the providers in the same order.
     */
    public static SmarthomeEngineService_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<UserSDKCache> userSDKCacheProvider, Provider<AppJSBridgeFactory> appJSBridgeFactoryProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<PluginManager> pluginManagerProvider,
            Provider<UpgradeAppDelegate> upgradeAppDelegateProvider) {
        return new SmarthomeEngineService_Factory(baseSharedPreferencesProvider, userSDKCacheProvider,
                appJSBridgeFactoryProvider, mobileSDKInitialCacheProvider, pluginManagerProvider,
                upgradeAppDelegateProvider);
    }

    /**
     * Argument order must match the SmarthomeEngineService constructor, since get and any outside
     * caller pass values by position.
     */
    public static SmarthomeEngineService newInstance(BaseSharedPreferences baseSharedPreferences,
            UserSDKCache userSDKCache, AppJSBridgeFactory appJSBridgeFactory, MobileSDKInitialCache mobileSDKInitialCache,
            PluginManager pluginManager, UpgradeAppDelegate upgradeAppDelegate) {
        return new SmarthomeEngineService(baseSharedPreferences, userSDKCache, appJSBridgeFactory,
                mobileSDKInitialCache, pluginManager, upgradeAppDelegate);
    }

    /**
     * Each call asks every provider again and builds a new SmarthomeEngineService; whether the
     * dependencies themselves are shared depends on how each provider is bound.
     */
    @Override
    public SmarthomeEngineService get() {
        return newInstance(baseSharedPreferencesProvider.get(), userSDKCacheProvider.get(),
                appJSBridgeFactoryProvider.get(), mobileSDKInitialCacheProvider.get(), pluginManagerProvider.get(),
                upgradeAppDelegateProvider.get());
    }
}
