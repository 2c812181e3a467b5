/*
 * A fastjson map of floor plan fields; toJSONObject returns this instance, not a separate object.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson.JSONObject;

/**
 * Wi-Fi测试测试户型图，按插件页面给出的字段原样保存
 */
public class WiFiTestFloorPlan extends JSONObject {
    private static final long serialVersionUID = 1L;

    public JSONObject toJSONObject() {
        return this;
    }
}
