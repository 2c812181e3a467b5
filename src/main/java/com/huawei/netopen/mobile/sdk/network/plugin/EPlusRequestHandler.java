package com.huawei.netopen.mobile.sdk.network.plugin;

import android.annotation.SuppressLint;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.IEplusHandler;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

import javax.inject.Inject;

/**
 * EPlusRequestHandler class
 *
 */
public class EPlusRequestHandler implements RequestHandler {
    /**
     * The constant X_SUB_APPID
     */
    public static final String X_SUB_APPID = "OptixStarProxy_ms";

    /**
     * The constant JWT
     */
    public static final String JWT = "JWT";

    private static final String TAG = EPlusRequestHandler.class.getCanonicalName();

    /**
     * Instantiates a new E plus request handler.
     */
    @Inject
    public EPlusRequestHandler() {
    }

    @Override
    public String getDescription() {
        return "EPlus APP specific remote connection request handler.";
    }

    @Override
    public String getName() {
        return EPlusRequestHandler.class.getName();
    }

    /**
     * Handle request network request.
     *
     * @param <T>            the type parameter
     * @param request        the request
     * @param requestContext the network plugin context
     * @return the network request
     */
    @SuppressLint("VisibleForTests")
    @Override
    public <T> NetworkRequest<T> handleRequest(@NonNull final NetworkRequest<T> request, @NonNull final RequestContext requestContext) {
        // Only REMOTE requests get EPlus headers. Any other request type passes through unchanged.
        if (request.getRequestType() != NetworkRequest.RequestType.REMOTE) {
            Logger.info(TAG, "Skip handler %s as the input request in type %s is not applicable.",
                    getName(), request.getRequestType());
            return request;
        }

        // Acts only when the app type is EPLUS, so several handlers can be registered side by side
        // and each touches only its own app type.
        if (!requestContext.getMobileSDKInitialCache().getAppType().equals(AppType.EPLUS)) {
            Logger.info(TAG, "Skip handler %s because current context does not support App Type %s.",
                    getName(), AppType.EPLUS.toString());
            return request;
        }

        // Headers are written into the request's own map, so the changes travel with the returned
        // request. A request without a header map gets a new one.
        Map<String, String> header = request.getHeader();
        if (header == null) {
            header = new HashMap<>();
            request.setHeader(header);
        }
        header.put("x-sub-app-id", X_SUB_APPID);
        header.put("projectId", requestContext.getBaseSharedPreferences().getString("projectId"));

        // Headers from the IEplusHandler are added last, so any key it supplies overrides the
        // x-sub-app-id or projectId set above.
        final IEplusHandler iEplusHandler = requestContext.getMobileSDKInitialCache().getIEplusHandler();
        if (null != iEplusHandler) {
            final Map<String, String> headerMap = iEplusHandler.getHeaderMap();
            if (null != headerMap) {
                header.putAll(headerMap);
            }
        }

        // EXPERIENCE_FLAG defaults to false when unset. Only a true value adds reqType "2".
        if (requestContext.getBaseSharedPreferences().isTrue("EXPERIENCE_FLAG", false)) {
            header.put("reqType", "2");
        }

        return request;
    }
}
