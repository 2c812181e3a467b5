package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

/**
 * 查询加速应用列表参数，家庭网络标识另行传入
 */
public class QueryAccelerationParam {
}
