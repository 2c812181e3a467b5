package com.huawei.netopen.mobile.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Result of an SDK call that only tells success.
 */
public class BaseResult {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public JSONObject toJSONObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("success", success);
        } catch (JSONException e) {
            // a boolean value is always accepted
        }
        return json;
    }
}
