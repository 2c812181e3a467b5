package com.huawei.netopen.mobile.sdk.impl.service.controller.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public final class ControllerUtil {
    private ControllerUtil() {
    }

    /**
     * An empty field counts as 0; any other text that is not an integer throws NumberFormatException.
     */
    public static int getIntValueFromString(String value) {
        return StringUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }

    /**
     * Puts the gateway command into the packet head as the Base64 "Parameter" the gateway reads.
     */
    public static JSONObject packet(JSONObject head, String cmdType, JSONObject parameter) {
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        head.put("Parameter", Base64Util.encode(parameter.toString()));
        return head;
    }

    /**
     * Sends a gateway command through the cloud transmission (or, after a local login, to the
     * gateway on the LAN). An empty deviceId is answered with "-5" and nothing is sent.
     */
    public static <T> void send(BaseDelegateService service, String deviceId, JSONObject packet, String serviceName,
        Callback<T> callback, Response.Listener<JSONObject> listener) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Request<T> request = new Request<>(service, Request.Method.POST,
            service.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName(serviceName);
        request.setResponseListener(listener);
        service.sendRequest(request);
    }

    /**
     * Maps each element of the reply's array under key onto clazz by its property names.
     */
    public static <T> List<T> parseList(JSONObject response, String key, Class<T> clazz) {
        return JSON.parseArray(JsonUtil.getArrayParameter(response, key).toJSONString(), clazz);
    }
}
