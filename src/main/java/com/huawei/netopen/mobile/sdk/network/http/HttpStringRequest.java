/*
 * Describes one HTTP call whose reply is handed back as raw text. It builds the URL, body and
 * timeouts from a HttpStringRequestBuilder the same way HttpJsonRequest does, and it sends the
 * same JSON content type. Its parseResponse keeps the reply content as is instead of parsing it.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

/**
 * 字符串格式的请求
 */
public class HttpStringRequest extends HttpRequest<String> {

    /**
     * Unlike in the JSON request, the builder has public accessors, so the listener used for
     * delivery can be replaced after construction.
     */
    @Getter
    @Setter
    protected HttpStringRequestBuilder builder;

    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private int connectTimeout;

    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private int readTimeout;

    @Override
    protected void deliverResponse(String response) {
        super.postMainThreadSuccess(builder.listener(), response);
    }

    /**
     * deliverError
     * @param exception ActionException
     */
    @Override
    public void deliverError(ActionException exception) {
        super.postMainThreadError(builder.listener(), exception);
    }

    @Override
    public void deliverNetworkError(ActionException exception) {
        super.postMainThreadError(builder.listener(), exception);
    }

    @Override
    protected Response<String> parseResponse(HttpResponse httpResponse) {
        // A null reply gives error "-6". Any other reply succeeds with its content unchecked, so a
        // null or empty body is delivered as a success.
        if (httpResponse == null) {
            return Response.error(new ActionException("-6"));
        }
        return Response.success(httpResponse.getHttpContent());
    }

    /**
     * 构造方法
     * @param builder HttpStringRequestBuilder
     */
    public HttpStringRequest(HttpStringRequestBuilder builder) {
        this.builder = builder;
        this.headers = builder.headers();
        this.method = builder.method();
        this.connectTimeout = builder.connectTimeOut();
        this.baseUrl = generateBaseUrl(builder);
        this.body = generateBody(builder);
        this.contentType = HttpJsonRequest.PROTOCOL_CONTENT_TYPE;
        this.readTimeout = builder.readTimeout();
    }

    /**
     * GET sends the parameters in the URL through getUrl. Other methods use postUrl(path) and
     * carry the parameters in the body.
     */
    private String generateBaseUrl(HttpStringRequestBuilder builder) {
        if (HttpMethod.GET == builder.method()) {
            return builder.restUtil().getUrl(builder.path(), builder.parameters());
        }
        return builder.restUtil().postUrl(builder.path());
    }

    private String generateBody(HttpStringRequestBuilder builder) {
        // Filled for GET too; with no parameters the body is empty.
        if (builder.parameters() != null) {
            return builder.parameters().toString();
        }
        return "";
    }

    /**
     * builder构造类
     */
    public static class HttpStringRequestBuilder extends HttpRequestBuilder<String> {

        /**
         * 构造方法
         * @param util RestUtil
         */
        public HttpStringRequestBuilder(RestUtil util) {
            super(util);
        }

        /**
         * 构造方法
         * @return HttpStringRequest
         */
        public HttpStringRequest build() {
            return new HttpStringRequest(this);
        }
    }

}
