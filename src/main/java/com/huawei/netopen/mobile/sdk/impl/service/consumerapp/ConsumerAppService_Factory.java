/*
 * Supplies ConsumerAppService to the injection graph in two steps. The constructor gets only the
 * XC adapter. The base-class fields are then filled through BaseDelegateService_MembersInjector
 * from five more providers. Each get() yields a new, fully injected instance; the object must
 * exist before its members can be set, which fixes that order.
 */
package com.huawei.netopen.mobile.sdk.impl.service.consumerapp;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class ConsumerAppService_Factory implements Factory<ConsumerAppService> {
    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public ConsumerAppService_Factory(Provider<XCAdapter> xcAdapterProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.xcAdapterProvider = xcAdapterProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public ConsumerAppService get() {
        // The XC adapter is the only constructor argument, and the service's constructor does not
        // keep it.
        ConsumerAppService instance = newInstance(xcAdapterProvider.get());
        // Members are set after construction, so the constructor could not use the preferences,
        // token manager, REST util, request queue or initial cache; it uses none of them.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // Returned only after all five members are injected.
        return instance;
    }

    public static ConsumerAppService_Factory create(Provider<XCAdapter> xcAdapterProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new ConsumerAppService_Factory(xcAdapterProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Builds the bare object; base-class members stay unset unless the caller injects them, as
     * get() does.
     */
    public static ConsumerAppService newInstance(XCAdapter xcAdapter) {
        return new ConsumerAppService(xcAdapter);
    }
}
