/*
 * App description that can be built from a server JSON object and turned back into one with
 * matching keys. The constructor maps "appName" to name, "appBrief" to title and "iconDigest" to
 * image. It copies plugin details from the entries of the "lstSymbolicName" array into flat
 * fields. toJSON reverses that mapping, so a round trip keeps the top-level values but keeps only
 * one plugin entry.
 */
package com.huawei.netopen.mobile.sdk.service.app.pojo;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class AppModule {
    private String appId;
    
    private String name;
    
    private String title;
    
    private String image;
    
    private String pluginVersion;
    
    private String symbolicName;
    
    private String downloadUrl;
    
    private String nativeType;
    
    private String pluginStatus;
    
    private boolean needUpgrade;
    
    private boolean installStatus;
    
    public AppModule() {
    }
    
    public AppModule(JSONObject appsJson) {
        this.appId = JsonUtil.optString(appsJson, "appId");
        this.name = JsonUtil.optString(appsJson, "appName");
        this.title = JsonUtil.optString(appsJson, "appBrief");
        this.image = JsonUtil.optString(appsJson, "iconDigest");
        JSONArray lstSymbolicNameJsonArray = JsonUtil.getArrayParameter(appsJson, "lstSymbolicName");
        // Every entry writes the same five fields, so the last entry that parses wins. For
        // example, with two entries whose symbolicName values are "a" and "b", symbolicName ends
        // up "b". If an entry throws JSONException, the error is logged and the loop goes on to
        // the next entry, keeping whatever values were set before.
        for (int j = 0; j < lstSymbolicNameJsonArray.size(); j++) {
            try {
                JSONObject lstSymbolicNameJson = lstSymbolicNameJsonArray.getJSONObject(j);
                this.pluginVersion = JsonUtil.optString(lstSymbolicNameJson, "pluginVersion");
                this.symbolicName = JsonUtil.optString(lstSymbolicNameJson, "symbolicName");
                this.downloadUrl = JsonUtil.optString(lstSymbolicNameJson, "downLoadUrl");
                this.nativeType = JsonUtil.optString(lstSymbolicNameJson, "nativeType");
                this.pluginStatus = JsonUtil.optString(lstSymbolicNameJson, "pluginStatus");
            } catch (JSONException e) {
                Logger.error(AppModule.class.getName(), "JSONException", e);
            }
        }
        // getBooleanValue gives false when the key is absent or null, so a missing "needUpgrade"
        // or "installStatus" yields false rather than an exception.
        this.needUpgrade = appsJson.getBooleanValue("needUpgrade");
        this.installStatus = appsJson.getBooleanValue("installStatus");
    }
    
    public JSONObject toJSON() {
        JSONObject json = new JSONObject();
        json.put("appId", this.appId);
        json.put("appName", this.name);
        json.put("appBrief", this.title);
        json.put("iconDigest", this.image);
        
        // The flat plugin fields are rebuilt into a single object that becomes the only element of
        // "lstSymbolicName". Its keys, including "downLoadUrl", match the ones the constructor
        // reads.
        JSONObject plugins = new JSONObject();
        plugins.put("pluginVersion", this.pluginVersion);
        plugins.put("symbolicName", this.symbolicName);
        plugins.put("downLoadUrl", this.downloadUrl);
        plugins.put("nativeType", this.nativeType);
        plugins.put("pluginStatus", this.pluginStatus);
        JSONArray pluginsArray = new JSONArray();
        pluginsArray.add(0, plugins);
        json.put("lstSymbolicName", pluginsArray);
        json.put("needUpgrade", this.needUpgrade);
        json.put("installStatus", this.installStatus);
        return json;
    }
}
