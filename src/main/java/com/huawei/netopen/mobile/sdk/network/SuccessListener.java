package com.huawei.netopen.mobile.sdk.network;

import org.json.JSONObject;

/**
 * 请求成功的回调
 */
public interface SuccessListener {
    /**
     * 返回正确
     *
     * @param jsonObject 返回结果对象
     */
    void onSuccess(JSONObject jsonObject);
}
