package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * pojo class, used to get homegateway white list interface response information
 */
public class DeleteHomegatewayWhiteListResult extends BaseResult {

}
