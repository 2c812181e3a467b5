package com.huawei.netopen.mobile.sdk.network;

import java.util.Map;

import lombok.NonNull;

/**
 * A request that a delivery queue sends: to the cloud (REMOTE) or to the gateway on the LAN (LOCAL).
 */
public interface NetworkRequest<T> {
    /**
     * Where the request goes.
     */
    enum RequestType {
        REMOTE,
        LOCAL
    }

    RequestType getRequestType();

    Map<String, String> getHeader();

    void setHeader(@NonNull Map<String, String> header);
}
