/*
 * Lifecycle of one check item, from not started through checking to success or failure.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 网络检测项状态
 */
public enum CheckStatus {
    NOTSTARTED, CHECKING, SUCCESS, FAILED
}
