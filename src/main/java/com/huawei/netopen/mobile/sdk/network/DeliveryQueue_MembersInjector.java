package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import unnamed.d50;
import unnamed.j40;

/**
 * inject delivery queue
 */
@DaggerGenerated
public final class DeliveryQueue_MembersInjector implements j40<DeliveryQueue> {

    private final d50<RequestHandlerRepository> requestHandlerRepositoryProvider;

    private final d50<RequestContext> requestContextProvider;

    public DeliveryQueue_MembersInjector(d50<RequestHandlerRepository> requestHandlerRepositoryProvider,
            d50<RequestContext> requestContextProvider) {
        this.requestHandlerRepositoryProvider = requestHandlerRepositoryProvider;
        this.requestContextProvider = requestContextProvider;
    }

    /**
     * @param requestHandlerRepositoryProvider requestHandlerRepository
     * @param requestContextProvider           requestContext
     * @return members injector for DeliveryQueue
     */
    public static j40<DeliveryQueue> create(d50<RequestHandlerRepository> requestHandlerRepositoryProvider,
            d50<RequestContext> requestContextProvider) {
        return new DeliveryQueue_MembersInjector(requestHandlerRepositoryProvider, requestContextProvider);
    }

    /**
     * @param instance      DeliveryQueue
     * @param requestContext requestContext
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.network.DeliveryQueue.requestContext")
    public static void injectRequestContext(DeliveryQueue instance, RequestContext requestContext) {
        instance.requestContext = requestContext;
    }

    /**
     * @param instance                  DeliveryQueue
     * @param requestHandlerRepository requestHandlerRepository
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.network.DeliveryQueue.requestHandlerRepository")
    public static void injectRequestHandlerRepository(DeliveryQueue instance,
            RequestHandlerRepository requestHandlerRepository) {
        instance.requestHandlerRepository = requestHandlerRepository;
    }

    @Override
    public void injectMembers(DeliveryQueue instance) {
        injectRequestHandlerRepository(instance, requestHandlerRepositoryProvider.get());
        injectRequestContext(instance, requestContextProvider.get());
    }
}
