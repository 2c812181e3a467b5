/*
 * Four constants with no attached values; their ordinals run from WAITING to FAILED.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum ApUpgradeTaskState {
    WAITING,
    UPGRADING,
    SUCCESS,
    FAILED
}
