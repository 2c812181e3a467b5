/*
 * Supplies XCSystemService instances to Dagger through twelve stored providers. get builds the
 * service from seven of them through newInstance. It then passes the other five to
 * BaseDelegateService_MembersInjector for the service's inherited fields. Because
 * XCSystemService's constructor discards its arguments, the member-injected values are the only
 * state the built instance holds. create mirrors the constructor. newInstance is the bare
 * construction step without injection.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.system;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.SystemWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class XCSystemService_Factory implements Factory<XCSystemService> {
    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<CommonWrapper> commonWrapperProvider;

    /**
     * initialCacheProvider feeds the constructor argument, and mobileSDKInitialCacheProvider feeds
     * the inherited field through injectMobileSDKInitialCache. Each injection site has its own
     * provider even though both have the same type.
     */
    private final Provider<MobileSDKInitialCache> initialCacheProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<FileUtil> fileUtilProvider;

    private final Provider<LoginBeanUtil> loginBeanUtilProvider;

    private final Provider<SystemWrapper> systemWrapperProvider;

    /**
     * Only stores the providers; none of them is called until get.
     */
    public XCSystemService_Factory(Provider<XCAdapter> xcAdapterProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<MobileSDKInitialCache> initialCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<FileUtil> fileUtilProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<SystemWrapper> systemWrapperProvider) {
        this.xcAdapterProvider = xcAdapterProvider;
        this.commonWrapperProvider = commonWrapperProvider;
        this.initialCacheProvider = initialCacheProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.fileUtilProvider = fileUtilProvider;
        this.loginBeanUtilProvider = loginBeanUtilProvider;
        this.systemWrapperProvider = systemWrapperProvider;
    }

    @Override
    public XCSystemService get() {
        // All seven constructor providers are still resolved on every get, even though
        // XCSystemService keeps none of the values. Any side effect of building them happens once
        // per call.
        XCSystemService instance = newInstance(xcAdapterProvider.get(), commonWrapperProvider.get(), initialCacheProvider.get(), userSDKCacheProvider.get(), fileUtilProvider.get(), loginBeanUtilProvider.get(), systemWrapperProvider.get());
        // These five calls run after construction and set the fields the service actually keeps.
        // The order is preferences, token manager, RestUtil, request queue, then initial cache.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        return instance;
    }

    /**
     * Static entry point with the same parameter order as the constructor; the two
     * MobileSDKInitialCache providers must not be swapped.
     */
    public static XCSystemService_Factory create(Provider<XCAdapter> xcAdapterProvider, Provider<CommonWrapper> commonWrapperProvider, Provider<MobileSDKInitialCache> initialCacheProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<FileUtil> fileUtilProvider, Provider<LoginBeanUtil> loginBeanUtilProvider, Provider<SystemWrapper> systemWrapperProvider) {
        return new XCSystemService_Factory(xcAdapterProvider, commonWrapperProvider, initialCacheProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider, userSDKCacheProvider, fileUtilProvider, loginBeanUtilProvider, systemWrapperProvider);
    }

    /**
     * Construction alone: an instance made here skips the five member injections done in get, so
     * its BaseDelegateService fields are not set by this path.
     */
    public static XCSystemService newInstance(XCAdapter xcAdapter, CommonWrapper commonWrapper, MobileSDKInitialCache initialCache, UserSDKCache userSDKCache, FileUtil fileUtil, LoginBeanUtil loginBeanUtil, SystemWrapper systemWrapper) {
        return new XCSystemService(xcAdapter, commonWrapper, initialCache, userSDKCache, fileUtil, loginBeanUtil, systemWrapper);
    }
}
