/*
 * Builds DPIService in two steps. The constructor takes only a DpiWrapper, and get then sets the
 * five inherited members through BaseDelegateService_MembersInjector before returning the service.
 * The six providers are stored when the factory is made, and each is asked once per get call.
 * Every get therefore yields a new service, whose dependencies are shared or fresh according to
 * what each provider returns.
 */
package com.huawei.netopen.mobile.sdk.impl.service.dpi;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.DpiWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies DPIService to the injection graph: the wrapper through the constructor, then the five
 * members of BaseDelegateService.
 */
@DaggerGenerated
public final class DPIService_Factory implements Factory<DPIService> {
    /**
     * The providers are held, not called, until get runs.
     */
    private final Provider<DpiWrapper> dpiWrapperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public DPIService_Factory(Provider<DpiWrapper> dpiWrapperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.dpiWrapperProvider = dpiWrapperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public static DPIService_Factory create(Provider<DpiWrapper> dpiWrapperProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new DPIService_Factory(dpiWrapperProvider, baseSharedPreferencesProvider, localTokenManagerProvider,
                restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Returns a service with only the wrapper set. A caller using this directly must inject the
     * five base members itself, since get is the only place in this factory that does.
     */
    public static DPIService newInstance(DpiWrapper dpiWrapper) {
        return new DPIService(dpiWrapper);
    }

    @Override
    public DPIService get() {
        // Construction must come first, because the member injections need an existing instance to
        // write into.
        DPIService instance = newInstance(dpiWrapperProvider.get());
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // get hands the instance out only after all five injections, so its callers never receive
        // a half-filled service.
        return instance;
    }
}
