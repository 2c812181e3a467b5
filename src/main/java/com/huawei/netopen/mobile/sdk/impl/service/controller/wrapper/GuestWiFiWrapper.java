/*
 * Builds the GET_GUEST_SSID query packet: the caller's ssidIndex goes into the parameter object
 * under SSIDIndex, and ControllerUtil.packet joins it with the header from
 * cmdWrapper.jsonHead(deviceId).
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class GuestWiFiWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject queryGuestWifiInfoPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        // ssidIndex is a string and is passed on unchecked.
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_GUEST_SSID", parameter);
    }
}
