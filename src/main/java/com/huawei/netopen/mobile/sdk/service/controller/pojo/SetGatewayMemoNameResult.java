package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 网关备注名称请求响应类
 * <br>
 */
public class SetGatewayMemoNameResult extends BaseResult {

}
