/*
 * Builds IPerfSpeedTestServiceImpl objects for the Dagger graph. create stores six providers, and
 * each get call pulls one value from every provider. It passes the wrapper to the constructor
 * through newInstance, then sets the five inherited BaseDelegateService members through
 * BaseDelegateService_MembersInjector.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.IPerfSpeedTestWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies IPerfSpeedTestServiceImpl: the wrapper through the constructor, then the five members
 * of BaseDelegateService.
 */
@DaggerGenerated
public final class IPerfSpeedTestServiceImpl_Factory implements Factory<IPerfSpeedTestServiceImpl> {
    /**
     * Only this provider feeds the constructor; the other five feed member injection after
     * construction.
     */
    private final Provider<IPerfSpeedTestWrapper> iPerfSpeedTestWrapperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Stores the providers without calling them, so no dependency is resolved until get runs.
     */
    public IPerfSpeedTestServiceImpl_Factory(Provider<IPerfSpeedTestWrapper> iPerfSpeedTestWrapperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.iPerfSpeedTestWrapperProvider = iPerfSpeedTestWrapperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    /**
     * Static equivalent of the constructor; each call returns a new factory around the same six
     * providers.
     */
    public static IPerfSpeedTestServiceImpl_Factory create(Provider<IPerfSpeedTestWrapper> iPerfSpeedTestWrapperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new IPerfSpeedTestServiceImpl_Factory(iPerfSpeedTestWrapperProvider, baseSharedPreferencesProvider,
                localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Builds the object from its constructor dependency only; the five BaseDelegateService members
     * are not injected here.
     */
    public static IPerfSpeedTestServiceImpl newInstance(IPerfSpeedTestWrapper iPerfSpeedTestWrapper) {
        return new IPerfSpeedTestServiceImpl(iPerfSpeedTestWrapper);
    }

    @Override
    public IPerfSpeedTestServiceImpl get() {
        // Each call asks every provider anew and makes a new instance, because the factory holds
        // no cached object.
        IPerfSpeedTestServiceImpl instance = newInstance(iPerfSpeedTestWrapperProvider.get());
        // Members are injected only after the constructor has returned, so the
        // IPerfSpeedTestServiceImpl constructor cannot rely on them. The five calls always run in
        // this fixed order.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // A provider that throws stops get before this line, so the caller never receives a partly
        // injected instance.
        return instance;
    }
}
