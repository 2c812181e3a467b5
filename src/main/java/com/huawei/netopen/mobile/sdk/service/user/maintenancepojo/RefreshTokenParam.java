/*
 * Holds the client id, refresh token and renew flag for a token refresh request. It turns them
 * into a JSON object by serialising itself with fastjson and parsing the text back.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.annotation.JSONField;
import com.huawei.netopen.common.util.FastJsonAdapter;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 刷新jwt接口参数
 * @file  RefreshTokenParam.java
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class RefreshTokenParam {
    private String clientId;

    private String refreshToken;

    /**
     * Fixes the JSON key as isRenew, because the Lombok getter for this boolean is named isRenew
     * and a bean serializer would otherwise drop the is prefix.
     */
    @JSONField(name = "isRenew")
    private boolean isRenew;

    public JSONObject createJsonPacket() throws JSONException {
        // Round-trips through a JSON string to get a JSONObject holding the three fields; a
        // JSONException from the parse propagates to the caller.
        return FastJsonAdapter.parseObject(JSON.toJSONString(this));
    }
}
