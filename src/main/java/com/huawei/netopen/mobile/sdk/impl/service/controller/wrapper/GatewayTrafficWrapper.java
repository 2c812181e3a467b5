/*
 * Builds gateway traffic query packets. Each method passes the header from
 * cmdWrapper.jsonHead(deviceId), the GET_GATEWAY_TRAFFIC command and an empty parameter object to
 * ControllerUtil.packet and returns the result, without sending anything.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class GatewayTrafficWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject queryGatewayTrafficPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_GATEWAY_TRAFFIC", new JSONObject());
    }

    public JSONObject queryGatewaySpeedPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_GATEWAY_TRAFFIC", new JSONObject());
    }
}
