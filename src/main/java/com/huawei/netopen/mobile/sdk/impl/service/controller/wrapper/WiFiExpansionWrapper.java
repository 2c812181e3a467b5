/*
 * Builds JSON command packets for extra Wi-Fi settings of one device: SSID hiding, the Wi-Fi
 * timer, the transmit power level and the radio hardware switch. Each method puts the caller's
 * strings into a parameter object unchanged. It then passes that object, with the device head from
 * CmdWrapper.jsonHead and a command name, to ControllerUtil.packet. The packets are returned, not
 * sent, and no state is kept between calls.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class WiFiExpansionWrapper {
    private final CmdWrapper cmdWrapper;

    /**
     * The get and set hide packets both key the SSID by SSIDIndex, so a value read back can be
     * sent again as is; no range check is made here.
     */
    public JSONObject queryWifiHideStatusPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_HIDE", parameter);
    }

    public JSONObject setWifiHideStatusPacket(String deviceId, String ssidIndex, String hideSsid) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        parameter.put("HideSSID", hideSsid);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WIFI_HIDE", parameter);
    }

    /**
     * Queries that take no input still send an empty parameter object rather than none.
     */
    public JSONObject queryWifiTimerPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_HG_WIFI_TIMER", new JSONObject());
    }

    /**
     * All three timer values go out as strings in whatever format the caller gives; nothing here
     * checks that the start comes before the end.
     */
    public JSONObject setWifiTimerPacket(String deviceId, String enable, String startTime, String endTime) {
        JSONObject parameter = new JSONObject();
        parameter.put("wifiEnable", enable);
        parameter.put("wifiStartTime", startTime);
        parameter.put("wifiEndTime", endTime);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_HG_WIFI_TIMER", parameter);
    }

    public JSONObject queryWifiTransmitPowerLevelPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_TRANSMITPOWER_LEVEL", new JSONObject());
    }

    public JSONObject setWifiTransmitPowerLevelPacket(String deviceId, String powerLevel) {
        JSONObject parameter = new JSONObject();
        parameter.put("TransmitPowerLevel", powerLevel);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WIFI_TRANSMITPOWER_LEVEL", parameter);
    }

    /**
     * RadioType and Enable are passed through as strings without checks, so their accepted values
     * are set by the device side.
     */
    public JSONObject setWifiHardwareSwitchPacket(String deviceId, String radioType, String enable) {
        JSONObject parameter = new JSONObject();
        parameter.put("RadioType", radioType);
        parameter.put("Enable", enable);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WIFI_HARDWARESWITCH", parameter);
    }
}
