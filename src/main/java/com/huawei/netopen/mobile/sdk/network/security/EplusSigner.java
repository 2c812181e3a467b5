/*
 * Copies the header map of the EPLUS handler held in MobileSDKInitialCache onto an outgoing
 * HttpRequest, merging it with any headers the request already has.
 */
package com.huawei.netopen.mobile.sdk.network.security;

import com.huawei.netopen.mobile.sdk.IEplusHandler;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Puts the EPLUS app's current signature headers on a request before it is sent (again).
 */
public class EplusSigner {
    private final MobileSDKInitialCache mobileSDKInitialCache;

    @Inject
    public EplusSigner(MobileSDKInitialCache mobileSDKInitialCache) {
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    public <T> void signRequest(HttpRequest<T> request) {
        IEplusHandler handler = mobileSDKInitialCache.getIEplusHandler();
        // With no handler or no header map, the request is left as it is.
        if (handler == null || handler.getHeaderMap() == null) {
            return;
        }
        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader();
        // A handler header with the same name replaces the request's value; setHeader then stores
        // the merged map on the request.
        header.putAll(handler.getHeaderMap());
        request.setHeader(header);
    }
}
