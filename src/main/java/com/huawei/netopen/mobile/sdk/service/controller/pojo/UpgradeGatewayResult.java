package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关升级请求响应类
 * <br>
 */
public class UpgradeGatewayResult extends BaseResult {

}
