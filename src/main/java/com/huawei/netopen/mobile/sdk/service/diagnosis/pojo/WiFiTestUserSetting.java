/*
 * Holds Wi-Fi test user settings as a fastjson JSONObject, keeping page fields.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson.JSONObject;

/**
 * Wi-Fi测试用户设置，按插件页面给出的字段原样保存
 */
public class WiFiTestUserSetting extends JSONObject {
    private static final long serialVersionUID = 1L;

    /**
     * Returns this same object, not a copy.
     */
    public JSONObject toJSONObject() {
        return this;
    }
}
