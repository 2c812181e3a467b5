/*
 * Sends cloud-bound requests: canHandle accepts a request only when its type is REMOTE.
 * processRequest converts it to an HttpRequest, wraps it with RestUtil, the connection factory and
 * a response handler in an HttpNetwork task, and gives that task to ThreadUtils. The response
 * handler is chosen from the app type held in MobileSDKInitialCache at the moment each request is
 * processed, which is why all three handlers are injected up front.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.http.HttpNetwork;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HwHttpUrlConnectionFactory;
import com.huawei.netopen.mobile.sdk.network.http.RequestAdapterFactory;
import com.huawei.netopen.mobile.sdk.network.response.ConsumerResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.EplusResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.MaintenanceResponseHandler;
import com.huawei.netopen.mobile.sdk.network.response.ResponseHandler;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Sends REMOTE requests to the cloud over HTTPS on the SDK's thread pool. A service's Request is
 * first adapted to an HTTP request; the response handler follows the app type.
 */
public class OkHttpQueue extends DeliveryQueue {
    private final ThreadUtils threadUtils;

    private final RequestAdapterFactory requestAdapterFactory;

    private final RestUtil restUtil;

    private final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    private final EplusResponseHandler eplusResponseHandler;

    private final ConsumerResponseHandler consumerResponseHandler;

    private final MaintenanceResponseHandler maintenanceResponseHandler;

    @Inject
    public OkHttpQueue(ThreadUtils threadUtils, RequestAdapterFactory requestAdapterFactory, RestUtil restUtil,
            HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory, MobileSDKInitialCache mobileSDKInitialCache,
            EplusResponseHandler eplusResponseHandler, ConsumerResponseHandler consumerResponseHandler,
            MaintenanceResponseHandler maintenanceResponseHandler) {
        this.threadUtils = threadUtils;
        this.requestAdapterFactory = requestAdapterFactory;
        this.restUtil = restUtil;
        this.hwHttpUrlConnectionFactory = hwHttpUrlConnectionFactory;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.eplusResponseHandler = eplusResponseHandler;
        this.consumerResponseHandler = consumerResponseHandler;
        this.maintenanceResponseHandler = maintenanceResponseHandler;
    }

    /**
     * EPLUS selects eplusResponseHandler and GENERIC the consumer handler. Any other app type,
     * including null, gets the maintenance handler, because equals on an enum constant returns
     * false for null.
     */
    private ResponseHandler getResponseHandler() {
        AppType appType = mobileSDKInitialCache.getAppType();
        if (AppType.EPLUS.equals(appType)) {
            return eplusResponseHandler;
        }
        return AppType.GENERIC.equals(appType) ? consumerResponseHandler : maintenanceResponseHandler;
    }

    @Override
    protected <T> boolean canHandle(@NonNull NetworkRequest<T> request) {
        // A Request with Method.TCP reports LOCAL and is left to TCPQueue; every other method
        // reports REMOTE and is accepted here.
        return request.getRequestType() == NetworkRequest.RequestType.REMOTE;
    }

    @Override
    protected <T> void processRequest(@NonNull NetworkRequest<T> request) {
        // A Request goes through its adapter to become an HttpRequest. Any other accepted request
        // is cast directly, so it must already be an HttpRequest or the cast throws
        // ClassCastException.
        HttpRequest<?> httpRequest = request instanceof Request
                ? requestAdapterFactory.create((Request<?>) request).adapt() : (HttpRequest<?>) request;
        threadUtils.execute(new HttpNetwork<>(restUtil, hwHttpUrlConnectionFactory, httpRequest, getResponseHandler()));
    }
}
