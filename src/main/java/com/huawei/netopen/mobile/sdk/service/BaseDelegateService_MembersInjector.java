/*
 * Performs field injection for BaseDelegateService. It keeps one Provider per injected field, and
 * injectMembers pulls a value from each and assigns it through the matching static inject method.
 * The static methods also let a caller set a single field directly; they can write the protected
 * fields because this class sits in the same package.
 */
package com.huawei.netopen.mobile.sdk.service;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;

import dagger.internal.InjectedFieldSignature;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;
import dagger.MembersInjector;

@DaggerGenerated
public final class BaseDelegateService_MembersInjector implements MembersInjector<BaseDelegateService> {

    /**
     * There are five providers, one for each injected field of BaseDelegateService; each is asked
     * for a value once per injectMembers call.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public BaseDelegateService_MembersInjector(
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

    /**
     * A static alternative to the constructor with the same five providers; each call returns a
     * new injector.
     */
    public static MembersInjector<BaseDelegateService> create(
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider,
            Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new BaseDelegateService_MembersInjector(
                baseSharedPreferencesProvider,
                localTokenManagerProvider,
                restUtilProvider,
                requestQueueProvider,
                mobileSDKInitialCacheProvider);
    }

    /**
     * The annotation records the fully qualified name of the field this method writes.
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.baseSharedPreferences")
    public static void injectBaseSharedPreferences(
            BaseDelegateService instance, BaseSharedPreferences baseSharedPreferences) {
        // Assigns without a null check, so a null argument leaves the field null.
        instance.baseSharedPreferences = baseSharedPreferences;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.localTokenManager")
    public static void injectLocalTokenManager(
            BaseDelegateService instance, LocalTokenManager localTokenManager) {
        instance.localTokenManager = localTokenManager;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.mobileSDKInitialCache")
    public static void injectMobileSDKInitialCache(
            BaseDelegateService instance, MobileSDKInitialCache mobileSDKInitialCache) {
        instance.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.requestQueue")
    public static void injectRequestQueue(BaseDelegateService instance, RequestQueue requestQueue) {
        instance.requestQueue = requestQueue;
    }

    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.service.BaseDelegateService.restUtil")
    public static void injectRestUtil(BaseDelegateService instance, RestUtil restUtil) {
        instance.restUtil = restUtil;
    }

    /**
     * Fills the fields in a fixed order: baseSharedPreferences, localTokenManager, restUtil,
     * requestQueue, then mobileSDKInitialCache. A provider that throws stops the injection with
     * the earlier fields already set.
     */
    @Override
    public void injectMembers(BaseDelegateService instance) {
        injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        injectLocalTokenManager(instance, localTokenManagerProvider.get());
        injectRestUtil(instance, restUtilProvider.get());
        injectRequestQueue(instance, requestQueueProvider.get());
        injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
    }
}
