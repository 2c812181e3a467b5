package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

/**
 * The maintenance app's name for the result of the same call as pojo.AddHomegatewayWhiteListResult.
 */
public class AddHomegatewayWhiteListResult extends com.huawei.netopen.mobile.sdk.service.controller.pojo.AddHomegatewayWhiteListResult {
}
