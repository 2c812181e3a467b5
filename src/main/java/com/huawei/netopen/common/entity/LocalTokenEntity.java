/*
 * Holds a local token, its type and a timestamp, and converts them to and from a fastjson object
 * under the keys localToken, localTokenType and timeStamp. The JSON constructor maps the type
 * string back to an enum constant through getTokenType, while toJSONObject writes the constant's
 * full name, so its output can be read back by the constructor.
 */
package com.huawei.netopen.common.entity;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.IJSONObject;

import lombok.Getter;

@Getter
public class LocalTokenEntity implements IJSONObject {
    private static final String TAG = LocalTokenManager.class.getSimpleName();

    protected String localToken;

    protected LocalTokenManager.LocalTokenType localTokenType;

    protected long timeStamp;

    public LocalTokenEntity() {
    }

    public LocalTokenEntity(JSONObject jsonObject) {
        this.localToken = JsonUtil.optString(jsonObject, "localToken");
        this.localTokenType = getTokenType(JsonUtil.optString(jsonObject, "localTokenType"));
        // With fastjson's getLongValue, an absent key yields 0.
        this.timeStamp = jsonObject.getLongValue("timeStamp");
    }

    public LocalTokenEntity(String token, LocalTokenManager.LocalTokenType type) {
        // The timestamp is left at 0 here.
        this.localToken = token;
        this.localTokenType = type;
    }

    /**
     * Constants are checked by suffix in declaration order, so the first one whose name ends with
     * the value wins. A full constant name, as toJSONObject writes it, resolves to that constant
     * unless an earlier name ends with the same text. If nothing matches, the result is ONT.
     */
    private static LocalTokenManager.LocalTokenType getTokenType(String value) {
        for (LocalTokenManager.LocalTokenType type : LocalTokenManager.LocalTokenType.values()) {
            if (type.name().endsWith(value)) {
                return type;
            }
        }
        return LocalTokenManager.LocalTokenType.ONT;
    }

    /**
     * @return the timeStamp
     */
    public long getTimeStamp() {
        return timeStamp;
    }

    /**
     * @param timeStamp the timeStamp to set
     */
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public JSONObject toJSONObject() {
        JSONObject localTokenJson = new JSONObject();
        localTokenJson.put("localToken", this.localToken);
        // Writes the full constant name, which getTokenType matches by suffix when the object is
        // read back.
        localTokenJson.put("localTokenType", this.localTokenType.name());
        localTokenJson.put("timeStamp", this.timeStamp);
        return localTokenJson;
    }

}
