/*
 * Builds the packet that runs an action of an application on a gateway. The head holds clientId
 * and token from the preferences and the gateway as MAC. The Base64 "Parameter" holds the sequence
 * id, the command type, the application, the service, the action and the parsed parameters.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.UserSDKCache;

import javax.inject.Inject;

/**
 * Builds the packets of the calls to the applications that run on a gateway.
 */
public class DeviceWrapper {
    private final BaseSharedPreferences baseSharedPreferences;

    @Inject
    public DeviceWrapper(BaseSharedPreferences baseSharedPreferences, UserSDKCache userSDKCache) {
        this.baseSharedPreferences = baseSharedPreferences;
    }

    /**
     * A call of an application's action on the gateway; parameters is a JSON object text.
     */
    public JSON getCommond(String method, String deviceId, String applicationName, String serviceName, String action,
            String parameters) {
        JSONObject json = new JSONObject();
        json.put("clientId", baseSharedPreferences.getString("clientId"));
        json.put("token", baseSharedPreferences.getString("token"));
        json.put("MAC", deviceId);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", method);
        parameter.put("applicationName", applicationName);
        parameter.put("serviceName", serviceName);
        parameter.put("action", action);
        // The parameters text is parsed into an object, so it nests as JSON instead of being sent
        // as a quoted string.
        parameter.put("parameters", FastJsonAdapter.parseObject(parameters));
        // Encoding happens after every field is set; a field put into the parameter later would
        // not reach the gateway.
        json.put("Parameter", Base64Util.encode(parameter.toString()));
        return json;
    }
}
