/*
 * Turns three kinds of AP reply into SDK objects, each read from the response's "List" array: a
 * list of access points, a list of traffic records, and a map from radio type to that radio's
 * Wi-Fi settings. The methods keep no state between calls. The AP list reads lowercase keys
 * through JsonUtil.optString, while the Wi-Fi map reads capitalised keys and nested SSID arrays.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SignalIntensity;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NoArgsConstructor;

import javax.inject.Inject;

/**
 * Parses the AP replies of the gateway: the AP list, the AP traffic and the AP Wi-Fi.
 */
@NoArgsConstructor(onConstructor_ = @Inject)
public class ApManageHelper {
    /**
     * Text fields come from optString. Numeric and boolean fields use fastjson's getIntValue and
     * getBooleanValue, which give 0 and false when a key is absent, so a missing rate reads as 0.
     */
    public List<WirelessAccessPoint> getApInfoList(JSONObject response) {
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        List<WirelessAccessPoint> apList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            WirelessAccessPoint ap = new WirelessAccessPoint();
            ap.setMac(JsonUtil.optString(json, "mac"));
            ap.setApName(JsonUtil.optString(json, "apName"));
            // apType and signalIntensity are mapped to enums by their own create methods, and the
            // results are stored as returned.
            ap.setApType(ApType.createApType(JsonUtil.optString(json, "apType")));
            ap.setParentApMac(JsonUtil.optString(json, "parentApMac"));
            ap.setPlcApMac(JsonUtil.optString(json, "plcApMac"));
            ap.setOnlineState(JsonUtil.optString(json, "onlineState"));
            ap.setSoftwareVersion(JsonUtil.optString(json, "softwareVersion"));
            ap.setCurrentChannel(JsonUtil.optString(json, "currentChannel"));
            ap.setUpLinkNegotiationRate(json.getIntValue("upLinkNegotiationRate"));
            ap.setDownLinkNegotiationRate(json.getIntValue("downLinkNegotiationRate"));
            ap.setWiFiEnable(json.getBooleanValue("isWiFiEnable"));
            ap.setSignalIntensity(SignalIntensity.createSignalIntensity(JsonUtil.optString(json, "signalIntensity")));
            apList.add(ap);
        }
        return apList;
    }

    /**
     * Each element is handed whole to the ApTrafficInfo constructor, which decides which keys it
     * reads.
     */
    public List<ApTrafficInfo> getApTrafficInfoList(JSONObject response) {
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        List<ApTrafficInfo> trafficInfoList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            trafficInfoList.add(new ApTrafficInfo(array.getJSONObject(i)));
        }
        return trafficInfoList;
    }

    /**
     * One entry per radio of the AP, each with its switch and the SSIDs it carries.
     */
    public Map<RadioType, RadioWifiInfo> getApWiFiInfo(JSONObject response) {
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        Map<RadioType, RadioWifiInfo> radioWifiInfoMap = new HashMap<>();
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            // An element whose RadioType text createRadioType maps to null is dropped entirely,
            // together with its SSID list.
            RadioType radioType = RadioType.createRadioType(JsonUtil.optString(json, "RadioType"));
            if (radioType == null) {
                continue;
            }
            RadioWifiInfo radioWifiInfo = new RadioWifiInfo();
            radioWifiInfo.setRadioType(radioType);
            radioWifiInfo.setEnable(WiFiControllerHelper.isEnable(JsonUtil.getParameter(json, "Enable")));
            List<WifiInfo> wifiInfoList = new ArrayList<>();
            // The nested "WifiInfoList" is parsed item by item with
            // WiFiControllerHelper.parseWifiInfo. An empty nested array gives an empty list, not
            // null.
            JSONArray wifiArray = JsonUtil.getArrayParameter(json, "WifiInfoList");
            for (int j = 0; j < wifiArray.size(); j++) {
                wifiInfoList.add(WiFiControllerHelper.parseWifiInfo(wifiArray.getJSONObject(j)));
            }
            radioWifiInfo.setWifiInfoList(wifiInfoList);
            // The map is keyed by radio type. If two elements carry the same radio type, the later
            // one replaces the earlier, so three elements with two of one type give a map of two
            // entries.
            radioWifiInfoMap.put(radioType, radioWifiInfo);
        }
        return radioWifiInfoMap;
    }
}
