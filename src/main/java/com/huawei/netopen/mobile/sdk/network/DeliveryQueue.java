/*
 * Base for request queues. add passes a request through canHandle, then through every registered
 * RequestHandler in turn, and then to processRequest. Each handler gets the output of the one
 * before it, so the order of handlers decides the final request. Subclasses decide which requests
 * they accept and how they send them, while the two fields are filled in by field injection.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestContext;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandler;
import com.huawei.netopen.mobile.sdk.network.plugin.RequestHandlerRepository;

import java.util.Iterator;
import java.util.Set;

import lombok.NonNull;

import javax.inject.Inject;

/**
 * Delivery queue is analog of Volley's request queue.
 */
public abstract class DeliveryQueue {

    /**
     * Public category name constant for remote HTTP queues.
     */
    public static final String QUEUE_CATEGORY_REMOTE_HTTP = "REMOTE_HTTP";

    /**
     * Public category name constant for local TCP queues.
     */
    public static final String QUEUE_CATEGORY_LOCAL_TCP = "LOCAL_TCP";

    private static final String TAG = DeliveryQueue.class.getName();

    /**
     * Null until field injection runs, and handleRequest tolerates that case.
     */
    @Inject
    protected RequestHandlerRepository requestHandlerRepository;

    /**
     * Passed to every handler, and it may be null.
     */
    @Inject
    protected RequestContext requestContext;

    /**
     * 如果队列可以处理请求，则经过自定义处理器处理后提交请求
     *
     * @param request 请求
     */
    public <T> void add(@NonNull NetworkRequest<T> request) {

        // A request that canHandle rejects is dropped by this queue without any log entry.
        if (canHandle(request)) {
            processRequest(handleRequest(request));
        }
    }

    /**
     * 确定请求队列是否可以处理请求
     *
     * @param request 请求
     * @return boolean
     */
    protected abstract <T> boolean canHandle(@NonNull NetworkRequest<T> request);

    /**
     * 处理request
     *
     * @param request 请求
     * @return NetworkRequest
     */
    protected <T> NetworkRequest<T> handleRequest(@NonNull NetworkRequest<T> request) {
        NetworkRequest<T> networkRequest = request;

        // With no repository, the request goes out unchanged after a warning.
        if (requestHandlerRepository == null) {
            Logger.warn(TAG, "No request handler registered!");
        } else {

            // The handlers run in the iteration order of the returned Set.
            Set<RequestHandler> handlers = requestHandlerRepository.getNetworkPlugins();
            Iterator<RequestHandler> it = handlers.iterator();
            while (it.hasNext()) {
                RequestHandler handler = it.next();
                Logger.debug(TAG, "Applying handler: %s", handler.getName());
                // The handler's return value replaces the request for the next handler and for
                // processRequest.
                networkRequest = handler.handleRequest(networkRequest, (requestContext == null ? null : requestContext));
            }
        }

        // With zero handlers, this is the same object that was passed in.
        return networkRequest;
    }

    /**
     * 提交 request
     *
     * @param request 请求
     */
    protected abstract <T> void processRequest(@NonNull NetworkRequest<T> request);

}
