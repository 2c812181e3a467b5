/*
 * Builds TCPQueue objects for Dagger. Each get() call reads every provider again and creates a new
 * queue. Four dependencies go into the constructor, with RestUtil wrapped in a Lazy. The request
 * handler repository and request context are then set on the finished object. Callers that already
 * hold a queue can fill those two members with TCPQueue_MembersInjector instead.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;

import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import dagger.Lazy;
import javax.inject.Provider;

@DaggerGenerated
public final class TCPQueue_Factory implements Factory<TCPQueue> {
    /**
     * One provider per dependency. They are only stored here and read in get(), so a failing
     * provider shows up on the first get() call, not when the factory is built.
     */
    private final Provider<NetworkUtils> networkUtilsProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<QueueItemDeliverHelper> queueItemDeliverHelperProvider;

    private final Provider<RequestHandlerRepository> requestHandlerRepositoryProvider;

    private final Provider<RequestContext> requestContextProvider;

    public TCPQueue_Factory(
            Provider<NetworkUtils> networkUtilsProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
            Provider<RestUtil> restUtilProvider,
            Provider<QueueItemDeliverHelper> queueItemDeliverHelperProvider,
            Provider<RequestHandlerRepository> requestHandlerRepositoryProvider,
            Provider<RequestContext> requestContextProvider) {
        this.networkUtilsProvider = networkUtilsProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.restUtilProvider = restUtilProvider;
        this.queueItemDeliverHelperProvider = queueItemDeliverHelperProvider;
        this.requestHandlerRepositoryProvider = requestHandlerRepositoryProvider;
        this.requestContextProvider = requestContextProvider;
    }

    @Override
    public TCPQueue get() {
        // DoubleCheck.lazy defers the RestUtil lookup until the queue first calls get() on the
        // Lazy, and then returns that same instance on later calls.
        TCPQueue instance =
                newInstance(
                        networkUtilsProvider.get(),
                        mobileSDKInitialCacheProvider.get(),
                        DoubleCheck.lazy(restUtilProvider),
                        queueItemDeliverHelperProvider.get());
        // Member injection has to follow construction because it writes into the new instance.
        // Both values come from fresh provider calls, and the injector methods used are the ones
        // declared for DeliveryQueue.
        DeliveryQueue_MembersInjector.injectRequestHandlerRepository(
                instance, requestHandlerRepositoryProvider.get());
        DeliveryQueue_MembersInjector.injectRequestContext(instance, requestContextProvider.get());
        return instance;
    }

    /**
     * Static entry used to wire this factory. It only wraps the providers, so nothing is created
     * until get() is called.
     */
    public static TCPQueue_Factory create(
            Provider<NetworkUtils> networkUtilsProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
            Provider<RestUtil> restUtilProvider,
            Provider<QueueItemDeliverHelper> queueItemDeliverHelperProvider,
            Provider<RequestHandlerRepository> requestHandlerRepositoryProvider,
            Provider<RequestContext> requestContextProvider) {
        return new TCPQueue_Factory(
                networkUtilsProvider,
                mobileSDKInitialCacheProvider,
                restUtilProvider,
                queueItemDeliverHelperProvider,
                requestHandlerRepositoryProvider,
                requestContextProvider);
    }

    /**
     * Builds a queue without member injection, so a queue made here has no request handler
     * repository or request context until those are injected separately.
     */
    public static TCPQueue newInstance(
            NetworkUtils networkUtils,
            MobileSDKInitialCache mobileSDKInitialCache,
            Lazy<RestUtil> restUtilLazy,
            QueueItemDeliverHelper queueItemDeliverHelper) {
        return new TCPQueue(
                networkUtils, mobileSDKInitialCache, restUtilLazy, queueItemDeliverHelper);
    }
}
