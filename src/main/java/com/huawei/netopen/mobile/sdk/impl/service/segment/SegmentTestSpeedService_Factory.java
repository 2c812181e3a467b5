/*
 * Builds SegmentTestSpeedService for Dagger in two steps: the constructor gets its arguments from
 * the first six providers, and the BaseDelegateService fields are then filled from the remaining
 * five. Each get() asks every provider again and returns a new service. MobileSDKInitialCache has
 * two providers, one for the constructor argument and one for the base-class field, and each is
 * called on its own.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService_MembersInjector;
import com.huawei.netopen.mobile.sdk.wrapper.SegmentSpeedWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Supplies SegmentTestSpeedService: six constructor arguments, then the five members of
 * BaseDelegateService.
 */
@DaggerGenerated
public final class SegmentTestSpeedService_Factory implements Factory<SegmentTestSpeedService> {
    /**
     * The first six providers feed the constructor in its argument order, with
     * initialCacheProvider as the sixth.
     */
    private final Provider<SegmentSpeedWrapper> segmentSpeedWrapperProvider;

    private final Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider;

    private final Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider;

    private final Provider<IPerfTestHelper> iPerfTestHelperProvider;

    private final Provider<IPerfTestUtil> iPerfTestUtilProvider;

    private final Provider<MobileSDKInitialCache> initialCacheProvider;

    /**
     * The remaining five feed BaseDelegateService fields through its members injector.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<RequestQueue> requestQueueProvider;

    /**
     * A second source of the same type, used only for the base-class field; whether it gives the
     * same object as initialCacheProvider depends on how that binding is scoped.
     */
    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Only stores the providers; no dependency is resolved until get().
     */
    public SegmentTestSpeedService_Factory(Provider<SegmentSpeedWrapper> segmentSpeedWrapperProvider,
            Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider,
            Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider,
            Provider<IPerfTestHelper> iPerfTestHelperProvider, Provider<IPerfTestUtil> iPerfTestUtilProvider,
            Provider<MobileSDKInitialCache> initialCacheProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.segmentSpeedWrapperProvider = segmentSpeedWrapperProvider;
        this.phoneNetWorkSpeedObserverProvider = phoneNetWorkSpeedObserverProvider;
        this.staServerTestSpeedDelegateProvider = staServerTestSpeedDelegateProvider;
        this.iPerfTestHelperProvider = iPerfTestHelperProvider;
        this.iPerfTestUtilProvider = iPerfTestUtilProvider;
        this.initialCacheProvider = initialCacheProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.restUtilProvider = restUtilProvider;
        this.requestQueueProvider = requestQueueProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    /**
     * Takes the eleven providers in the same order as the constructor.
     */
    public static SegmentTestSpeedService_Factory create(Provider<SegmentSpeedWrapper> segmentSpeedWrapperProvider,
            Provider<PhoneNetWorkSpeedObserver> phoneNetWorkSpeedObserverProvider,
            Provider<STAServerTestSpeedDelegate> staServerTestSpeedDelegateProvider,
            Provider<IPerfTestHelper> iPerfTestHelperProvider, Provider<IPerfTestUtil> iPerfTestUtilProvider,
            Provider<MobileSDKInitialCache> initialCacheProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<RestUtil> restUtilProvider,
            Provider<RequestQueue> requestQueueProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new SegmentTestSpeedService_Factory(segmentSpeedWrapperProvider, phoneNetWorkSpeedObserverProvider,
                staServerTestSpeedDelegateProvider, iPerfTestHelperProvider, iPerfTestUtilProvider,
                initialCacheProvider, baseSharedPreferencesProvider, localTokenManagerProvider, restUtilProvider,
                requestQueueProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * Builds the service without the base-class fields, so a caller that uses only this must set
     * those fields itself through BaseDelegateService_MembersInjector.
     */
    public static SegmentTestSpeedService newInstance(SegmentSpeedWrapper segmentSpeedWrapper,
            PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver, STAServerTestSpeedDelegate staServerTestSpeedDelegate,
            IPerfTestHelper iPerfTestHelper, IPerfTestUtil iPerfTestUtil, MobileSDKInitialCache initialCache) {
        return new SegmentTestSpeedService(segmentSpeedWrapper, phoneNetWorkSpeedObserver, staServerTestSpeedDelegate,
                iPerfTestHelper, iPerfTestUtil, initialCache);
    }

    @Override
    public SegmentTestSpeedService get() {
        // Construction comes first because members can only be written into an existing object, so
        // the constructor cannot rely on the base-class fields.
        SegmentTestSpeedService instance = newInstance(segmentSpeedWrapperProvider.get(),
                phoneNetWorkSpeedObserverProvider.get(), staServerTestSpeedDelegateProvider.get(),
                iPerfTestHelperProvider.get(), iPerfTestUtilProvider.get(), initialCacheProvider.get());
        // The five base fields are set one at a time in this order, each from its own provider
        // call.
        BaseDelegateService_MembersInjector.injectBaseSharedPreferences(instance, baseSharedPreferencesProvider.get());
        BaseDelegateService_MembersInjector.injectLocalTokenManager(instance, localTokenManagerProvider.get());
        BaseDelegateService_MembersInjector.injectRestUtil(instance, restUtilProvider.get());
        BaseDelegateService_MembersInjector.injectRequestQueue(instance, requestQueueProvider.get());
        BaseDelegateService_MembersInjector.injectMobileSDKInitialCache(instance, mobileSDKInitialCacheProvider.get());
        // The service is returned only after all five fields are set, so get() never hands out a
        // half-filled instance.
        return instance;
    }
}
