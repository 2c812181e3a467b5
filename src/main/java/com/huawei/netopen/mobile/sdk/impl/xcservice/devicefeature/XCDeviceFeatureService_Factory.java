/*
 * Assembles XCDeviceFeatureService in two steps. First, newInstance receives the CommonWrapper and
 * CmdWrapper. Then five BaseDelegateService members are set through
 * BaseDelegateService_MembersInjector, among them the localTokenManager that getFeatureList checks
 * to pick its route. Seven providers are held, and each get() reads every one of them once, so
 * each call yields a new service.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class XCDeviceFeatureService_Factory implements Factory<XCDeviceFeatureService> {
    /**
     * This provider and the next four feed member injection only; none of them reaches the
     * constructor.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * This provider and cmdWrapperProvider are the only two passed to the constructor.
     */
    private final Provider<CommonWrapper> commonWrapperProvider;

    private final Provider<CmdWrapper> cmdWrapperProvider;

    /**
     * Only stores the providers; the order, with member-injection providers first and constructor
     * ones last, must match create().
     */
    public XCDeviceFeatureService_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.commonWrapperProvider = commonWrapperProvider;
        this.cmdWrapperProvider = cmdWrapperProvider;
    }

    @Override
    public XCDeviceFeatureService get() {
        // Construction comes first because members are injected into an existing instance.
        XCDeviceFeatureService instance = newInstance(commonWrapperProvider.get(), cmdWrapperProvider.get());
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        // getFeatureList calls localTokenManager.checkNearWay, and that field is set in this
        // block, so an instance made by newInstance alone is not ready for getFeatureList.
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        return instance;
    }

    /**
     * Returns a new factory holding the same seven providers, in the constructor's order.
     */
    public static XCDeviceFeatureService_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<CmdWrapper> cmdWrapperProvider) {
        return new XCDeviceFeatureService_Factory(baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider, commonWrapperProvider, cmdWrapperProvider);
    }

    /**
     * Builds the service without member injection; get() completes the setup.
     */
    public static XCDeviceFeatureService newInstance(CommonWrapper commonWrapper, CmdWrapper cmdWrapper) {
        return new XCDeviceFeatureService(commonWrapper, cmdWrapper);
    }
}
