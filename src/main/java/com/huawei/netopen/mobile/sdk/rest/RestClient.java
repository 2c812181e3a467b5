/*
 * Turns a RestRequest into an HTTP request on the shared OkHttpQueue, with the response delivered
 * as a JSONObject by rest or as a String by restWithStringCallback. Both methods copy the same
 * fields from the request into a builder: uri, method, parameters, both timeouts, headers and the
 * listener. A request that fails the parameter check is not queued; the error is logged, and the
 * listener, when present, gets ActionException "-5" on the calling thread.
 */
package com.huawei.netopen.mobile.sdk.rest;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;

import lombok.NonNull;

import javax.inject.Inject;

public class RestClient {

    private static final String TAG = RestClient.class.getName();

    @NonNull
    private final RestUtil restUtil;

    @NonNull
    private final OkHttpQueue okHttpQueue;

    @Inject
    public RestClient(@NonNull RestUtil restUtil, @NonNull OkHttpQueue okHttpQueue) {
        this.restUtil = restUtil;
        this.okHttpQueue = okHttpQueue;
    }

    /**
     * Returns true when the request must be rejected. A null header map counts as legal; otherwise
     * CommonUtil.isParamsNull decides from parameters, method and uri. A plain RestRequest never
     * yields a null header, because getHeader creates an empty map.
     */
    private boolean isParamsIllegal(RestRequest restRequest) {
        if (restRequest.getHeader() == null) {
            return false;
        }
        return CommonUtil.isParamsNull(restRequest.getParameters(), restRequest.getMethod(), restRequest.getUri());
    }

    /**
     * The result and any error reach the caller only through the listener; the method itself
     * returns as soon as the request is queued or rejected.
     */
    public void rest(@NonNull RestRequest restRequest, Response.Listener<JSONObject> listener) {

        if (!isParamsIllegal(restRequest)) {
            String uri = restRequest.getUri();
            HttpMethod method = restRequest.getMethod();
            JSONObject params = restRequest.getParameters();

            HttpJsonRequest.HttpJsonRequestBuilder httpJsonRequestBuilder =
                    new HttpJsonRequest.HttpJsonRequestBuilder(restUtil);
            httpJsonRequestBuilder.path(uri).method(method).parameters(params)
                    .connectTimeOut(restRequest.getConnectTimeout()).readTimeout(restRequest.getReadTimeout())
                    .listener(listener);
            httpJsonRequestBuilder.headers(restRequest.getHeader());
            // The JSON variant queues an XCHttpJsonRequest built from the builder, while the
            // String variant queues a plain HttpStringRequest.
            XCHttpJsonRequest xcHttpJsonRequest = new XCHttpJsonRequest(httpJsonRequestBuilder);
            okHttpQueue.add(xcHttpJsonRequest);
        } else {
            Logger.error(TAG, "Param is empty, please check");
            if (listener != null) {
                listener.onError(new ActionException("-5"));
            }
        }
    }

    public void restWithStringCallback(@NonNull RestRequest restRequest, Response.Listener<String> listener) {
        if (!isParamsIllegal(restRequest)) {
            String uri = restRequest.getUri();
            HttpMethod method = restRequest.getMethod();
            JSONObject params = restRequest.getParameters();

            HttpStringRequest.HttpStringRequestBuilder httpStringRequestBuilder =
                    new HttpStringRequest.HttpStringRequestBuilder(restUtil);
            httpStringRequestBuilder.path(uri).method(method).parameters(params)
                    .connectTimeOut(restRequest.getConnectTimeout()).readTimeout(restRequest.getReadTimeout())
                    .listener(listener);
            httpStringRequestBuilder.headers(restRequest.getHeader());
            okHttpQueue.add(new HttpStringRequest(httpStringRequestBuilder));
        } else {
            Logger.error(TAG, "Param is empty, please check");
            if (listener != null) {
                listener.onError(new ActionException("-5"));
            }
        }
    }
}
