package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 解绑网关结果
 */
public class UnbindGatewayResult extends BaseResult {
}
