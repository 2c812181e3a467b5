/*
 * Builds UpgradeAppDelegate instances for Dagger. It keeps one provider per dependency, and get()
 * creates a delegate through the no-argument constructor and then sets each field from its
 * provider through PhonePluginUpdateDelegate_MembersInjector. The factory itself holds no
 * instance, so every get() call yields a new object, and any single-instance behavior depends on
 * the surrounding component.
 */
package com.huawei.netopen.mobile.sdk.impl.service.smarthome;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ZipUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.PhonePluginUpdateHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.helper.UpgradeAppHelperFactory;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class UpgradeAppDelegate_Factory implements Factory<UpgradeAppDelegate> {
    /**
     * Providers are held instead of resolved values, so each get() call asks them afresh; whether
     * a provider returns the same object each time depends on its own binding.
     */
    private final Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider;

    private final Provider<PhonePluginUpdateHelperFactory> phonePluginUpdateHelperFactoryProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<FileUtil> fileUtilProvider;

    private final Provider<ZipUtil> zipUtilProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<UpgradeAppUtil> upgradeAppUtilProvider;

    /**
     * Stores the ten providers in the order given without calling any of them, so dependencies are
     * only resolved at get() time.
     */
    public UpgradeAppDelegate_Factory(Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider,
            Provider<PhonePluginUpdateHelperFactory> phonePluginUpdateHelperFactoryProvider,
            Provider<XCAdapter> xcAdapterProvider, Provider<UserSDKCache> userSDKCacheProvider,
            Provider<PluginManager> pluginManagerProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<FileUtil> fileUtilProvider,
            Provider<ZipUtil> zipUtilProvider, Provider<RestUtil> restUtilProvider,
            Provider<UpgradeAppUtil> upgradeAppUtilProvider) {
        this.upgradeAppHelperFactoryProvider = upgradeAppHelperFactoryProvider;
        this.phonePluginUpdateHelperFactoryProvider = phonePluginUpdateHelperFactoryProvider;
        this.xcAdapterProvider = xcAdapterProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.zipUtilProvider = zipUtilProvider;
        this.restUtilProvider = restUtilProvider;
        this.upgradeAppUtilProvider = upgradeAppUtilProvider;
    }

    /**
     * Static entry point that forwards to the constructor; the argument order must match the
     * constructor's exactly, because several parameters share the Provider type and differ only in
     * their type argument.
     */
    public static UpgradeAppDelegate_Factory create(Provider<UpgradeAppHelperFactory> upgradeAppHelperFactoryProvider,
            Provider<PhonePluginUpdateHelperFactory> phonePluginUpdateHelperFactoryProvider,
            Provider<XCAdapter> xcAdapterProvider, Provider<UserSDKCache> userSDKCacheProvider,
            Provider<PluginManager> pluginManagerProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<FileUtil> fileUtilProvider,
            Provider<ZipUtil> zipUtilProvider, Provider<RestUtil> restUtilProvider,
            Provider<UpgradeAppUtil> upgradeAppUtilProvider) {
        return new UpgradeAppDelegate_Factory(upgradeAppHelperFactoryProvider,
                phonePluginUpdateHelperFactoryProvider, xcAdapterProvider, userSDKCacheProvider, pluginManagerProvider,
                baseSharedPreferencesProvider, fileUtilProvider, zipUtilProvider, restUtilProvider, upgradeAppUtilProvider);
    }

    /**
     * Returns a bare delegate with no dependencies set. Methods such as isNeededUpgrade read
     * pluginManager and baseSharedPreferences, so they must not run on it until the injections in
     * get() have been applied.
     */
    public static UpgradeAppDelegate newInstance() {
        return new UpgradeAppDelegate();
    }

    @Override
    public UpgradeAppDelegate get() {
        UpgradeAppDelegate instance = newInstance();
        // Every injection targets PhonePluginUpdateDelegate members, because the injected fields
        // live in the superclass and UpgradeAppDelegate adds none of its own.
        PhonePluginUpdateDelegate_MembersInjector.injectUpgradeAppHelperFactory(instance,
                upgradeAppHelperFactoryProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectPhonePluginUpdateHelperFactory(instance,
                phonePluginUpdateHelperFactoryProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectXcAdapter(instance, xcAdapterProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectUserSDKCache(instance, userSDKCacheProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectPluginManager(instance, pluginManagerProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectBaseSharedPreferences(instance,
                baseSharedPreferencesProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectFileUtil(instance, fileUtilProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectZipUtil(instance, zipUtilProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        PhonePluginUpdateDelegate_MembersInjector.injectUpgradeAppUtil(instance, upgradeAppUtilProvider.get());
        // The instance is returned only after all ten dependencies have been set.
        return instance;
    }
}
