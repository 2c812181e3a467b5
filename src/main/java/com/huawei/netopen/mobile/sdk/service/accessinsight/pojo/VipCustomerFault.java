/*
 * Adds no fields or methods; it is a fastjson JSONObject under its own type name.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.JSONObject;

/**
 * VIP客户未恢复故障告警，保留平台返回的全部字段，原样交给插件页面
 */
public class VipCustomerFault extends JSONObject {
    private static final long serialVersionUID = 1L;
}
