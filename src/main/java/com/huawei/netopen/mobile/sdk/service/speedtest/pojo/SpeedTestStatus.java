/*
 * Gateway speed-test status, parsed from the state name the gateway reports.
 */
package com.huawei.netopen.mobile.sdk.service.speedtest.pojo;

/**
 * 网关测速服务器测速状态
 */
public enum SpeedTestStatus {
    STAT_TESTING, STAT_TEST_FINISHED;

    /**
     * 按网关上报的状态名取值，未知状态返回null
     */
    public static SpeedTestStatus createStatus(String status) {
        for (SpeedTestStatus item : values()) {
            // Exact and case-sensitive, so "stat_testing" gives null.
            if (item.name().equals(status)) {
                return item;
            }
        }
        return null;
    }
}
