package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 上报网关升级结果请求响应类
 * <br>
 */
public class UpdateGatewayUpgradeInfoResult extends BaseResult {

}
