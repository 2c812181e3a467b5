/*
 * Handles LOCAL requests only: canHandle keeps Request instances whose method is TCP.
 * processRequest queues a task on one background thread that builds a Response, fills it from the
 * gateway reply, and passes the request and response to QueueItemDeliverHelper, which calls the
 * service's doResponse on the main thread.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import dagger.Lazy;

import javax.inject.Inject;

import lombok.NonNull;

/**
 * Sends LOCAL requests to the gateway on the LAN: TLS over TCP to the Wi-Fi DHCP gateway on the
 * request's port, and hands the reply back through the QueueItemDeliverHelper.
 */
public class TCPQueue extends DeliveryQueue {
    /**
     * A single worker thread, so gateway requests are sent one at a time in the order they were
     * processed.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    private final NetworkUtils networkUtils;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    private final QueueItemDeliverHelper queueItemDeliverHelper;

    @Inject
    public TCPQueue(NetworkUtils networkUtils, MobileSDKInitialCache mobileSDKInitialCache, Lazy<RestUtil> restUtil,
            QueueItemDeliverHelper queueItemDeliverHelper) {
        this.networkUtils = networkUtils;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.queueItemDeliverHelper = queueItemDeliverHelper;
    }

    @Override
    protected <T> boolean canHandle(@NonNull NetworkRequest<T> request) {
        // The instanceof test lets processRequest cast to Request without failing.
        return request instanceof Request && request.getRequestType() == NetworkRequest.RequestType.LOCAL;
    }

    @Override
    protected <T> void processRequest(@NonNull NetworkRequest<T> request) {
        Request<T> tcpRequest = (Request<T>) request;
        executor.execute(() -> {
            Response<T> response = new Response<>();
            response.setCallback(tcpRequest.getCallback());
            response.setServiceNumber(tcpRequest.getServiceNumber());
            response.setTourParams(tcpRequest.getTourParams());
            // The gateway address is looked up again for every request rather than cached.
            String gateway = networkUtils.getWifiHost(mobileSDKInitialCache.getCtx());
            // Bind search uses only the gateway address; otherwise the body is sent to the
            // request's port with the request's SSL flag.
            response.setResponseStr(tcpRequest.isBindSearchFlag() ? networkUtils.bindSearch(gateway)
                    : networkUtils.sendMessage(gateway, tcpRequest.getBody(), tcpRequest.isSupportSSLFlag(),
                    tcpRequest.getPort()));
            queueItemDeliverHelper.deliveryResponse(tcpRequest, response);
        });
    }
}
