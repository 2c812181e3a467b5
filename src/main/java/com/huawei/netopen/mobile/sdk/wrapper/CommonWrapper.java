/*
 * Reads clientId and token from the preferences on every call, so the next request always sees a
 * changed session. The same pair is returned either as a JSON object or as a header map.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * The session fields every cloud request carries.
 */
public class CommonWrapper {
    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    public CommonWrapper(BaseSharedPreferences baseSharedPreferences) {
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * The JSON form of the session pair, new on each call.
     */
    public JSONObject getBasicHead() {
        JSONObject json = new JSONObject();
        json.put("clientId", baseSharedPreferences.getString("clientId"));
        json.put("token", baseSharedPreferences.getString("token"));
        return json;
    }

    /**
     * The session as request headers.
     */
    public Map<String, String> getBasicXcMap() {
        // A new map is built on each call, so a caller can add its own headers without affecting
        // other callers.
        Map<String, String> headers = new HashMap<>();
        headers.put("clientId", baseSharedPreferences.getString("clientId"));
        headers.put("token", baseSharedPreferences.getString("token"));
        return headers;
    }
}
