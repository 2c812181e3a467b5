/*
 * Pairs a traceroute state with its result text, held as one string.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 网关Traceroute诊断结果
 */
@Getter
@Setter
public class TracerouteResult {
    private TraceStatus traceStatus;

    private String traceResult;
}
