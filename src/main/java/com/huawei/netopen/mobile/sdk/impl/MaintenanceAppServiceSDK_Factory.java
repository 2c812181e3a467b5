/*
 * Dagger-generated factory for the maintenance SDK object. It holds one provider per injected
 * field, and get builds the object with its no-argument constructor, then assigns every field
 * through the static methods of the members injector. Fields declared Lazy receive a DoubleCheck
 * wrapper around their provider, so nothing behind them is created until first use; the other
 * fields are resolved at once, in the order they are declared. Each get returns a new object, and
 * the factory keeps no instance of its own.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.KeyStoreUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceAppServiceSDK_Factory implements Factory<MaintenanceAppServiceSDK> {
    /**
     * Providers are stored, not resolved: a value is requested only when get runs, so building
     * this factory creates none of the dependencies.
     */
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<CommonUtil> commonUtilProvider;

    /**
     * There are two providers of the same type: this one feeds the eagerly injected
     * certificateManager field, and sslCertificateManagerProvider feeds the Lazy field of that
     * type.
     */
    private final Provider<SSLCertificateManager> certificateManagerProvider;

    private final Provider<PluginManager> pluginManagerProvider;

    private final Provider<KeyStoreUtil> keyStoreUtilProvider;

    private final Provider<LoginWrapper> loginWrapperProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<SSLCertificateManager> sslCertificateManagerProvider;

    private final Provider<OkHttpQueue> okHttpQueueProvider;

    private final Provider<NceFanAppServiceSDKHelper> helperProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    private final Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider;

    /**
     * Parameter order mirrors the field order of the SDK class. Swapping the two certificate
     * manager providers would still compile, but the eager and Lazy fields would be fed from each
     * other's provider.
     */
    public MaintenanceAppServiceSDK_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<CommonUtil> commonUtilProvider, Provider<SSLCertificateManager> certificateManagerProvider, Provider<PluginManager> pluginManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<OkHttpQueue> okHttpQueueProvider, Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.commonUtilProvider = commonUtilProvider;
        this.certificateManagerProvider = certificateManagerProvider;
        this.pluginManagerProvider = pluginManagerProvider;
        this.keyStoreUtilProvider = keyStoreUtilProvider;
        this.loginWrapperProvider = loginWrapperProvider;
        this.restUtilProvider = restUtilProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.okHttpQueueProvider = okHttpQueueProvider;
        this.helperProvider = helperProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
        this.nceFanSDKImplUtilProvider = nceFanSDKImplUtilProvider;
    }

    @Override
    public MaintenanceAppServiceSDK get() {
        // The object is created first and fully populated before it is returned, so a caller never
        // sees it with its injected fields unset.
        MaintenanceAppServiceSDK instance = newInstance();
        // Eager fields call get() here, so a failure while building any of these dependencies
        // surfaces from this factory's get.
        MaintenanceAppServiceSDK_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        MaintenanceAppServiceSDK_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        MaintenanceAppServiceSDK_MembersInjector.injectCommonUtil(instance, commonUtilProvider.get());
        MaintenanceAppServiceSDK_MembersInjector.injectCertificateManager(instance, certificateManagerProvider.get());
        MaintenanceAppServiceSDK_MembersInjector.injectPluginManager(instance, pluginManagerProvider.get());
        MaintenanceAppServiceSDK_MembersInjector.injectKeyStoreUtil(instance, keyStoreUtilProvider.get());
        // DoubleCheck.lazy wraps the provider, so the first get() on the field creates the value
        // and later calls return that same value.
        MaintenanceAppServiceSDK_MembersInjector.injectLoginWrapper(instance, DoubleCheck.lazy(loginWrapperProvider));
        MaintenanceAppServiceSDK_MembersInjector.injectRestUtil(instance, DoubleCheck.lazy(restUtilProvider));
        MaintenanceAppServiceSDK_MembersInjector.injectSslCertificateManager(instance, DoubleCheck.lazy(sslCertificateManagerProvider));
        MaintenanceAppServiceSDK_MembersInjector.injectOkHttpQueue(instance, DoubleCheck.lazy(okHttpQueueProvider));
        MaintenanceAppServiceSDK_MembersInjector.injectHelper(instance, DoubleCheck.lazy(helperProvider));
        // serviceRepository is eager, unlike the Lazy fields around it, so it is resolved while
        // the object is being built.
        MaintenanceAppServiceSDK_MembersInjector.injectServiceRepository(instance, serviceRepositoryProvider.get());
        MaintenanceAppServiceSDK_MembersInjector.injectNceFanSDKImplUtil(instance, DoubleCheck.lazy(nceFanSDKImplUtilProvider));
        return instance;
    }

    public static MaintenanceAppServiceSDK_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<CommonUtil> commonUtilProvider, Provider<SSLCertificateManager> certificateManagerProvider, Provider<PluginManager> pluginManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<OkHttpQueue> okHttpQueueProvider, Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider) {
        return new MaintenanceAppServiceSDK_Factory(mobileSDKInitialCacheProvider, baseSharedPreferencesProvider, commonUtilProvider, certificateManagerProvider, pluginManagerProvider, keyStoreUtilProvider, loginWrapperProvider, restUtilProvider, sslCertificateManagerProvider, okHttpQueueProvider, helperProvider, serviceRepositoryProvider, nceFanSDKImplUtilProvider);
    }

    /**
     * A plain constructor call with no injection, so an object from newInstance alone has every
     * field null.
     */
    public static MaintenanceAppServiceSDK newInstance() {
        return new MaintenanceAppServiceSDK();
    }
}
