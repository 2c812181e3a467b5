/*
 * Builds the command packets for managing access points: system info, traffic, Wi-Fi, channel,
 * LED, uplink and feature queries, plus reboot, channel and LED settings. Each method fills a
 * parameter keyed by MAC or MACList, takes the head from cmdWrapper.jsonHead(deviceId) and hands
 * both to ControllerUtil.packet, which adds SequenceId and CmdType and encodes the parameter as
 * Base64. Values are passed through as given, and nothing here sends a packet.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class ApManageWrapper {
    private final CmdWrapper cmdWrapper;

    /**
     * cmdType comes from the caller; a null macList goes out as an empty MACList array, as in the
     * other list queries here.
     */
    public JSONObject getApSystemPacket(String cmdType, String deviceId, List<String> macList) {
        JSONObject parameter = new JSONObject();
        parameter.put("MACList", macList == null ? new JSONArray() : macList);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, parameter);
    }

    public JSONObject getSpecifiedAPList(String deviceId, List<String> macList, boolean allSlaveAp) {
        JSONObject parameter = new JSONObject();
        parameter.put("MACList", macList == null ? new JSONArray() : macList);
        // AllSlaveAp is written as a JSON boolean, not as "1"/"0" text.
        parameter.put("AllSlaveAp", allSlaveAp);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_SPECIFIED_AP_LIST", parameter);
    }

    public JSONObject queryApTrafficInfoPacket(String deviceId, String mac) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_AP_TRAFFIC_INFO", parameter);
    }

    public JSONObject queryApWifiInfoPacket(String deviceId, String mac) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_AP_WIFI_INFO", parameter);
    }

    public JSONObject queryWirelessAccessPointListPacket(@NonNull String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIRELESS_AP_LIST", new JSONObject());
    }

    /**
     * Names a single AP by mac; the command type is SET_EXTAP_REBOOT.
     */
    public JSONObject rebootApPacket(String deviceId, String mac) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_EXTAP_REBOOT", parameter);
    }

    /**
     * radioType and mode are sent as given, unchecked; this packet and SET_AP_CHANNEL share MAC
     * and RadioType and differ in whether Mode or Channel is the third field.
     */
    public JSONObject setApChannelAutoPacket(String deviceId, String mac, String radioType, String mode) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("RadioType", radioType);
        parameter.put("Mode", mode);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_AP_CHANNEL_AUTO", parameter);
    }

    /**
     * channel is sent as text, unchanged.
     */
    public JSONObject setApChannelPacket(String deviceId, String mac, String radioType, String channel) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("RadioType", radioType);
        parameter.put("Channel", channel);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_AP_CHANNEL", parameter);
    }

    public JSONObject queryApChannelPacket(String deviceId, String mac, String radioType) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("RadioType", radioType);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_AP_CHANNEL", parameter);
    }

    /**
     * A null macList is sent as an empty MACList array.
     */
    public JSONObject getApLedStatusPacket(String deviceId, List<String> macList) {
        JSONObject parameter = new JSONObject();
        parameter.put("MACList", macList == null ? new JSONArray() : macList);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_AP_LED_STATUS", parameter);
    }

    /**
     * One MAC per call with ledStatus under "LEDStatus", while the status query above takes a
     * list.
     */
    public JSONObject setApLedStatusPacket(String deviceId, String mac, String ledStatus) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("LEDStatus", ledStatus);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_AP_LED_STATUS", parameter);
    }

    /**
     * A null macList is sent as an empty MACList array.
     */
    public JSONObject queryApUplinkInfoPacket(String deviceId, List<String> macList) {
        JSONObject parameter = new JSONObject();
        parameter.put("MACList", macList == null ? new JSONArray() : macList);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_AP_UPLINK_INFO", parameter);
    }

    /**
     * Queries one AP, named by mac.
     */
    public JSONObject queryApFeatureListPacket(String deviceId, String mac) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_AP_FEATURE_LIST", parameter);
    }
}
