/*
 * Serializes an HTTP GET test result into a fastjson object that holds only connection-delay,
 * taken from the HttpResult parent.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ICloudJSONObject;

/**
 * HTTP get测试结果
 *
 */
public class HttpGetResult extends HttpResult implements ICloudJSONObject {


    @Override
    public JSONObject toCloudJSONObject() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("connection-delay", connectionDelay);
        } catch (JSONException ex) {
            Logger.error(HttpGetResult.class.getName(), "HttpGetResult is fail");
        }
        // The object is returned even after a logged failure, so it can come back empty.
        return jsonObject;
    }
}
