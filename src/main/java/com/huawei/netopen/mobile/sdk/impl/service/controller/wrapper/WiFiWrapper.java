/*
 * Builds JSON command packets for basic Wi-Fi operations on one device, such as reading all or one
 * SSID's settings, switching an SSID on or off, and querying the guest and 5G SSID indexes, SSID
 * info and advanced radio settings. Each method puts the caller's values into a parameter object.
 * It takes the device head from CmdWrapper.jsonHead and hands both, with a command name, to
 * ControllerUtil.packet. The packets are returned, not sent, and the class keeps no state besides
 * the injected CmdWrapper.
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
public class WiFiWrapper {
    private final CmdWrapper cmdWrapper;

    public JSONObject queryWiFiInfoAllPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_INFO_ALL", new JSONObject());
    }

    /**
     * Sends the same GET_WIFI_INFO_ALL command with the same empty parameter as
     * queryWiFiInfoAllPacket, so both methods yield equal packets for one device.
     */
    public JSONObject queryWiFiPwdPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_INFO_ALL", new JSONObject());
    }

    public JSONObject queryWifiInfoPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_INFO", parameter);
    }

    /**
     * Enable and disable take the same input and differ only in the command name.
     */
    public JSONObject enableWifiPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WLAN_SSID_ENABLE", parameter);
    }

    public JSONObject disableWifiPacket(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WLAN_SSID_DISABLE", parameter);
    }

    public JSONObject createQueryGuestSsidIndexPacket(@NonNull String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_GUEST_SSID_INDEX", new JSONObject());
    }

    public JSONObject querySsidIndexFor5GByDevice(String deviceId, String ssidIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("SSIDIndex", ssidIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_SSID_INDEX_FOR_5G", parameter);
    }

    public JSONObject queryWlanSsidInfoPacket(String deviceId, List<String> ssidIndexList, String ssidName) {
        JSONObject parameter = new JSONObject();
        // A null list becomes an empty JSON array, so SSIDIndexList is always present as an array.
        // ssidName is not checked.
        parameter.put("SSIDIndexList", ssidIndexList == null ? new JSONArray() : ssidIndexList);
        parameter.put("SSIDName", ssidName);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WLAN_SSID_INFO", parameter);
    }

    /**
     * RadioType goes in unchanged; this method does not check which values are valid.
     */
    public JSONObject queryWifiAdvInfoPacket(String deviceId, String radioType) {
        JSONObject parameter = new JSONObject();
        parameter.put("RadioType", radioType);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WIFI_ADV_INFO", parameter);
    }
}
