package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

/**
 * The maintenance app's name for the result of the same call as pojo.SetLanDeviceMemoNameResult.
 */
public class SetLanDeviceMemoNameResult extends com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceMemoNameResult {
}
