/*
 * Dagger-generated members injector for the maintenance SDK. It fills the injected fields of an
 * object that already exists, drawing each value from the provider it was built with.
 * injectMembers makes the thirteen field assignments in the declaration order of the SDK class,
 * and the SDK factory calls the same static inject methods after it creates a new object. Each
 * static method writes one package-private field directly and is tagged with that field's full
 * name; Lazy fields get a DoubleCheck wrapper, so their value is created only on first use.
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

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceAppServiceSDK_MembersInjector implements MembersInjector<MaintenanceAppServiceSDK> {
    /**
     * There is one provider per injected field, in the same order as the fields of the SDK class,
     * and each stays unresolved until injectMembers runs.
     */
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<CommonUtil> commonUtilProvider;

    /**
     * Feeds the eager certificateManager field; sslCertificateManagerProvider feeds the Lazy field
     * of the same type, and the two must not be swapped.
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
     * The constructor and create take the same thirteen providers, in the same order, as the SDK
     * factory does.
     */
    public MaintenanceAppServiceSDK_MembersInjector(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<CommonUtil> commonUtilProvider, Provider<SSLCertificateManager> certificateManagerProvider, Provider<PluginManager> pluginManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<OkHttpQueue> okHttpQueueProvider, Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider) {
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

    /**
     * Returns the injector as the generic MembersInjector interface, holding only the stored
     * providers.
     */
    public static MembersInjector<MaintenanceAppServiceSDK> create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<CommonUtil> commonUtilProvider, Provider<SSLCertificateManager> certificateManagerProvider, Provider<PluginManager> pluginManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<RestUtil> restUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<OkHttpQueue> okHttpQueueProvider, Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<ServiceRepository> serviceRepositoryProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider) {
        return new MaintenanceAppServiceSDK_MembersInjector(mobileSDKInitialCacheProvider, baseSharedPreferencesProvider, commonUtilProvider, certificateManagerProvider, pluginManagerProvider, keyStoreUtilProvider, loginWrapperProvider, restUtilProvider, sslCertificateManagerProvider, okHttpQueueProvider, helperProvider, serviceRepositoryProvider, nceFanSDKImplUtilProvider);
    }

    /**
     * Works on an object that already holds values: every field is overwritten, and each Lazy
     * field gets a new wrapper that calls its provider again on first use.
     */
    @Override
    public void injectMembers(MaintenanceAppServiceSDK instance) {
        // Eager fields resolve their providers here. If a provider throws, injection stops at that
        // point and the fields after it keep their earlier values.
        injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        injectCommonUtil(instance, commonUtilProvider.get());
        injectCertificateManager(instance, certificateManagerProvider.get());
        injectPluginManager(instance, pluginManagerProvider.get());
        injectKeyStoreUtil(instance, keyStoreUtilProvider.get());
        // Lazy fields get a DoubleCheck wrapper around the provider, so the value is created on
        // the first get() and reused after that.
        injectLoginWrapper(instance, DoubleCheck.lazy(loginWrapperProvider));
        injectRestUtil(instance, DoubleCheck.lazy(restUtilProvider));
        injectSslCertificateManager(instance, DoubleCheck.lazy(sslCertificateManagerProvider));
        injectOkHttpQueue(instance, DoubleCheck.lazy(okHttpQueueProvider));
        injectHelper(instance, DoubleCheck.lazy(helperProvider));
        // serviceRepository is injected eagerly, so it is resolved here even though the Lazy
        // fields around it are not.
        injectServiceRepository(instance, serviceRepositoryProvider.get());
        injectNceFanSDKImplUtil(instance, DoubleCheck.lazy(nceFanSDKImplUtilProvider));
    }

    /**
     * The annotation records the target field's full name. The method writes the field directly,
     * which is why that field cannot be private.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.mobileSDKInitialCache")
    public static void injectMobileSDKInitialCache(MaintenanceAppServiceSDK instance, MobileSDKInitialCache mobileSDKInitialCache) {
        instance.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.baseSharedPreferences")
    public static void injectBaseSharedPreferences(MaintenanceAppServiceSDK instance, BaseSharedPreferences baseSharedPreferences) {
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.commonUtil")
    public static void injectCommonUtil(MaintenanceAppServiceSDK instance, CommonUtil commonUtil) {
        instance.commonUtil = commonUtil;
    }

    /**
     * Writes the eager certificate manager field; injectSslCertificateManager writes the Lazy
     * field of the same type.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.certificateManager")
    public static void injectCertificateManager(MaintenanceAppServiceSDK instance, SSLCertificateManager certificateManager) {
        instance.certificateManager = certificateManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.pluginManager")
    public static void injectPluginManager(MaintenanceAppServiceSDK instance, PluginManager pluginManager) {
        instance.pluginManager = pluginManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.keyStoreUtil")
    public static void injectKeyStoreUtil(MaintenanceAppServiceSDK instance, KeyStoreUtil keyStoreUtil) {
        instance.keyStoreUtil = keyStoreUtil;
    }

    /**
     * Stored without a null check; the SDK's getLoginWrapper calls get() on whatever is stored
     * here.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.loginWrapper")
    public static void injectLoginWrapper(MaintenanceAppServiceSDK instance, Lazy<LoginWrapper> loginWrapper) {
        instance.loginWrapper = loginWrapper;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.restUtil")
    public static void injectRestUtil(MaintenanceAppServiceSDK instance, Lazy<RestUtil> restUtil) {
        instance.restUtil = restUtil;
    }

    /**
     * Takes a Lazy, not a value, so the certificate manager behind it is not created until get()
     * is first called on it.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.sslCertificateManager")
    public static void injectSslCertificateManager(MaintenanceAppServiceSDK instance, Lazy<SSLCertificateManager> sslCertificateManager) {
        instance.sslCertificateManager = sslCertificateManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.okHttpQueue")
    public static void injectOkHttpQueue(MaintenanceAppServiceSDK instance, Lazy<OkHttpQueue> okHttpQueue) {
        instance.okHttpQueue = okHttpQueue;
    }

    /**
     * The SDK's getHelper calls get() on this wrapper each time and relies on it to return the
     * same helper every time.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.helper")
    public static void injectHelper(MaintenanceAppServiceSDK instance, Lazy<NceFanAppServiceSDKHelper> helper) {
        instance.helper = helper;
    }

    /**
     * Stored as is and returned directly by the SDK's getServiceRepository.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.serviceRepository")
    public static void injectServiceRepository(MaintenanceAppServiceSDK instance, ServiceRepository serviceRepository) {
        instance.serviceRepository = serviceRepository;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.MaintenanceAppServiceSDK.nceFanSDKImplUtil")
    public static void injectNceFanSDKImplUtil(MaintenanceAppServiceSDK instance, Lazy<NceFanServiceSDKUtil> nceFanSDKImplUtil) {
        instance.nceFanSDKImplUtil = nceFanSDKImplUtil;
    }
}
