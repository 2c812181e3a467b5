/*
 * Creates NceFanAppServiceSDK objects by calling the no-argument constructor and then filling
 * their fields one by one through the static setters of NceFanAppServiceSDK_MembersInjector. Seven
 * dependencies are wrapped with DoubleCheck.lazy, so their providers are not called until the SDK
 * first asks for them, and each wrapper then keeps the first value it got. Shared preferences, the
 * initial cache and the service repository are resolved at once during get. These steps set the
 * same fields, with the same wrapping, as the members injector's injectMembers, so the two must be
 * changed together when a field is added.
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
public final class NceFanAppServiceSDK_Factory implements Factory<NceFanAppServiceSDK> {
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
     * Only stores the ten providers; none of them is called here.
     */
    public NceFanAppServiceSDK_Factory(Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<Util> utilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<ServiceRepository> serviceRepositoryProvider) {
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

    @Override
    public NceFanAppServiceSDK get() {
        // The object exists with every injected field unset until the steps below run, so nothing
        // may use it before get returns.
        NceFanAppServiceSDK instance = newInstance();
        // A new DoubleCheck wrapper is made on every get call, so each SDK object gets its own
        // memoised helper, and each wrapper calls helperProvider.get at most once.
        NceFanAppServiceSDK_MembersInjector.injectHelper(instance, DoubleCheck.lazy(helperProvider));
        // Resolved eagerly, so a failure while building the shared preferences surfaces from get
        // itself rather than on first use.
        NceFanAppServiceSDK_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        NceFanAppServiceSDK_MembersInjector.injectNceFanSDKImplUtil(instance, DoubleCheck.lazy(nceFanSDKImplUtilProvider));
        NceFanAppServiceSDK_MembersInjector.injectSslCertificateManager(instance, DoubleCheck.lazy(sslCertificateManagerProvider));
        NceFanAppServiceSDK_MembersInjector.injectLocalTokenManager(instance, DoubleCheck.lazy(localTokenManagerProvider));
        NceFanAppServiceSDK_MembersInjector.injectKeyStoreUtil(instance, DoubleCheck.lazy(keyStoreUtilProvider));
        NceFanAppServiceSDK_MembersInjector.injectUtil(instance, DoubleCheck.lazy(utilProvider));
        NceFanAppServiceSDK_MembersInjector.injectLoginWrapper(instance, DoubleCheck.lazy(loginWrapperProvider));
        // Like the service repository on the next line, this is resolved before get returns and
        // stored as a plain object, not a Lazy.
        NceFanAppServiceSDK_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        NceFanAppServiceSDK_MembersInjector.injectServiceRepository(instance, serviceRepositoryProvider.get());
        return instance;
    }

    public static NceFanAppServiceSDK_Factory create(Provider<NceFanAppServiceSDKHelper> helperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<NceFanServiceSDKUtil> nceFanSDKImplUtilProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<KeyStoreUtil> keyStoreUtilProvider, Provider<Util> utilProvider, Provider<LoginWrapper> loginWrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<ServiceRepository> serviceRepositoryProvider) {
        return new NceFanAppServiceSDK_Factory(helperProvider, baseSharedPreferencesProvider, nceFanSDKImplUtilProvider, sslCertificateManagerProvider, localTokenManagerProvider, keyStoreUtilProvider, utilProvider, loginWrapperProvider, mobileSDKInitialCacheProvider, serviceRepositoryProvider);
    }

    /**
     * Builds a bare instance with no fields injected; a caller that uses it directly must inject
     * the members itself.
     */
    public static NceFanAppServiceSDK newInstance() {
        return new NceFanAppServiceSDK();
    }
}
