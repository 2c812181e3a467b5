package com.huawei.hms.petalspeed.speedtest.inner;

/**
 * Result of an asynchronous request of the speed-test service.
 *
 * @param <T> type the response body is parsed into
 */
public interface HttpCallBack<T> {
    void onSuccess(T data);

    void onFail(PetalException exception);
}
