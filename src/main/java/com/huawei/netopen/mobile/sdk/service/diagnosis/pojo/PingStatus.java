/*
 * Ping states paired with readable strings, such as COMPLETE with "Complete"; no lookup from
 * string to constant exists here.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 网关Ping诊断状态
 */
public enum PingStatus {
    REQUEST("Requested"), COMPLETE("Complete"), UNREACH("Unreachable");

    private final String value;

    PingStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
