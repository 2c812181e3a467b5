/*
 * Adds a local account name to a local token record. The account is read from and written to the
 * same JSON object that the parent fills with the token, type and timestamp.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;

import lombok.Getter;

@Getter
public class LocalInfoEntity extends LocalTokenEntity {
    private static final String TAG = LocalTokenManager.class.getSimpleName();

    private String localAccount;

    public LocalInfoEntity() {
    }

    public LocalInfoEntity(JSONObject jsonObject) {
        super(jsonObject);
        this.localAccount = JsonUtil.optString(jsonObject, "localAccount");
    }

    /**
     * The timestamp is not set here and stays 0 until setTimeStamp is called.
     */
    public LocalInfoEntity(String token, LocalTokenManager.LocalTokenType type, String localAccount) {
        super(token, type);
        this.localAccount = localAccount;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject objectJson = super.toJSONObject();
        // Extends the parent's object instead of building a new one, so the result carries all
        // four keys and can be passed back to the JSON constructor.
        objectJson.put("localAccount", this.localAccount);
        return objectJson;
    }

}
