/*
 * Network interceptor that forwards each request as is and returns the downstream response.
 * logReqAndRsp writes request and response details to the debug log.
 */
package com.huawei.hms.petalspeed.speedtest.inner.httpclient;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestBody;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.io.IOException;

public class HttpLogInterceptor extends Interceptor {
    public static final String TAG = "HttpLogInterceptor";

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }

    /**
     * Headers are logged only when there are some. Media type and length are logged only for a
     * body that has a content type. A failing contentLength is logged, and logging then continues
     * with the response code and message.
     */
    private void logReqAndRsp(Request request, Response<ResponseBody> response) {
        LogManager.logDebug(TAG, "url : " + request.getUrl());
        LogManager.logDebug(TAG, "method : " + request.getMethod());
        if (request.getHeaders().size() > 0) {
            LogManager.logDebug(TAG, "headers : " + request.getHeaders().toString());
        }
        RequestBody requestBody = request.getBody();
        if (requestBody != null && requestBody.contentType() != null) {
            LogManager.logDebug(TAG, "mediaType : " + requestBody.contentType());
            try {
                LogManager.logDebug(TAG, "contentLength : " + requestBody.contentLength());
            } catch (IOException e) {
                LogManager.logFailure(TAG, "HttpLogInterceptor contentLength catch error", e);
            }
        }
        LogManager.logDebug(TAG, "response code: " + response.getCode());
        LogManager.logDebug(TAG, "response message : " + response.getMessage());
    }
}
