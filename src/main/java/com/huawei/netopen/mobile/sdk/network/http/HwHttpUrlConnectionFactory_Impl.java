/*
 * Implements the assisted HwHttpUrlConnectionFactory. Each create call passes its request to
 * HwHttpUrlConnection_Factory, which fills in the other constructor arguments from its providers.
 * The static create wraps one such instance in a Provider that returns that same object every
 * time.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@DaggerGenerated
public final class HwHttpUrlConnectionFactory_Impl implements HwHttpUrlConnectionFactory {
    private final HwHttpUrlConnection_Factory delegateFactory;

    HwHttpUrlConnectionFactory_Impl(HwHttpUrlConnection_Factory delegateFactory) {
        this.delegateFactory = delegateFactory;
    }

    @Override
    public HwHttpUrlConnection create(HttpRequest<?> request) {
        // The caller supplies only the request; the delegate fetches the remaining dependencies on
        // this call.
        return delegateFactory.get(request);
    }

    public static Provider<HwHttpUrlConnectionFactory> create(HwHttpUrlConnection_Factory delegateFactory) {
        return InstanceFactory.create(new HwHttpUrlConnectionFactory_Impl(delegateFactory));
    }
}
