package com.huawei.netopen.mobile.sdk.network.plugin;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import java.util.Set;

import javax.inject.Provider;

/**
 * RequestHandlerRepository_Factory class.
 *
 */
@DaggerGenerated
public final class RequestHandlerRepository_Factory implements Factory<RequestHandlerRepository> {

    /**
     * The set is resolved on each get(), so each repository receives whatever set the provider
     * returns at that moment.
     */
    private final Provider<Set<RequestHandler>> networkPluginsProvider;

    /**
     * Instantiates a new Request handler repository factory.
     *
     * @param networkPluginsProvider the network plugins provider
     */
    public RequestHandlerRepository_Factory(final Provider<Set<RequestHandler>> networkPluginsProvider) {
        this.networkPluginsProvider = networkPluginsProvider;
    }

    @Override
    public RequestHandlerRepository get() {
        // A null set from the provider makes the repository constructor throw NullPointerException
        // through Lombok's @NonNull.
        return newInstance(networkPluginsProvider.get());
    }

    /**
     * Create repository factory.
     *
     * @param networkPluginsProvider the network plugins provider
     * @return the repository factory
     */
    public static RequestHandlerRepository_Factory create(final Provider<Set<RequestHandler>> networkPluginsProvider) {
        return new RequestHandlerRepository_Factory(networkPluginsProvider);
    }

    /**
     * New instance request handler repository.
     *
     * @param networkPlugins the network plugins
     * @return the request handler repository
     */
    public static RequestHandlerRepository newInstance(final Set<RequestHandler> networkPlugins) {
        return new RequestHandlerRepository(networkPlugins);
    }
}
