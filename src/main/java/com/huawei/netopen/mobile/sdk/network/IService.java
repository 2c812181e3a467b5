package com.huawei.netopen.mobile.sdk.network;

/**
 * A service that sends requests and takes their responses back from the queue.
 */
public interface IService {
    void doResponse(Request<?> request, Response<?> response);
}
