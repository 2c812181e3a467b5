/*
 * Reports iPerf client progress: connecting, then connected with both endpoints, then interval and
 * final results, or an error.
 */
package com.huawei.netopen.mobile.sdk.service.segment;

/**
 * iPerf客户端测试过程回调
 */
public interface IperfCallback {
    void onConnecting(String host, int port);

    void onConnected(String localAddress, int localPort, String remoteAddress, int remotePort);

    /**
     * Called per interval. Times are floats, transfer and bandwidth arrive as strings, and isDown
     * marks the download direction.
     */
    void onInterval(float timeStart, float timeEnd, String transfer, String bandwidth, boolean isDown);

    /**
     * Called with the totals for the whole run.
     */
    void onResult(float timeStart, float timeEnd, String transfer, String speed, boolean isDown);

    void onError(String error);
}
