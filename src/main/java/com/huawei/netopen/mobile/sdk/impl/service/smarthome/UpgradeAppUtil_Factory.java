/*
 * Builds UpgradeAppUtil for Dagger from providers of its four dependencies: file utility, zip
 * utility, plugin manager and shared preferences. The constructor and create only store the
 * providers. get resolves all four and passes them to newInstance, which calls the UpgradeAppUtil
 * constructor in that same order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies UpgradeAppUtil to the injection graph.
 */
@DaggerGenerated
public final class UpgradeAppUtil_Factory implements Factory<UpgradeAppUtil> {
    private final Provider<FileUtil> fileUtilProvider;

    private final Provider<ZipUtil> zipUtilProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Keeps the providers unresolved until get is called.
     */
    public UpgradeAppUtil_Factory(Provider<FileUtil> fileUtilProvider, Provider<ZipUtil> zipUtilProvider,
            Provider<PluginManager> pluginManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.fileUtilProvider = fileUtilProvider;
        this.zipUtilProvider = zipUtilProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    public static UpgradeAppUtil_Factory create(Provider<FileUtil> fileUtilProvider, Provider<ZipUtil> zipUtilProvider,
            Provider<PluginManager> pluginManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new UpgradeAppUtil_Factory(fileUtilProvider, zipUtilProvider, pluginManagerProvider,
                baseSharedPreferencesProvider);
    }

    /**
     * Parameter order mirrors the UpgradeAppUtil constructor: file utility, zip utility, plugin
     * manager, preferences.
     */
    public static UpgradeAppUtil newInstance(FileUtil fileUtil, ZipUtil zipUtil, PluginManager pluginManager,
            BaseSharedPreferences baseSharedPreferences) {
        return new UpgradeAppUtil(fileUtil, zipUtil, pluginManager, baseSharedPreferences);
    }

    /**
     * Resolves every provider on each call, so each call returns a new UpgradeAppUtil.
     */
    @Override
    public UpgradeAppUtil get() {
        return newInstance(fileUtilProvider.get(), zipUtilProvider.get(), pluginManagerProvider.get(),
                baseSharedPreferencesProvider.get());
    }
}
