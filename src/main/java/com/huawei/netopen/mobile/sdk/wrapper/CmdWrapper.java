package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.SecurityUtils;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the packets of the commands sent to a gateway: the head that carries the session and the
 * gateway, and the Base64 "Parameter" that carries the command.
 */
public class CmdWrapper {
    private final BaseSharedPreferences baseSharedPreferences;

    private final LocalTokenManager localTokenManager;

    @Inject
    public CmdWrapper(BaseSharedPreferences baseSharedPreferences, LocalTokenManager localTokenManager) {
        this.baseSharedPreferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;
    }

    /**
     * Head of a command through the cloud: clientId, token and the gateway as "MAC" (sent as
     * deviceID).
     */
    public JSONObject jsonHead(String deviceId) {
        JSONObject json = new JSONObject();
        json.put("clientId", baseSharedPreferences.getString("clientId"));
        json.put("token", baseSharedPreferences.getString("token"));
        json.put("MAC", deviceId);
        return json;
    }

    /**
     * Head of a query: as jsonHead, plus the gateway's local token when the user has logged in to it,
     * so the query also passes on the LAN.
     */
    public JSONObject jsonHeadGet(String deviceId) {
        JSONObject json = jsonHead(deviceId);
        String localToken = localTokenManager.getLocalToken(deviceId);
        if (StringUtils.isNotEmpty(localToken)) {
            json.put("Token", localToken);
        }
        return json;
    }

    /**
     * A command whose fields are those of the given object (by their JSON names).
     */
    public JSONObject getCommonInfoPacket(String cmdType, String deviceId, Object info) {
        JSONObject json = jsonHead(deviceId);
        JSONObject parameter = info == null ? new JSONObject() : (JSONObject) JSON.toJSON(info);
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        json.put("Parameter", Base64Util.encode(parameter.toString()));
        return json;
    }
}
