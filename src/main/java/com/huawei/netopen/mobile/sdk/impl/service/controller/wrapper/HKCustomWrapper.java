/*
 * Builds packets that read and set a gateway's initial configuration status and query Internet WAN
 * details. Each one passes the header from cmdWrapper.jsonHead(deviceId), a fixed command name and
 * a parameter object to ControllerUtil.packet.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class HKCustomWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject queryGatewayConfigStatusPacket(String deviceId) {
        // Reads the status with the QUERY_SYSTEM_INFO command and an empty parameter object.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_SYSTEM_INFO", new JSONObject());
    }

    public JSONObject setGatewayConfigStatusPacket(String deviceId, String configStatus) {
        JSONObject parameter = new JSONObject();
        // configStatus is stored under InitConfigStatus as given.
        parameter.put("InitConfigStatus", configStatus);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_INIT_CONFIG_STATUS", parameter);
    }

    public JSONObject queryInternetWanInfoPacket(String deviceId, String wanName) {
        JSONObject parameter = new JSONObject();
        parameter.put("WanName", wanName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_INTERNET_WAN_INFO", parameter);
    }
}
