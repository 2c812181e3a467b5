/*
 * Gateway speed-test result with Lombok accessors. Every measurement is kept as an unparsed
 * String.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关测速服务器测速结果
 */
@Getter
@Setter
public class SpeedTestResult {
    /**
     * Filled from SpeedTestStatus.createStatus, which can return null.
     */
    private SpeedTestStatus status;

    private String failCode;

    private String pppoeIp;

    private String pppoeName;

    /**
     * The speeds are strings, so callers must parse them before doing arithmetic.
     */
    private String currentSpeed;

    private String averageSpeed;

    private String bargainSpeed;

    private String maxSpeed;

    private String startTime;

    private String endTime;

    private String totalSize;

    private String backgroundSize;
}
