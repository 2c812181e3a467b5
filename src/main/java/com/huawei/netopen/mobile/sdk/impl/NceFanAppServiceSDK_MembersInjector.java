/*
 * Injects dependencies into an NceFanAppServiceSDK that already exists by writing ten of its
 * fields directly. The constructor stores one provider per field. injectMembers then turns seven
 * providers into DoubleCheck lazies and resolves the other three at once, passing each result to a
 * static inject method that assigns a single field. NceFanAppServiceSDK_Factory calls the same
 * static methods, so both paths set the same fields with the same wrapping. Each assignment writes
 * a different field, so their order carries no dependency, and calling injectMembers again
 * overwrites every field and installs new lazy wrappers.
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
public final class NceFanAppServiceSDK_MembersInjector implements MembersInjector<NceFanAppServiceSDK> {
    private final Provider<NceFanAppServiceSDKHelper> helperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider;

    private final Provider<SSLCertificateManager> sslCertificateManagerProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<KeyStoreUtil> keyStoreUtilProvider;

    private final Provider<Util> utilProvider;

    private final Provider<LoginWrapper> loginWrapperProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<ServiceRepository> serviceRepositoryProvider;

    /**
     * Keeps the providers for reuse, so one injector can fill any number of SDK objects, each with
     * its own lazy wrappers.
     */
    public NceFanAppServiceSDK_MembersInjector(Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<Util> utilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<ServiceRepository> serviceRepositoryProvider) {
        this.helperProvider = helperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.nceFanSDKImplUtilProvider = nceFanSDKImplUtilProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.keyStoreUtilProvider = keyStoreUtilProvider;
        this.utilProvider = utilProvider;
        this.loginWrapperProvider = loginWrapperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.serviceRepositoryProvider = serviceRepositoryProvider;
    }

    /**
     * Returns the injector typed as the MembersInjector interface; otherwise it does what the
     * constructor does.
     */
    public static MembersInjector<NceFanAppServiceSDK> create(Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<Util> utilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<ServiceRepository> serviceRepositoryProvider) {
        return new NceFanAppServiceSDK_MembersInjector(helperProvider, baseSharedPreferencesProvider, nceFanSDKImplUtilProvider, sslCertificateManagerProvider, localTokenManagerProvider, keyStoreUtilProvider, utilProvider, loginWrapperProvider, mobileSDKInitialCacheProvider, serviceRepositoryProvider);
    }

    @Override
    public void injectMembers(NceFanAppServiceSDK instance) {
        // DoubleCheck.lazy wraps the provider so that the first get on the resulting Lazy calls
        // helperProvider and later gets return the same object, guarded by double-checked locking
        // for use from several threads.
        injectHelper(instance, DoubleCheck.lazy(helperProvider));
        // One of three eager lookups. The steps run in order with no rollback, so if this provider
        // throws, the fields after it keep their previous values.
        injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        injectNceFanSDKImplUtil(instance, DoubleCheck.lazy(nceFanSDKImplUtilProvider));
        injectSslCertificateManager(instance, DoubleCheck.lazy(sslCertificateManagerProvider));
        injectLocalTokenManager(instance, DoubleCheck.lazy(localTokenManagerProvider));
        injectKeyStoreUtil(instance, DoubleCheck.lazy(keyStoreUtilProvider));
        injectUtil(instance, DoubleCheck.lazy(utilProvider));
        injectLoginWrapper(instance, DoubleCheck.lazy(loginWrapperProvider));
        injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        injectServiceRepository(instance, serviceRepositoryProvider.get());
    }

    /**
     * The annotation records the fully qualified name of the field this method writes. The
     * assignment compiles because the injector shares the SDK class's package, so the field only
     * needs to be non-private.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.helper")
    public static void injectHelper(NceFanAppServiceSDK instance, Lazy<NceFanAppServiceSDKHelper> helper) {
        // Stores the Lazy itself, not a helper; the helper is built only when the SDK first calls
        // get on it.
        instance.helper = helper;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.baseSharedPreferences")
    public static void injectBaseSharedPreferences(NceFanAppServiceSDK instance, BaseSharedPreferences baseSharedPreferences) {
        // A plain assignment with no check, so passing null leaves the field null.
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.nceFanSDKImplUtil")
    public static void injectNceFanSDKImplUtil(NceFanAppServiceSDK instance, Lazy<NceFanServiceSDKUtil> nceFanSDKImplUtil) {
        instance.nceFanSDKImplUtil = nceFanSDKImplUtil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.sslCertificateManager")
    public static void injectSslCertificateManager(NceFanAppServiceSDK instance, Lazy<SSLCertificateManager> sslCertificateManager) {
        instance.sslCertificateManager = sslCertificateManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.localTokenManager")
    public static void injectLocalTokenManager(NceFanAppServiceSDK instance, Lazy<LocalTokenManager> localTokenManager) {
        instance.localTokenManager = localTokenManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.keyStoreUtil")
    public static void injectKeyStoreUtil(NceFanAppServiceSDK instance, Lazy<KeyStoreUtil> keyStoreUtil) {
        instance.keyStoreUtil = keyStoreUtil;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.util")
    public static void injectUtil(NceFanAppServiceSDK instance, Lazy<Util> util) {
        instance.util = util;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.loginWrapper")
    public static void injectLoginWrapper(NceFanAppServiceSDK instance, Lazy<LoginWrapper> loginWrapper) {
        instance.loginWrapper = loginWrapper;
    }

    /**
     * The initial cache and the service repository are the eager fields, so their setters take
     * plain objects rather than Lazy wrappers.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.mobileSDKInitialCache")
    public static void injectMobileSDKInitialCache(NceFanAppServiceSDK instance, MobileSDKInitialCache mobileSDKInitialCache) {
        instance.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.impl.NceFanAppServiceSDK.serviceRepository")
    public static void injectServiceRepository(NceFanAppServiceSDK instance, ServiceRepository serviceRepository) {
        // Last step of injectMembers; once it returns, every injected field of the instance has
        // been set.
        instance.serviceRepository = serviceRepository;
    }
}
