/*
 * Same three states and strings as PingStatus but a separate type; getValue for UNREACH returns
 * "Unreachable".
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 网关Traceroute诊断状态
 */
public enum TraceStatus {
    REQUEST("Requested"), COMPLETE("Complete"), UNREACH("Unreachable");

    private final String value;

    TraceStatus(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
