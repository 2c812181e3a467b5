/*
 * Builds NasStorageService by passing a CmdWrapper to its constructor and then setting the five
 * BaseDelegateService members through BaseDelegateService_MembersInjector. The constructor or
 * create stores the six providers. get asks each of them once per call, so every get returns a
 * new, fully injected service.
 */
package com.huawei.netopen.mobile.sdk.impl.service.nas;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NasStorageService_Factory implements Factory<NasStorageService> {
    /**
     * The providers are held, not called, until get runs, so creating the factory requests no
     * dependency.
     */
    private final Provider<CmdWrapper> cmdWrapperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public NasStorageService_Factory(Provider<CmdWrapper> cmdWrapperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.cmdWrapperProvider = cmdWrapperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public NasStorageService get() {
        // Construction comes first so the injector calls have an object to fill.
        NasStorageService instance = newInstance(cmdWrapperProvider.get());
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // get returns the instance only after all five base members are set.
        return instance;
    }

    public static NasStorageService_Factory create(Provider<CmdWrapper> cmdWrapperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new NasStorageService_Factory(cmdWrapperProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Returns a service without the base members; only get adds them.
     */
    public static NasStorageService newInstance(CmdWrapper cmdWrapper) {
        return new NasStorageService(cmdWrapper);
    }
}
