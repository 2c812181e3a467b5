package com.huawei.netopen.mobile.sdk.network.plugin;

import java.util.Set;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import unnamed.HandlerQualifier;
import javax.inject.Inject;

/**
 * RequestHandlerRepository class.
 *
 */
@Getter
@Setter
public class RequestHandlerRepository {

    @NonNull
    private Set<RequestHandler> networkPlugins;

    /**
     * Instantiates a new Request handler repository.
     *
     * @param networkPlugins the network plugins
     */
    @Inject
    public RequestHandlerRepository(@HandlerQualifier @NonNull final Set<RequestHandler> networkPlugins) {
        this.networkPlugins = networkPlugins;
    }
}
