/*
 * One acceleration history entry, stored as a fastjson JSONObject with all returned fields.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import com.alibaba.fastjson.JSONObject;

/**
 * 一条应用加速历史记录，保留平台返回的全部字段
 */
public class HistoryAccelerateRecord extends JSONObject {
    private static final long serialVersionUID = 1L;
}
