package com.huawei.netopen.mobile.sdk.network.plugin;

import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

import lombok.NonNull;

import javax.inject.Inject;

/**
 * NoOpRequestHandler class.
 *
 */
public class NoOpRequestHandler implements RequestHandler {
    /**
     * Instantiates a new No op request handler.
     */
    @Inject
    public NoOpRequestHandler() {
    }

    @Override
    public String getDescription() {
        return "No-Ops dummy handler.";
    }

    @Override
    public String getName() {
        return NoOpRequestHandler.class.getName();
    }

    /**
     * Handle request network request.
     *
     * @param <T>                  the type parameter
     * @param request              the request
     * @param networkPluginContext the network plugin context
     * @return the network request
     */
    @Override
    public <T> NetworkRequest<T> handleRequest(@NonNull final NetworkRequest<T> request, @NonNull final RequestContext networkPluginContext) {
        // Returns the same request untouched for every type and context, so adding this handler to
        // the set changes nothing.
        return request;
    }
}
