/*
 * Builds command packets about devices attached to a gateway: listing them, reading a device's
 * level, the VIP station list, bandwidth limits and renaming. Each method fills a parameter object
 * from its arguments, or leaves it empty, and returns ControllerUtil.packet applied to the header
 * from cmdWrapper.jsonHead(deviceId), a fixed command name and that object.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.WifiUtilFactory;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StaBaseInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import javax.inject.Inject;

/**
 * Lombok's injected constructor takes the three fields in declaration order, which is the same
 * order LanDeviceWrapper_Factory.newInstance passes them.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class LanDeviceWrapper {
    private final CmdWrapper cmdWrapper;

    private final WifiUtilFactory wifiUtilFactory;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    public JSONObject queryLanDeviceListPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_LAN_NET_INFO", new JSONObject());
    }

    public JSONObject queryLanDeviceListExPacket(String deviceId) {
        // Differs from queryLanDeviceListPacket only in the command name, GET_LAN_NET_INFO_EX2.
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_LAN_NET_INFO_EX2", new JSONObject());
    }

    public JSONObject queryWifiDeviceListPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_LAN_NET_INFO", new JSONObject());
    }

    public JSONObject queryLanDeviceLevelPacket(@NonNull String deviceId, @NonNull StaBaseInfo staBaseInfo) {
        JSONObject parameter = new JSONObject();
        parameter.put("StaIp", staBaseInfo.getStaIp());
        parameter.put("StaMac", staBaseInfo.getStaMac());
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_LAN_DEVICE_LEVEL", parameter);
    }

    public JSONObject getCommand(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_VIP_STA_LIST", new JSONObject());
    }

    public JSONObject queryLanDeviceBandWidthLimitPacket(String deviceId, String mac) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_ATTACH_DEVICE_BANDWIDTH", parameter);
    }

    public JSONObject setLanDeviceBandWidthLimitPacket(String deviceId, String mac, String usBandwidth,
        String dsBandwidth) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("UsBandwidth", usBandwidth);
        parameter.put("DsBandwidth", dsBandwidth);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_ATTACH_DEVICE_BANDWIDTH", parameter);
    }

    public JSONObject renameLanDevicePacket(String deviceId, String mac, String name) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("Name", name);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_ATTCH_NAME", parameter);
    }
}
