/*
 * Single-point test progress: not started, testing or finished, with no failure state.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

/**
 * 单点测试进度
 */
public enum ProgressStatus {
    NOTSTARTED, TESTING, FINISHED
}
