/*
 * Builds command packets for a gateway. Both methods take the JSON head that CmdWrapper.jsonHead
 * makes for the device id and join it to a command type and a parameter object through
 * ControllerUtil.packet. Nothing is sent here; the caller sends the packet.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class HKCustomHelper {
    private final CmdWrapper cmdWrapper;

    /**
     * The caller chooses the command type. The whole WebPwdAndWifiInfo bean is converted by
     * fastjson's JSON.toJSON, so its property names become the parameter keys.
     */
    public JSONObject setWebpwdAndWifiInfo(String cmdType, String deviceId, WebPwdAndWifiInfo webPwdAndWifiInfo) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType,
            (JSONObject) JSON.toJSON(webPwdAndWifiInfo));
    }

    /**
     * SET_WIFI_INFO for the gateway on the LAN; wholeInfo false sets only the SSID, its password
     * and its encryption.
     */
    public JSONObject setWifiPacketNearWay(String deviceId, int ssidIndex, WifiInfo wifiInfo, boolean wholeInfo) {
        // The command type is fixed here, unlike the method above, and the parameters come from
        // WiFiControllerHelper.wifiInfoParameter for the given SSID index.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_WIFI_INFO",
            WiFiControllerHelper.wifiInfoParameter(ssidIndex, wifiInfo, wholeInfo));
    }
}
