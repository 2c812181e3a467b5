/*
 * Supplies LocalGatewayControllerDelegate instances to a Dagger dependency graph. It keeps seven
 * providers that match the delegate's constructor parameters. Each get() call resolves every
 * provider once and hands the values to newInstance, which calls the constructor. That constructor
 * rejects null, so if a provider yields null, get() throws IllegalArgumentException.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.JudgeLocalNetworkCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LoginAssignedGatewayCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class LocalGatewayControllerDelegate_Factory implements Factory<LocalGatewayControllerDelegate> {
    /**
     * The providers are held without being resolved until get() runs, so creating the factory
     * requests no dependency.
     */
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;
    private final Provider<NetworkUtils> networkUtilsProvider;
    private final Provider<LocalTokenManager> localTokenManagerProvider;
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;
    private final Provider<BaseUserDelegateService> baseUserDelegateServiceProvider;
    private final Provider<JudgeLocalNetworkCallbackFactory> judgeLocalNetworkCallbackFactoryProvider;
    private final Provider<LoginAssignedGatewayCallbackFactory> loginAssignedGatewayCallbackFactoryProvider;

    /**
     * Only assigns the seven providers; none is called or checked here.
     */
    public LocalGatewayControllerDelegate_Factory(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<NetworkUtils> networkUtilsProvider,
                                                          Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
                                                          Provider<BaseUserDelegateService> baseUserDelegateServiceProvider, Provider<JudgeLocalNetworkCallbackFactory> judgeLocalNetworkCallbackFactoryProvider,
                                                          Provider<LoginAssignedGatewayCallbackFactory> loginAssignedGatewayCallbackFactoryProvider) {
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.networkUtilsProvider = networkUtilsProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.baseUserDelegateServiceProvider = baseUserDelegateServiceProvider;
        this.judgeLocalNetworkCallbackFactoryProvider = judgeLocalNetworkCallbackFactoryProvider;
        this.loginAssignedGatewayCallbackFactoryProvider = loginAssignedGatewayCallbackFactoryProvider;
    }

    /**
     * Static form of the constructor, taking the same seven providers in the same order.
     */
    public static LocalGatewayControllerDelegate_Factory create(Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<NetworkUtils> networkUtilsProvider,
                                                               Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<BaseUserDelegateService> baseUserDelegateServiceProvider,
                                                               Provider<JudgeLocalNetworkCallbackFactory> judgeLocalNetworkCallbackFactoryProvider, Provider<LoginAssignedGatewayCallbackFactory> loginAssignedGatewayCallbackFactoryProvider) {
        return new LocalGatewayControllerDelegate_Factory(mobileSDKInitialCacheProvider, networkUtilsProvider, localTokenManagerProvider, baseSharedPreferencesProvider, baseUserDelegateServiceProvider, judgeLocalNetworkCallbackFactoryProvider, loginAssignedGatewayCallbackFactoryProvider);
    }

    /**
     * Passes the seven values straight to the delegate constructor in the same order. The null
     * checks happen there, not here.
     */
    public static LocalGatewayControllerDelegate newInstance(MobileSDKInitialCache mobileSDKInitialCache, NetworkUtils networkUtils, LocalTokenManager localTokenManager, BaseSharedPreferences baseSharedPreferences,
                                                              BaseUserDelegateService baseUserDelegateService, JudgeLocalNetworkCallbackFactory judgeLocalNetworkCallbackFactory, LoginAssignedGatewayCallbackFactory loginAssignedGatewayCallbackFactory) {
        return new LocalGatewayControllerDelegate(mobileSDKInitialCache, networkUtils, localTokenManager, baseSharedPreferences, baseUserDelegateService, judgeLocalNetworkCallbackFactory, loginAssignedGatewayCallbackFactory);
    }

    @Override
    public LocalGatewayControllerDelegate get() {
        // Calls each provider's get() once per delegate built, in constructor order, so a provider
        // that creates new objects gives each delegate its own.
        return newInstance(mobileSDKInitialCacheProvider.get(),networkUtilsProvider.get(),localTokenManagerProvider.get(),baseSharedPreferencesProvider.get(),baseUserDelegateServiceProvider.get(),judgeLocalNetworkCallbackFactoryProvider.get(),loginAssignedGatewayCallbackFactoryProvider.get());
    }
}
