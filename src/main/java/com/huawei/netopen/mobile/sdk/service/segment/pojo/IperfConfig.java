/*
 * Client settings for an iPerf test: target device and MAC, server and port, readiness, UDP mode
 * and duration. Lombok generates the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * iPerf客户端测试配置
 */
@Getter
@Setter
public class IperfConfig {
    private String deviceId;

    private String destMac;

    private String server;

    private int port;

    private boolean serverReady;

    private boolean udp;

    /**
     * 测试时长，单位秒
     */
    private int time;

    public void setDeviceId(@NonNull String deviceId) {
        this.deviceId = deviceId;
    }
}
