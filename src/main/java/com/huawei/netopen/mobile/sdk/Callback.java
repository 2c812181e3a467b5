package com.huawei.netopen.mobile.sdk;

/**
 * Result callback of the SDK calls.
 */
public interface Callback<T> {
    void handle(T result);

    void exception(ActionException exception);
}
