/*
 * Builds OkHttpQueue in two stages: constructor injection of the eight objects OkHttpQueue takes,
 * then field injection of a RequestHandlerRepository and a RequestContext into the DeliveryQueue
 * part through DeliveryQueue_MembersInjector. create() stores all ten providers, and get()
 * resolves every one of them each time it runs. newInstance() covers only the first stage, so a
 * queue obtained from it directly lacks the two injected members until they are injected
 * separately.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;
import com.huawei.netopen.mobile.sdk.network.response.ConsumerResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.EplusResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.MaintenanceResponseHandler;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class OkHttpQueue_Factory implements Factory<OkHttpQueue> {
    /**
     * The providers for the constructor arguments come first, in the same order as OkHttpQueue's
     * constructor parameters.
     */
    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<RequestAdapterFactory> requestAdapterFactoryProvider;

    private final Provider<RestUtil> restUtilProvider;

    private final Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<EplusResponseHandler> eplusResponseHandlerProvider;

    private final Provider<ConsumerResponseHandler> consumerResponseHandlerProvider;

    private final Provider<MaintenanceResponseHandler> maintenanceResponseHandlerProvider;

    /**
     * Used only by get() for the field injection step; OkHttpQueue's constructor does not take
     * this object.
     */
    private final Provider<RequestHandlerRepository> requestHandlerRepositoryProvider;

    /**
     * Like the repository provider, this is needed only after construction, for the second
     * injection step.
     */
    private final Provider<RequestContext> requestContextProvider;

    public OkHttpQueue_Factory(Provider<ThreadUtils> threadUtilsProvider, Provider<RequestAdapterFactory> requestAdapterFactoryProvider, Provider<RestUtil> restUtilProvider, Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<EplusResponseHandler> eplusResponseHandlerProvider, Provider<ConsumerResponseHandler> consumerResponseHandlerProvider, Provider<MaintenanceResponseHandler> maintenanceResponseHandlerProvider, Provider<RequestHandlerRepository> requestHandlerRepositoryProvider, Provider<RequestContext> requestContextProvider) {
        this.threadUtilsProvider = threadUtilsProvider;
        this.requestAdapterFactoryProvider = requestAdapterFactoryProvider;
        this.restUtilProvider = restUtilProvider;
        this.hwHttpUrlConnectionFactoryProvider = hwHttpUrlConnectionFactoryProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.eplusResponseHandlerProvider = eplusResponseHandlerProvider;
        this.consumerResponseHandlerProvider = consumerResponseHandlerProvider;
        this.maintenanceResponseHandlerProvider = maintenanceResponseHandlerProvider;
        this.requestHandlerRepositoryProvider = requestHandlerRepositoryProvider;
        this.requestContextProvider = requestContextProvider;
    }

    @Override
    public OkHttpQueue get() {
        // All eight constructor providers are resolved here, in parameter order, before any field
        // injection takes place.
        OkHttpQueue instance = newInstance(threadUtilsProvider.get(), requestAdapterFactoryProvider.get(), restUtilProvider.get(), hwHttpUrlConnectionFactoryProvider.get(), mobileSDKInitialCacheProvider.get(), eplusResponseHandlerProvider.get(), consumerResponseHandlerProvider.get(), maintenanceResponseHandlerProvider.get());
        // Field injection runs after the constructor has returned, so OkHttpQueue's constructor
        // cannot rely on the repository or the request context being set.
        DeliveryQueue_MembersInjector.injectRequestHandlerRepository(instance, requestHandlerRepositoryProvider.get());
        DeliveryQueue_MembersInjector.injectRequestContext(instance, requestContextProvider.get());
        // Only here does the queue leave with both stages done; each call returns a distinct
        // instance.
        return instance;
    }

    /**
     * Keeps the providers unresolved; nothing is created until get() is called.
     */
    public static OkHttpQueue_Factory create(Provider<ThreadUtils> threadUtilsProvider, Provider<RequestAdapterFactory> requestAdapterFactoryProvider, Provider<RestUtil> restUtilProvider, Provider<HwHttpUrlConnectionFactory> hwHttpUrlConnectionFactoryProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<EplusResponseHandler> eplusResponseHandlerProvider, Provider<ConsumerResponseHandler> consumerResponseHandlerProvider, Provider<MaintenanceResponseHandler> maintenanceResponseHandlerProvider, Provider<RequestHandlerRepository> requestHandlerRepositoryProvider, Provider<RequestContext> requestContextProvider) {
        return new OkHttpQueue_Factory(threadUtilsProvider, requestAdapterFactoryProvider, restUtilProvider, hwHttpUrlConnectionFactoryProvider, mobileSDKInitialCacheProvider, eplusResponseHandlerProvider, consumerResponseHandlerProvider, maintenanceResponseHandlerProvider, requestHandlerRepositoryProvider, requestContextProvider);
    }

    /**
     * Constructor injection only: this method sets neither the RequestHandlerRepository nor the
     * RequestContext field.
     */
    public static OkHttpQueue newInstance(ThreadUtils threadUtils, RequestAdapterFactory requestAdapterFactory, RestUtil restUtil, HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory, MobileSDKInitialCache mobileSDKInitialCache, EplusResponseHandler eplusResponseHandler, ConsumerResponseHandler consumerResponseHandler, MaintenanceResponseHandler maintenanceResponseHandler) {
        return new OkHttpQueue(threadUtils, requestAdapterFactory, restUtil, hwHttpUrlConnectionFactory, mobileSDKInitialCache, eplusResponseHandler, consumerResponseHandler, maintenanceResponseHandler);
    }
}
