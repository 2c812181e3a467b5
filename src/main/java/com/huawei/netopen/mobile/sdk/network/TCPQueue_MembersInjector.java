/*
 * Sets the request handler repository and request context on a TCPQueue that already exists, for a
 * queue that was built without TCPQueue_Factory. It performs the same two writes as the factory's
 * get(), in the same order, through the injector methods declared for DeliveryQueue.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;

import dagger.internal.DaggerGenerated;

import dagger.MembersInjector;
import javax.inject.Provider;

@DaggerGenerated
public final class TCPQueue_MembersInjector implements MembersInjector<TCPQueue> {
    private final Provider<RequestHandlerRepository> requestHandlerRepositoryProvider;

    private final Provider<RequestContext> requestContextProvider;

    public TCPQueue_MembersInjector(
            Provider<RequestHandlerRepository> requestHandlerRepositoryProvider,
            Provider<RequestContext> requestContextProvider) {
        this.requestHandlerRepositoryProvider = requestHandlerRepositoryProvider;
        this.requestContextProvider = requestContextProvider;
    }

    @Override
    public void injectMembers(TCPQueue instance) {
        DeliveryQueue_MembersInjector.injectRequestHandlerRepository(
                instance, requestHandlerRepositoryProvider.get());
        DeliveryQueue_MembersInjector.injectRequestContext(instance, requestContextProvider.get());
    }

    public static MembersInjector<TCPQueue> create(
            Provider<RequestHandlerRepository> requestHandlerRepositoryProvider,
            Provider<RequestContext> requestContextProvider) {
        return new TCPQueue_MembersInjector(requestHandlerRepositoryProvider, requestContextProvider);
    }

}
