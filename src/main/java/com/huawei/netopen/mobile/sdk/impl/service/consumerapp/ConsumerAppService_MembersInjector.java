/*
 * Fills in the shared dependencies of a ConsumerAppService after it has been built, as a Dagger
 * MembersInjector. The constructor stores five providers. Each call to injectMembers asks every
 * provider for a value and hands it, with the instance, to the matching static setter in
 * BaseDelegateService_MembersInjector. Apart from the providers themselves, no state is kept
 * between calls.
 */
package com.huawei.netopen.mobile.sdk.impl.service.consumerapp;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;

import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Provider;

@DaggerGenerated
public final class ConsumerAppService_MembersInjector implements MembersInjector<ConsumerAppService> {
    /**
     * The five provider fields are final and set once in the constructor. Whether get() returns a
     * shared object or a new one is decided by the provider, not by this class.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public ConsumerAppService_MembersInjector(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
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

    /**
     * Static entry point that gives the same result as calling the constructor with the same five
     * providers in the same order.
     */
    public static MembersInjector<ConsumerAppService> create(
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new ConsumerAppService_MembersInjector(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    @Override
    public void injectMembers(ConsumerAppService instance) {
        // Each provider is read once per injection, in this fixed order. A provider that builds a
        // new object on every get() therefore yields one fresh object per injected instance.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
    }
}
