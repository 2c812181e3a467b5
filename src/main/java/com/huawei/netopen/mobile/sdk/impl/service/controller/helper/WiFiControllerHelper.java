/*
 * Turns the gateway's Wi-Fi replies into WifiInfo and WiFiInfoAll objects and sends SET_WIFI_INFO
 * for one SSID. Reading goes through parseWiFiInfoAll, parseWifiInfoList and parseWifiInfo, with
 * isEnable turning the gateway's flags into booleans. Writing goes through wifiInfoParameter,
 * which writes those flags back as "1"/"0", so a WifiInfo read here can be edited and sent back.
 * The two send paths share sendSetWifiInfo and differ only in the request method.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DualbandCombineStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Parses the Wi-Fi replies of the gateway and sends SET_WIFI_INFO, through the cloud (far way)
 * or straight to the gateway on the LAN (near way).
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class WiFiControllerHelper {
    /**
     * Command type of every packet sendSetWifiInfo builds.
     */
    private static final String SET_WIFI_INFO = "SET_WIFI_INFO";

    private final CmdWrapper cmdWrapper;

    private final LocalTokenManager localTokenManager;

    private final ServiceRepository serviceRepository;

    /**
     * The gateway sends flags as "1"/"0"; JSON booleans are read the same way.
     */
    static boolean isEnable(String value) {
        // Boolean.parseBoolean ignores case, so "1", "true" and "TRUE" give true, while "0", null
        // and any other text give false.
        return "1".equals(value) || Boolean.parseBoolean(value);
    }

    /**
     * One SSID as the gateway describes it; ENCRYPT holds the EncryptMode index.
     */
    static WifiInfo parseWifiInfo(JSONObject json) {
        WifiInfo wifiInfo = new WifiInfo();
        // SSIDIndex and ServiceType are converted by StringSDKUtils.stringToInt, unlike the speeds
        // and channel below, which fastjson reads directly.
        wifiInfo.setSsidIndex(StringSDKUtils.stringToInt(JsonUtil.getParameter(json, "SSIDIndex")));
        wifiInfo.setSsid(JsonUtil.getParameter(json, "SSID"));
        wifiInfo.setPassword(JsonUtil.getParameter(json, "PWD"));
        wifiInfo.setEncrypt(EncryptMode.createEncryptMode(JsonUtil.getParameter(json, "ENCRYPT")));
        wifiInfo.setRadioType(RadioType.createRadioType(JsonUtil.getParameter(json, "RadioType")));
        wifiInfo.setEnable(isEnable(JsonUtil.getParameter(json, "Enable")));
        wifiInfo.setMaxUsers(JsonUtil.getParameter(json, "MaxUsers"));
        wifiInfo.setSsidAdvertisementEnabled(isEnable(JsonUtil.getParameter(json, "SSIDAdvertisementEnabled")));
        wifiInfo.setWMMEnable(JsonUtil.getParameter(json, "WMMEnable"));
        wifiInfo.setVlanId(JsonUtil.getParameter(json, "VlanId"));
        wifiInfo.setServiceType(StringSDKUtils.stringToInt(JsonUtil.getParameter(json, "ServiceType")));
        // fastjson's getLongValue and getIntValue return 0 for a missing key, so an absent
        // UpSpeed, DownSpeed or Channel reads as 0.
        wifiInfo.setUpSpeed(json.getLongValue("UpSpeed"));
        wifiInfo.setDownSpeed(json.getLongValue("DownSpeed"));
        wifiInfo.setChannel(json.getIntValue("Channel"));
        wifiInfo.setStandard(JsonUtil.getParameter(json, "Standard"));
        wifiInfo.setFrequencyWidth(JsonUtil.getParameter(json, "FrequencyWidth"));
        wifiInfo.setTransmitPower(JsonUtil.getParameter(json, "TransmitPower"));
        return wifiInfo;
    }

    /**
     * The SET_WIFI_INFO parameter; with wholeInfo false only the SSID, its password and its
     * encryption are set, else also the radio settings and the dual-band combining the Wi-Fi screens
     * change on the WifiInfo.
     */
    static JSONObject wifiInfoParameter(int ssidIndex, WifiInfo wifiInfo, boolean wholeInfo) {
        JSONObject parameter = new JSONObject();
        // The index comes from the argument, not from wifiInfo, and is sent as text.
        parameter.put("SSIDIndex", String.valueOf(ssidIndex));
        parameter.put("SSID", wifiInfo.getSsid());
        parameter.put("PWD", wifiInfo.getPassword());
        // getEncrypt() must not be null, since its index is read directly.
        parameter.put("ENCRYPT", wifiInfo.getEncrypt().getIndex());
        if (wholeInfo) {
            // Flags go out as "1"/"0", the form isEnable reads back.
            parameter.put("Enable", wifiInfo.isEnable() ? "1" : "0");
            parameter.put("SSIDAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "1" : "0");
            // Optional string settings are left out of the packet when null instead of being sent
            // as null.
            putIfPresent(parameter, "MaxUsers", wifiInfo.getMaxUsers());
            putIfPresent(parameter, "WMMEnable", wifiInfo.getWMMEnable());
            putIfPresent(parameter, "VlanId", wifiInfo.getVlanId());
            // ServiceType and Channel are always sent, as text; a channel of 0 goes out as "0".
            parameter.put("ServiceType", String.valueOf(wifiInfo.getServiceType()));
            parameter.put("Channel", String.valueOf(wifiInfo.getChannel()));
            putIfPresent(parameter, "Standard", wifiInfo.getStandard());
            putIfPresent(parameter, "FrequencyWidth", wifiInfo.getFrequencyWidth());
            putIfPresent(parameter, "TransmitPower", wifiInfo.getTransmitPower());
            // Sent only when the WifiInfo carries a status; parseWiFiInfoAll sets one on every
            // SSID it reads, while parseWifiInfo on its own leaves it unset.
            if (wifiInfo.getDualbandCombine() != null) {
                parameter.put("DualbandCombine",
                    wifiInfo.getDualbandCombine() == DualbandCombineStatus.DUALBAND_COMBINE_ON ? "1" : "0");
            }
        }
        return parameter;
    }

    /**
     * Keeps a null value out of the parameter entirely rather than storing a null entry.
     */
    private static void putIfPresent(JSONObject parameter, String key, String value) {
        if (value != null) {
            parameter.put(key, value);
        }
    }

    private WiFiInfoAll parseWiFiInfoAll(JSONObject result) {
        WiFiInfoAll wiFiInfoAll = new WiFiInfoAll();
        wiFiInfoAll.setWifiInfoList(parseWifiInfoList(JsonUtil.getArrayParameter(result, "WifiInfoList")));
        // The reply has one DualbandCombine flag for the whole gateway; it is copied onto every
        // SSID so that each WifiInfo sent back alone carries the same setting.
        boolean dualbandCombine = isEnable(JsonUtil.getParameter(result, "DualbandCombine"));
        for (WifiInfo wifiInfo : wiFiInfoAll.getWifiInfoList()) {
            wifiInfo.setDualbandCombine(dualbandCombine ? DualbandCombineStatus.DUALBAND_COMBINE_ON
                : DualbandCombineStatus.DUALBAND_COMBINE_OFF);
        }
        wiFiInfoAll.setSetDualbandCombine(dualbandCombine);
        wiFiInfoAll.setSupportDualbandCombine(isEnable(JsonUtil.getParameter(result, "SupportDualbandCombine")));
        // The hardware switch values are kept as raw strings.
        wiFiInfoAll.setGet2P4GHardwareSwitch(JsonUtil.getParameter(result, "Get2P4GHardwareSwitch"));
        wiFiInfoAll.setGet5GHardwareSwitch(JsonUtil.getParameter(result, "Get5GHardwareSwitch"));
        return wiFiInfoAll;
    }

    /**
     * Elements keep reply order, and each goes through parseWifiInfo.
     */
    private static List<WifiInfo> parseWifiInfoList(JSONArray array) {
        List<WifiInfo> wifiInfoList = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            wifiInfoList.add(parseWifiInfo(array.getJSONObject(i)));
        }
        return wifiInfoList;
    }

    /**
     * Both this method and callbackWifiInfo hand the callback the whole WiFiInfoAll, not a single
     * WifiInfo.
     */
    public void callbackWiFiInfoAll(JSONObject result, Callback callback) {
        callback.handle(parseWiFiInfoAll(result));
    }

    public void callbackWifiInfo(JSONObject result, Callback callback) {
        callback.handle(parseWiFiInfoAll(result));
    }

    /**
     * Only the SSID list is passed on; the top-level dual-band flag is not read, so these WifiInfo
     * objects carry no DualbandCombine status.
     */
    public void callbackWiFiSsidInfo(JSONObject result, Callback callback) {
        callback.handle(parseWifiInfoList(JsonUtil.getArrayParameter(result, "WifiInfoList")));
    }

    /**
     * The reply object itself is parsed as one SSID.
     */
    public WifiInfo getWifiInfo(JSONObject result) {
        return parseWifiInfo(result);
    }

    public void setWifiInfoFarWay(String deviceId, int ssidIndex, WifiInfo wifiInfo,
        Callback<SetWifiInfoResult> callback, BaseDelegateService service) {
        // Cloud path: a POST to the transmission URL.
        sendSetWifiInfo(Request.Method.POST, deviceId, ssidIndex, wifiInfo, callback, service);
    }

    /**
     * Sent as a TCP request, so it reaches the gateway on the LAN with the local token.
     */
    public void setWifiInfoNearWay(String deviceId, int ssidIndex, WifiInfo wifiInfo,
        Callback<SetWifiInfoResult> callback, BaseDelegateService service) {
        sendSetWifiInfo(Request.Method.TCP, deviceId, ssidIndex, wifiInfo, callback, service);
    }

    /**
     * Builds the request itself with the given method instead of going through
     * ControllerUtil.send, which always uses POST; wholeInfo is always true, so every setting is
     * sent.
     */
    private void sendSetWifiInfo(Request.Method method, String deviceId, int ssidIndex, WifiInfo wifiInfo,
        Callback<SetWifiInfoResult> callback, BaseDelegateService service) {
        JSONObject packet = ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), SET_WIFI_INFO,
            wifiInfoParameter(ssidIndex, wifiInfo, true));
        Request<SetWifiInfoResult> request = new Request<>(service, method,
            service.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName("setWifiInfo");
        // The reply body is not read; any response that reaches this listener is reported as
        // success.
        request.setResponseListener(response -> {
            SetWifiInfoResult setWifiInfoResult = new SetWifiInfoResult();
            setWifiInfoResult.setSuccess(true);
            callback.handle(setWifiInfoResult);
        });
        service.sendRequest(request);
    }
}
