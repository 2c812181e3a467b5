/*
 * Builds JSON packets that enable WPS, disable WPS or query WPS status for one SSID of a device.
 * Each method puts the SSID index into a parameter object and hands it, with CmdWrapper's device
 * head and a command name, to ControllerUtil.packet. Nothing is sent here.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class WpsWrapper {
    private final CmdWrapper cmdWrapper;

    /**
     * All three packets carry only SSIDIndex, unchecked. The command name alone tells enable,
     * disable and status apart.
     */
    public JSONObject enableWifiWpsPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WIFI_WPS_ENABLE", parameter);
    }

    public JSONObject disableWifiWpsPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WIFI_WPS_DISABLE", parameter);
    }

    public JSONObject queryWifiWpsStatusPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_WPS_STATUS", parameter);
    }
}
