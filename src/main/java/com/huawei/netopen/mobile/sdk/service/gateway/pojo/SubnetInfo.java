package com.huawei.netopen.mobile.sdk.service.gateway.pojo;

/**
 * 子网信息
 */
public class SubnetInfo {
}
