package com.huawei.netopen.mobile.sdk.network.response;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * ConsumerResponseHandler_Factory class
 *
 */
@DaggerGenerated
public final class ConsumerResponseHandler_Factory implements Factory<ConsumerResponseHandler> {

    /**
     * Holds the provider so the NCE handler is resolved only when get() builds a handler.
     */
    private final Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider;

    /**
     * Instantiates a new Consumer response handler factory.
     *
     * @param nceCommonResponseHandlerProvider the nce common response handler provider
     */
    public ConsumerResponseHandler_Factory(final Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider) {
        this.nceCommonResponseHandlerProvider = nceCommonResponseHandlerProvider;
    }

    @Override
    public ConsumerResponseHandler get() {
        // Each call builds a new ConsumerResponseHandler. A null NCE handler makes its constructor
        // throw through Lombok's @NonNull.
        return newInstance(nceCommonResponseHandlerProvider.get());
    }

    /**
     * Create consumer response handler factory.
     *
     * @param nceCommonResponseHandlerProvider the nce common response handler provider
     * @return the consumer response handler factory
     */
    public static ConsumerResponseHandler_Factory create(final Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider) {
        return new ConsumerResponseHandler_Factory(nceCommonResponseHandlerProvider);
    }

    /**
     * New instance consumer response handler.
     *
     * @param nceCommonResponseHandler the nce common response handler
     * @return the consumer response handler
     */
    public static ConsumerResponseHandler newInstance(final NCECommonResponseHandler nceCommonResponseHandler) {
        // Same construction as get(), for callers that already hold the NCE handler.
        return new ConsumerResponseHandler(nceCommonResponseHandler);
    }
}
