package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.SecurityUtils;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the packets of the commands sent to a gateway: the head that carries the session and the
 * gateway, and the Base64 "Parameter" that carries the command.
 */
public class CmdWrapper {
    // Chosen field names of the commands built by getCommond, in the order of its values.
    private static final Map<String, String[]> COMMOND_FIELDS = new HashMap<>();

    static {
        COMMOND_FIELDS.put("PING_DIAG_REQ",
            new String[] {"Host", "WANName", "DataBlockSize", "NumberOfRepetitions", "UserName", "Password"});
        COMMOND_FIELDS.put("TRACEROUTE_DIAG_REQ", new String[] {"Host", "WANName", "UserName", "Password"});
        COMMOND_FIELDS.put("GET_PING_RESULT", new String[] {"UserName", "Password"});
        COMMOND_FIELDS.put("GET_TRACEROUTE_RESULT", new String[] {"UserName", "Password"});
        COMMOND_FIELDS.put("HTTP_SPEED_TEST_OVER_TESTSERVER", new String[] {"TestURL", "ReportURL", "DownloadURL", "Mode"});
        COMMOND_FIELDS.put("GET_WLAN_NEIGHBOR", new String[] {"RadioType", "MAC"});
    }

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

    /**
     * A command through the cloud (head from the saved clientId and token) whose fields are the
     * given values under the names COMMOND_FIELDS holds for the command.
     */
    public static org.json.JSONObject getCommond(String cmdType, String deviceId, String... values) {
        JSONObject parameter = new JSONObject();
        String[] fields = COMMOND_FIELDS.get(cmdType);
        for (int i = 0; fields != null && i < fields.length && i < values.length; i++) {
            parameter.put(fields[i], values[i]);
        }
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        org.json.JSONObject json = new org.json.JSONObject();
        try {
            json.put("clientId", BaseSharedPreferences.getString("clientId"));
            json.put("token", BaseSharedPreferences.getString("token"));
            json.put("MAC", deviceId);
            json.put("Parameter", Base64Util.encode(parameter.toString()));
        } catch (org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
        return json;
    }
}
