/*
 * Describes one HTTP call whose reply is expected to be a JSON object. The constructor copies the
 * method, headers and timeouts from a HttpJsonRequestBuilder and derives the URL and body from its
 * path and parameters. HttpNetwork later runs the call and feeds the reply to parseResponse. It
 * passes the result or error to one of the deliver methods, which forward it to the builder's
 * listener on the main thread.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;

import java.util.Locale;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * JsonObject格式的请求
 */
public class HttpJsonRequest extends HttpRequest<JSONObject> {
    /**
     * Formats to "application/json; charset=utf-8". HttpStringRequest sends the same content type.
     */
    public static final String PROTOCOL_CONTENT_TYPE = String
            .format(Locale.ENGLISH, "application/json; charset=%s", "utf-8");

    private static final String TAG = HttpJsonRequest.class.getName();

    /**
     * Kept after construction because every deliver method reads the listener from it.
     */
    protected HttpJsonRequestBuilder builder;

    /**
     * The Lombok protected getters for both timeouts implement the abstract getConnectTimeout and
     * getReadTimeout declared in HttpRequest.
     */
    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private int connectTimeout;

    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private int readTimeout;

    /**
     * 构造方法
     * @param builder HttpJsonRequestBuilder
     */
    public HttpJsonRequest(@NonNull HttpJsonRequestBuilder builder) {
        this.builder = builder;
        this.headers = builder.headers();
        this.method = builder.method();
        this.connectTimeout = builder.connectTimeOut();
        this.baseUrl = generateBaseUrl(builder);
        this.body = generateBody(builder);
        this.contentType = PROTOCOL_CONTENT_TYPE;
        this.readTimeout = builder.readTimeout();
    }

    private String generateBaseUrl(HttpJsonRequestBuilder builder) {
        // For GET the parameters go into the URL through RestUtil.getUrl. Any other method gets
        // the plain path URL from postUrl, and its parameters travel in the body instead.
        if (HttpMethod.GET == builder.method()) {
            return builder.restUtil().getUrl(builder.path(), builder.parameters());
        }
        return builder.restUtil().postUrl(builder.path());
    }

    private String generateBody(HttpJsonRequestBuilder builder) {
        // The body is filled for every method, GET included. With no parameters it is an empty
        // string rather than null.
        if (builder.parameters() != null) {
            return builder.parameters().toString();
        }
        return "";
    }

    @Override
    public void deliverError(@NonNull ActionException exception) {
        super.postMainThreadError(builder.listener(), exception);
    }

    @Override
    public void deliverNetworkError(ActionException exception) {
        super.postMainThreadError(builder.listener(), exception);
    }

    @Override
    public void deliverResponse(@NonNull JSONObject response) {
        super.postMainThreadSuccess(builder.listener(), response);
    }

    @Override
    public Response<JSONObject> parseResponse(@NonNull HttpResponse response) {
        // If the content parses to an object, it is serialised and parsed again. If the first
        // parse gives null, the raw content is parsed. Content that is not a JSON object gives
        // error "-7".
        JSONObject responseObject;
        try {
            responseObject = FastJsonAdapter.parseObject(
                    FastJsonAdapter.parseObject(response.getHttpContent()) == null ? response
                            .getHttpContent()
                            : FastJsonAdapter.parseObject(response.getHttpContent()).toString());
        } catch (JSONException e) {
            Logger.error(TAG, "HttpJsonRequest parseResponse info failed");
            // Returning an error here instead of throwing lets HttpNetwork.run pass it to
            // deliverError like any other failed reply.
            return Response.error(new ActionException("-7", e.getMessage()));
        }
        return Response.success(responseObject);
    }

    /**
     * builder构造类
     */
    public static class HttpJsonRequestBuilder extends HttpRequestBuilder<JSONObject> {
        /**
         * 构造方法
         * @param restUtil RestUtil
         */
        public HttpJsonRequestBuilder(@NonNull RestUtil restUtil) {
            super(restUtil);
        }

        /**
         * 构造方法
         * @return HttpJsonRequest
         */
        public HttpJsonRequest build() {
            return new HttpJsonRequest(this);
        }
    }

}
