/*
 * Fills the two injected fields of a DeliveryQueue from providers. injectMembers asks each
 * provider for a value and assigns the repository first, then the context. The static inject
 * methods assign one field directly, which works because the fields are protected and this class
 * is in the same package. An instance must go through this step before add can apply handlers;
 * otherwise both fields stay null.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;
import dagger.MembersInjector;

/**
 * inject delivery queue
 */
@DaggerGenerated
public final class DeliveryQueue_MembersInjector implements MembersInjector<DeliveryQueue> {

    /**
     * Called once for each injectMembers call.
     */
    private final Provider<RequestHandlerRepository> requestHandlerRepositoryProvider;

    /**
     * Called once for each injectMembers call, after the repository provider.
     */
    private final Provider<RequestContext> requestContextProvider;

    /**
     * Stores the providers only, without calling them.
     */
    public DeliveryQueue_MembersInjector(Provider<RequestHandlerRepository> requestHandlerRepositoryProvider,
            Provider<RequestContext> requestContextProvider) {
        this.requestHandlerRepositoryProvider = requestHandlerRepositoryProvider;
        this.requestContextProvider = requestContextProvider;
    }

    /**
     * @param requestHandlerRepositoryProvider requestHandlerRepository
     * @param requestContextProvider           requestContext
     * @return members injector for DeliveryQueue
     */
    public static MembersInjector<DeliveryQueue> create(Provider<RequestHandlerRepository> requestHandlerRepositoryProvider,
            Provider<RequestContext> requestContextProvider) {
        // Static entry point equivalent to the constructor.
        return new DeliveryQueue_MembersInjector(requestHandlerRepositoryProvider, requestContextProvider);
    }

    /**
     * @param instance      DeliveryQueue
     * @param requestContext requestContext
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.network.DeliveryQueue.requestContext")
    public static void injectRequestContext(DeliveryQueue instance, RequestContext requestContext) {
        // Overwrites any existing value, including with null.
        instance.requestContext = requestContext;
    }

    /**
     * @param instance                  DeliveryQueue
     * @param requestHandlerRepository requestHandlerRepository
     */
    @InjectedFieldSignature("com.huawei.netopen.mobile.sdk.network.DeliveryQueue.requestHandlerRepository")
    public static void injectRequestHandlerRepository(DeliveryQueue instance,
            RequestHandlerRepository requestHandlerRepository) {
        // Overwrites any existing value; a null value makes handleRequest skip all handlers.
        instance.requestHandlerRepository = requestHandlerRepository;
    }

    @Override
    public void injectMembers(DeliveryQueue instance) {
        // Fresh values are fetched on each call, so injecting again replaces both fields.
        injectRequestHandlerRepository(instance, requestHandlerRepositoryProvider.get());
        injectRequestContext(instance, requestContextProvider.get());
    }
}
