/*
 * Converts a service's Request into an HttpJsonRequest that carries its own outcome back. The
 * string body is parsed into a JSON object and the method enum is mapped by name onto HttpMethod.
 * An HttpResponseListener is attached that pairs a new network Response with
 * QueueItemDeliverHelper and the original request. Each adapt call builds a new request and a new
 * listener.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.QueueItemDeliverHelper;
import com.huawei.netopen.mobile.sdk.network.Request;

import java.util.HashMap;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import org.apache.commons.lang3.StringUtils;

/**
 * Turns a service's Request into an HTTP JSON request whose outcome goes back to the service.
 */
public class RequestAdapter {
    /**
     * Read timeout passed to every adapted request; no other timeout is set here.
     */
    private static final int READ_TIMEOUT = 20000;

    private final RestUtil restUtil;

    private final QueueItemDeliverHelper queueItemDeliverHelper;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    private final Request<?> request;

    @AssistedInject
    public RequestAdapter(RestUtil restUtil, QueueItemDeliverHelper queueItemDeliverHelper,
            MobileSDKInitialCache mobileSDKInitialCache, @Assisted Request<?> request) {
        this.restUtil = restUtil;
        this.queueItemDeliverHelper = queueItemDeliverHelper;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.request = request;
    }

    public HttpJsonRequest adapt() {
        // A null or empty body (StringUtils.isEmpty treats both the same) sends null parameters
        // rather than an empty JSON object.
        JSONObject parameters = StringUtils.isEmpty(request.getBody()) ? null
                : FastJsonAdapter.parseObject(request.getBody());
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(restUtil);
        // HttpMethod.valueOf throws IllegalArgumentException when the request's method name
        // matches no HttpMethod constant. A null header map is replaced by an empty HashMap so the
        // builder always receives a map.
        builder.path(request.getUrl()).method(HttpMethod.valueOf(request.getMethod().name())).parameters(parameters)
                .headers(request.getHeader() == null ? new HashMap<>() : request.getHeader())
                .readTimeout(READ_TIMEOUT)
                .listener(new HttpResponseListener(new com.huawei.netopen.mobile.sdk.network.Response<>(),
                        queueItemDeliverHelper, request, mobileSDKInitialCache));
        return builder.build();
    }
}
