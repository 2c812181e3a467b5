/*
 * Creates GatewayControllerServiceImpl instances for Dagger in two stages. Its three own
 * dependencies go through the constructor, and the five BaseDelegateService members are then set
 * on the finished object through BaseDelegateService_MembersInjector. Eight providers are kept:
 * the first three feed the constructor and the last five feed the injectors. Every get() reads
 * each of them once and returns a new instance.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class GatewayControllerServiceImpl_Factory implements Factory<GatewayControllerServiceImpl> {
    /**
     * Providers for the constructor arguments, held in the order the constructor takes them.
     */
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<GatewayExpansionWrapper> gatewayExpansionWrapperProvider;

    private final Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider;

    /**
     * Providers for members declared on BaseDelegateService. They match the five kept by
     * ControllerDelegateService_Factory, since this class inherits those members.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Stores the eight providers without resolving them; nothing is fetched until get().
     */
    public GatewayControllerServiceImpl_Factory(
        Provider<CmdWrapper> cmdWrapperProvider,
        Provider<GatewayExpansionWrapper> gatewayExpansionWrapperProvider,
        Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<LocalTokenManager> localTokenManagerProvider,
        Provider<RestUtil> restUtilProvider,
        Provider<RequestQueue> requestQueueProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.gatewayExpansionWrapperProvider = gatewayExpansionWrapperProvider;
        this.minifttoCacheRequestHeaderBuilderHelperProvider = minifttoCacheRequestHeaderBuilderHelperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static GatewayControllerServiceImpl_Factory create(
        Provider<CmdWrapper> cmdWrapperProvider,
        Provider<GatewayExpansionWrapper> gatewayExpansionWrapperProvider,
        Provider<MinifttoCacheRequestHeaderBuilderHelper> minifttoCacheRequestHeaderBuilderHelperProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<LocalTokenManager> localTokenManagerProvider,
        Provider<RestUtil> restUtilProvider,
        Provider<RequestQueue> requestQueueProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        // Passes the providers on to the constructor unchanged.
        return new GatewayControllerServiceImpl_Factory(cmdWrapperProvider, gatewayExpansionWrapperProvider, minifttoCacheRequestHeaderBuilderHelperProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Builds the service from dependencies already resolved. The result has none of the inherited
     * members set, which only get() adds.
     */
    public static GatewayControllerServiceImpl newInstance(CmdWrapper cmdWrapper, GatewayExpansionWrapper gatewayExpansionWrapper, MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper) {
        return new GatewayControllerServiceImpl(cmdWrapper, gatewayExpansionWrapper, minifttoCacheRequestHeaderBuilderHelper);
    }

    @Override
    public GatewayControllerServiceImpl get() {
        // The three constructor providers are read first, in argument order, because the instance
        // must exist before the member injectors can write to it. A provider that throws here
        // stops construction before any injection happens.
        GatewayControllerServiceImpl instance = newInstance(cmdWrapperProvider.get(), gatewayExpansionWrapperProvider.get(), minifttoCacheRequestHeaderBuilderHelperProvider.get());
        // The inherited members are set one after another on the new instance. If one provider
        // throws, the instance is abandoned with only the earlier members set and is never
        // returned.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // Returned only once all eight dependencies are in place.
        return instance;
    }
}
