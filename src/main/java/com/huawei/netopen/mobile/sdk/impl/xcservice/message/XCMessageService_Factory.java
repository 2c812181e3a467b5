/*
 * Supplies XCMessageService instances to Dagger through eleven stored providers. Each get call
 * builds the service from six of them through newInstance. It then hands the other five to
 * BaseDelegateService_MembersInjector to fill the fields the service inherits. The constructor and
 * create only store providers, so no dependency is created until get runs. newInstance is the
 * plain construction step that get shares with any caller already holding the six constructor
 * values. Construction has to come first, because member injection writes into the instance it
 * returns.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.message;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.XCRestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.service.message.helper.MessageHelper;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.MessageWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class XCMessageService_Factory implements Factory<XCMessageService> {
    private final Provider<OkHttpQueue> okHttpQueueProvider;

    /**
     * This RestUtil provider feeds the constructor's RestUtil argument, while restUtilProvider
     * feeds the inherited field through injectRestUtil. Whether both calls return the same object
     * depends on how the RestUtil binding is scoped, not on this class.
     */
    private final Provider<RestUtil> restUtilProvider2;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<XCRestUtil> xcRestUtilProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<MessageWrapper> messageWrapperProvider;

    private final Provider<MessageHelper> messageHelperProvider;

    /**
     * Keeps the providers without calling them, so building the factory has no side effects on the
     * dependency graph.
     */
    public XCMessageService_Factory(Provider<OkHttpQueue> okHttpQueueProvider, Provider<RestUtil> restUtilProvider2, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<XCRestUtil> xcRestUtilProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<MessageWrapper> messageWrapperProvider, Provider<MessageHelper> messageHelperProvider) {
        this.okHttpQueueProvider = okHttpQueueProvider;
        this.restUtilProvider2 = restUtilProvider2;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.xcRestUtilProvider = xcRestUtilProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.messageWrapperProvider = messageWrapperProvider;
        this.messageHelperProvider = messageHelperProvider;
    }

    @Override
    public XCMessageService get() {
        // Each provider's get runs once per call here, so two get calls can receive different
        // objects unless the binding is scoped to return one.
        XCMessageService instance = newInstance(okHttpQueueProvider.get(), restUtilProvider2.get(), xcRestUtilProvider.get(), userSDKCacheProvider.get(), messageWrapperProvider.get(), messageHelperProvider.get());
        // The inherited fields are set only after the constructor returns, so XCMessageService's
        // constructor cannot rely on them. The order is preferences, token manager, RestUtil,
        // request queue, then initial cache.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // At this point the instance has both its six constructor values and its five injected
        // base fields.
        return instance;
    }

    /**
     * Static entry point that does the same as the constructor, with the providers in the same
     * parameter order.
     */
    public static XCMessageService_Factory create(Provider<OkHttpQueue> okHttpQueueProvider, Provider<RestUtil> restUtilProvider2, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider, Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<XCRestUtil> xcRestUtilProvider, Provider<UserSDKCache> userSDKCacheProvider, Provider<MessageWrapper> messageWrapperProvider, Provider<MessageHelper> messageHelperProvider) {
        return new XCMessageService_Factory(okHttpQueueProvider, restUtilProvider2, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider, requestQueueProvider, mobileSDKInitialCacheProvider, xcRestUtilProvider, userSDKCacheProvider, messageWrapperProvider, messageHelperProvider);
    }

    /**
     * Builds the service without member injection, so a caller using this directly gets an
     * instance whose five BaseDelegateService fields this path leaves unset.
     */
    public static XCMessageService newInstance(OkHttpQueue okHttpQueue, RestUtil restUtil, XCRestUtil xcRestUtil, UserSDKCache userSDKCache, MessageWrapper messageWrapper, MessageHelper messageHelper) {
        return new XCMessageService(okHttpQueue, restUtil, xcRestUtil, userSDKCache, messageWrapper, messageHelper);
    }
}
