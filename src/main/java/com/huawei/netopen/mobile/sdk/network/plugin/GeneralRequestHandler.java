/*
 * Adds the stored token and clientId headers to remote network requests, but only when the app
 * type in the initial cache is GENERIC or MAINTENANCE; any other request or app type passes
 * through unchanged. handleRequest changes and returns the same request object, reading its values
 * from the shared preferences held by the RequestContext.
 */
package com.huawei.netopen.mobile.sdk.network.plugin;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

import javax.inject.Inject;

/**
 * GeneralRequestHandler class
 *
 */
public class GeneralRequestHandler implements RequestHandler {
    private static final String TAG = GeneralRequestHandler.class.getCanonicalName();

    /**
     * Instantiates a new General request handler.
     */
    @Inject
    public GeneralRequestHandler() {
    }

    @Override
    public String getDescription() {
        return "General shared remote connection request handler.";
    }

    @Override
    public String getName() {
        return GeneralRequestHandler.class.getName();
    }

    /**
     * Handle request network request.
     *
     * @param <T>            the type parameter
     * @param request        the request
     * @param requestContext the network plugin context
     * @return the network request
     */
    @Override
    public <T> NetworkRequest<T> handleRequest(@NonNull final NetworkRequest<T> request, @NonNull final RequestContext requestContext) {
        // Local and other non-remote requests are returned untouched, so no credentials are
        // attached to them.
        if (request.getRequestType() != NetworkRequest.RequestType.REMOTE) {
            Logger.info(TAG, "Skip handler %s as the input request in type %s is not applicable.",
                    getName(), request.getRequestType());
            return request;
        }

        // The handler runs when the app type is either GENERIC or MAINTENANCE; both comparisons
        // must fail before the request is skipped.
        if (!requestContext.getMobileSDKInitialCache().getAppType().equals(AppType.GENERIC) &&
                !requestContext.getMobileSDKInitialCache().getAppType().equals(AppType.MAINTENANCE)) {
            Logger.info(TAG, "Skip handler %s because current context does not support App Type %s.",
                    getName(), AppType.GENERIC.toString());
            return request;
        }

        // Headers are written into the request's own map so the changes travel with the returned
        // request; a request without a map gets a new one attached first.
        Map<String, String> header = request.getHeader();
        if (header == null) {
            header = new HashMap<>();
            request.setHeader(header);
        }

        // Any token or clientId entry already in the map is overwritten with whatever the
        // preferences hold at call time.
        header.put("token", requestContext.getBaseSharedPreferences().getString("token"));
        header.put("clientId", requestContext.getBaseSharedPreferences().getString("clientId"));

        return request;
    }
}
