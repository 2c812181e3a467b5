/*
 * Builds PhonePluginUpdateHelper instances that combine three injected dependencies with a
 * delegate chosen by the caller. Only the injected dependencies are held as providers. The
 * delegate arrives with each call to get, so one factory can serve many delegates.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.PhonePluginUpdateDelegate;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.UpgradeAppUtil;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * Builds PhonePluginUpdateHelper from its injected dependencies and the delegate given at creation.
 */
@DaggerGenerated
public final class PhonePluginUpdateHelper_Factory {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<UpgradeAppUtil> upgradeAppUtilProvider;

    /**
     * Stores the providers only; no dependency is created until get is called.
     */
    public PhonePluginUpdateHelper_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<PluginManager> pluginManagerProvider, Provider<UpgradeAppUtil> upgradeAppUtilProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.upgradeAppUtilProvider = upgradeAppUtilProvider;
    }

    public static PhonePluginUpdateHelper_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<PluginManager> pluginManagerProvider, Provider<UpgradeAppUtil> upgradeAppUtilProvider) {
        return new PhonePluginUpdateHelper_Factory(baseSharedPreferencesProvider, pluginManagerProvider,
                upgradeAppUtilProvider);
    }

    /**
     * Resolves all three providers on each call, including the preferences and plugin manager, and
     * passes them with the delegate in constructor order. Nothing is cached, so each call yields a
     * new helper.
     */
    public PhonePluginUpdateHelper get(PhonePluginUpdateDelegate delegate) {
        return new PhonePluginUpdateHelper(baseSharedPreferencesProvider.get(), pluginManagerProvider.get(),
                upgradeAppUtilProvider.get(), delegate);
    }
}
