package com.huawei.netopen.mobile.sdk.network.response;

import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import lombok.NonNull;

/**
 * The app type's handling of an HTTP exchange: signing, error replies, timeouts and session expiry.
 */
public interface ResponseHandler {
    <T> void signRequest(HttpRequest<T> request);

    /**
     * True when the reply was an error that has been handed to the request already.
     */
    <T> boolean hasProcessedErrorResponse(@NonNull HttpRequest<T> request, @NonNull HttpResponse response);

    /**
     * True when a timeout or refused connection has been dealt with (e.g. the request resent to the
     * backup server).
     */
    <T> boolean hasProcessedSocketException(HttpRequest<T> request);

    <T> boolean isCookieInvalid(@NonNull HttpRequest<T> request, @NonNull HttpResponse response);

    <T> boolean isJWTorTokenInvalid(@NonNull HttpRequest<T> request, @NonNull HttpResponse response);
}
