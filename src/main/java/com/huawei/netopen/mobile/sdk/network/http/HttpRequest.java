/*
 * Common base for the HTTP requests run by HttpNetwork. Subclasses fill in the method, headers,
 * URL, body and content type in their constructors and supply the timeouts and a parser. They use
 * the two post helpers to hand results to a Response.Listener on the Android main thread.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import android.os.Handler;
import android.os.Looper;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.NetworkRequest;

import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * http请求基类
 */
public abstract class HttpRequest<T> implements NetworkRequest<T> {
    @Getter
    @Setter
    protected HttpMethod method;

    @Getter @Setter
    protected Map<String, String> headers;

    @Setter
    protected String baseUrl;

    @Getter
    @Setter
    protected String body;

    @Getter @Setter
    protected String contentType;

    /**
     * 异常分发
     * @param actionException ActionException
     */
    public abstract void deliverError(ActionException actionException);

    /**
     * 网络异常调用方法
     * @param actionException ActionException
     */
    public abstract void deliverNetworkError(ActionException actionException);

    /**
     * 分发响应结果
     * @param response 响应
     */
    protected abstract void deliverResponse(T response);

    protected abstract int getConnectTimeout();

    protected abstract int getReadTimeout();

    /**
     * 解析响应结果方法
     * @param response 响应结果
     * @return Response<T> 响应结果
     */
    protected abstract Response<T> parseResponse(HttpResponse response);

    /**
     * Called off the main thread, the callback is queued on the main looper and this method
     * returns before it runs. On the main thread the callback runs before the method returns.
     */
    protected void postMainThreadError(final Response.Listener<T> listener,
            final ActionException exception) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 若非主线程，通过发送消息方式通知主线程更新
            new Handler(Looper.getMainLooper()).post(() -> listener.onError(exception));

        } else {
            // 若主线程直接通知界面更新
            listener.onError(exception);
        }

    }

    protected void postMainThreadSuccess(final Response.Listener<T> listener,
            final T responseData) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 若非主线程，通过发送消息方式通知主线程更新
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(responseData));

        } else {
            // 若主线程直接通知界面更新
            listener.onSuccess(responseData);
        }
    }
    
    @Override
    public RequestType getRequestType() {
        // Every HTTP request reports itself as remote.
        return RequestType.REMOTE;
    }

    /**
     * Trims surrounding whitespace on read, so the stored URL keeps its whitespace; null stays
     * null.
     */
    public String getBaseUrl() {
        return baseUrl == null ? null : baseUrl.trim();
    }

    /**
     * These bridge the NetworkRequest header methods onto the Lombok headers accessors, so both
     * sets of names read and write the same map.
     */
    @Override
    public Map<String, String> getHeader() {
        return getHeaders();
    }

    @Override
    public void setHeader(@NonNull Map<String, String> header) {
        this.setHeaders(header);
    }

}
