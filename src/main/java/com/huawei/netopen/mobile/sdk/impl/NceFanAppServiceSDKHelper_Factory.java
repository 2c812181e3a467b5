/*
 * Builds NceFanAppServiceSDKHelper objects for the dependency graph. It holds one provider per
 * constructor argument, and on each get call it resolves them and passes the results through
 * newInstance to the helper constructor. Eleven of the twelve providers are resolved right away.
 * The NceFanAppSDK provider is handed over unresolved, so the helper decides when, or whether, to
 * obtain that object. The factory keeps no state besides the providers, so each get call
 * constructs a new helper.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NceFanAppServiceSDKHelper_Factory implements Factory<NceFanAppServiceSDKHelper> {
    private final Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LoginBeanUtil> loginBeanUtilProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<OkHttpQueue> okHttpQueueProvider;

    private final Provider<UserGatewayHelper> userGatewayHelperProvider;

    /**
     * A second RestUtil provider, separate from restUtilProvider, which feeds the constructor's
     * util argument; get resolves both, so whether they yield one object or two depends on how
     * RestUtil is bound.
     */
    private final Provider<RestUtil> utilProvider;

    private final Provider<LoginWithAuthCodeThreadFactory> loginWithAuthCodeThreadFactoryProvider;

    /**
     * Kept as a provider and passed on as one: get never calls it, which leaves resolving
     * NceFanAppSDK to the helper.
     */
    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    /**
     * Only stores the providers; nothing is resolved until get runs, so building the factory
     * triggers no dependency construction.
     */
    public NceFanAppServiceSDKHelper_Factory(Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> restUtilProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<OkHttpQueue> okHttpQueueProvider, Provider<UserGatewayHelper> userGatewayHelperProvider, Provider<RestUtil> utilProvider, Provider<LoginWithAuthCodeThreadFactory> loginWithAuthCodeThreadFactoryProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider) {
        this.nceFanServiceSDKUtilProvider = nceFanServiceSDKUtilProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.restUtilProvider = restUtilProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.loginBeanUtilProvider = loginBeanUtilProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.okHttpQueueProvider = okHttpQueueProvider;
        this.userGatewayHelperProvider = userGatewayHelperProvider;
        this.utilProvider = utilProvider;
        this.loginWithAuthCodeThreadFactoryProvider = loginWithAuthCodeThreadFactoryProvider;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
    }

    @Override
    public NceFanAppServiceSDKHelper get() {
        // Calls get on each provider in argument order, so each dependency is built here before
        // the helper exists, and a provider that throws aborts the build with no helper created.
        // The last argument is the provider itself, not a resolved value.
        return newInstance(nceFanServiceSDKUtilProvider.get(), userSDKCacheProvider.get(), restUtilProvider.get(), baseSharedPreferencesProvider.get(), loginBeanUtilProvider.get(), localTokenManagerProvider.get(), mobileSDKInitialCacheProvider.get(), okHttpQueueProvider.get(), userGatewayHelperProvider.get(), utilProvider.get(), loginWithAuthCodeThreadFactoryProvider.get(), nceFanAppSDKProvider);
    }

    /**
     * Static entry point that does exactly what the constructor does.
     */
    public static NceFanAppServiceSDKHelper_Factory create(Provider<NceFanServiceSDKUtil> nceFanServiceSDKUtilProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<RestUtil> restUtilProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<OkHttpQueue> okHttpQueueProvider, Provider<UserGatewayHelper> userGatewayHelperProvider, Provider<RestUtil> utilProvider, Provider<LoginWithAuthCodeThreadFactory> loginWithAuthCodeThreadFactoryProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider) {
        return new NceFanAppServiceSDKHelper_Factory(nceFanServiceSDKUtilProvider, userSDKCacheProvider, restUtilProvider, baseSharedPreferencesProvider, loginBeanUtilProvider, localTokenManagerProvider, mobileSDKInitialCacheProvider, okHttpQueueProvider, userGatewayHelperProvider, utilProvider, loginWithAuthCodeThreadFactoryProvider, nceFanAppSDKProvider);
    }

    /**
     * Builds the helper from objects that are already resolved. The argument order must match the
     * helper constructor exactly: the two RestUtil arguments share a type, so swapping them would
     * still compile.
     */
    public static NceFanAppServiceSDKHelper newInstance(NceFanServiceSDKUtil nceFanServiceSDKUtil, UserSDKCache userSDKCache, RestUtil restUtil, BaseSharedPreferences baseSharedPreferences, LoginBeanUtil loginBeanUtil, LocalTokenManager localTokenManager, MobileSDKInitialCache mobileSDKInitialCache, OkHttpQueue okHttpQueue, UserGatewayHelper userGatewayHelper, RestUtil util, LoginWithAuthCodeThreadFactory loginWithAuthCodeThreadFactory, Provider<NceFanAppSDK> nceFanAppSDK) {
        return new NceFanAppServiceSDKHelper(nceFanServiceSDKUtil, userSDKCache, restUtil, baseSharedPreferences, loginBeanUtil, localTokenManager, mobileSDKInitialCache, okHttpQueue, userGatewayHelper, util, loginWithAuthCodeThreadFactory, nceFanAppSDK);
    }
}
