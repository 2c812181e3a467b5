/*
 * Implements the assisted RequestAdapterFactory by handing each request to RequestAdapter_Factory,
 * which supplies the other three constructor arguments. The static create wraps one instance in a
 * Provider that always returns that same object.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.network.Request;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class RequestAdapterFactory_Impl implements RequestAdapterFactory {
    private final RequestAdapter_Factory delegateFactory;

    RequestAdapterFactory_Impl(RequestAdapter_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public RequestAdapter create(Request<?> request) {
        // Only the request varies per call; the rest comes from the delegate's providers.
        return delegateFactory.get(request);
    }

    public static Provider<RequestAdapterFactory> create(RequestAdapter_Factory delegateFactory) {
        return InstanceFactory.create(new RequestAdapterFactory_Impl(delegateFactory));
    }
}
