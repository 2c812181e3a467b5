/*
 * Optimisation lifecycle, from not started through optimising to success or failure.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 网络优化状态
 */
public enum OptimizationStatus {
    NOTSTARTED, OPTIMIZING, SUCCESS, FAILED
}
