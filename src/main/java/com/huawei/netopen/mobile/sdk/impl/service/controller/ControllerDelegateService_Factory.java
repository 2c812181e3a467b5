/*
 * Builds a ControllerDelegateService for Dagger. The instance is made with its no-argument
 * constructor. Five members declared on BaseDelegateService are then set on it through
 * BaseDelegateService_MembersInjector: shared preferences, local token manager, REST helper,
 * request queue and initial SDK cache. The providers are kept from construction and read on every
 * get(), so each call yields a new service object wired with whatever the providers return at that
 * moment.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ControllerDelegateService_Factory implements Factory<ControllerDelegateService> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Stores the providers as given without resolving them, so a null provider fails only when
     * get() calls it.
     */
    public ControllerDelegateService_Factory(
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<LocalTokenManager> localTokenManagerProvider,
        Provider<RestUtil> restUtilProvider,
        Provider<RequestQueue> requestQueueProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static ControllerDelegateService_Factory create(
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<LocalTokenManager> localTokenManagerProvider,
        Provider<RestUtil> restUtilProvider,
        Provider<RequestQueue> requestQueueProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new ControllerDelegateService_Factory(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Returns a bare service with none of the five members set; only get() adds them.
     */
    public static ControllerDelegateService newInstance() {
        return new ControllerDelegateService();
    }

    @Override
    public ControllerDelegateService get() {
        // Construction must come first because the injectors write into an existing object. The
        // five injections after it do not depend on one another, and the instance is returned only
        // after all of them have run.
        ControllerDelegateService instance = newInstance();
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        return instance;
    }
}
