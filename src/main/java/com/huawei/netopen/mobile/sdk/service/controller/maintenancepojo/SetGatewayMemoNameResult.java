package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

/**
 * The maintenance app's name for the result of the same call as pojo.SetGatewayMemoNameResult.
 */
public class SetGatewayMemoNameResult extends com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayMemoNameResult {
}
