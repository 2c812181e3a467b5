/*
 * Looks up a TokenGetFactory by the first token_type header value, in a concurrent map filled
 * through addTokenGetFactory, and sends the request with that factory's token headers. Requests
 * with no such header or an unregistered type pass through untouched. On a 401 the response is
 * closed, the factory's token is cleared and the request goes out exactly once more. A second 401
 * is returned as is.
 */
package com.huawei.hms.petalspeed.speedtest.inner.httpclient;

import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.inner.TokenGetFactory;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Adds the token headers of the factory that a request names in its token_type header. When the
 * service answers 401, the factory's token is dropped and the request is sent once more with a new
 * one.
 */
public class CheckTokenInterceptor extends Interceptor {
    public static final String TAG = "CheckTokenInterceptor";

    public static final String TOKEN_TYPE = "token_type";

    public static final int UNAUTHORIZED = 401;

    public final Map<String, TokenGetFactory> factories = new ConcurrentHashMap<>();

    public void addTokenGetFactory(TokenGetFactory factory) {
        // Keyed by getName, so a later factory with the same name replaces the earlier one.
        factories.put(factory.getName(), factory);
    }

    @Override
    public Response<ResponseBody> intercept(Chain chain) throws IOException {
        Request request = chain.request();
        List<String> tokenType = request.getHeaders().get(TOKEN_TYPE);
        // Only the first token_type value counts; any further values are ignored.
        TokenGetFactory factory = tokenType == null || tokenType.isEmpty() ? null : factories.get(tokenType.get(0));
        if (factory == null) {
            return chain.proceed(request);
        }
        Response<ResponseBody> response = chain.proceed(withToken(request, factory));
        if (response.getCode() != UNAUTHORIZED) {
            return response;
        }
        LogManager.logInfo(TAG, "token rejected, fetching a new one");
        // Closed before the retry so that the rejected response's body is released, not left open.
        response.close();
        factory.clearTokenAndCache();
        // Built again from the original request, not the first attempt, so the token headers are
        // not added twice.
        return chain.proceed(withToken(request, factory));
    }

    private Request withToken(Request request, TokenGetFactory factory) throws IOException {
        Request.Builder builder = request.newBuilder();
        for (Map.Entry<String, String> header : factory.tokenHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        return builder.build();
    }
}
