package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.mobile.sdk.ActionException;

/**
 * Parsed result of an HTTP request: the result, or the error that stood in its place.
 */
public class Response<T> {
    private final T result;

    private final ActionException error;

    private Response(T result, ActionException error) {
        this.result = result;
        this.error = error;
    }

    public static <T> Response<T> success(T result) {
        return new Response<>(result, null);
    }

    public static <T> Response<T> error(ActionException error) {
        return new Response<>(null, error);
    }

    public T getResult() {
        return result;
    }

    public ActionException getError() {
        return error;
    }

    /**
     * Receives the outcome of a request; a listener that only takes successes may be a lambda.
     */
    public interface Listener<T> {
        void onSuccess(T response);

        default void onError(ActionException exception) {
        }
    }
}
