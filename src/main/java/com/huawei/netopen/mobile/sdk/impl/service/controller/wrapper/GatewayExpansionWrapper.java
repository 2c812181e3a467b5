/*
 * Builds gateway command packets for port mappings, Wi-Fi neighbor queries, topology refresh,
 * whole-network channel selection and static DHCP addresses. Every method follows one pattern:
 * copy its arguments into a parameter object under fixed keys, then hand the header from
 * cmdWrapper.jsonHead(deviceId), a fixed command name and that object to ControllerUtil.packet,
 * and return the result. Methods that take only deviceId send an empty parameter object rather
 * than null. The class holds only the injected CmdWrapper and builds packets without sending them.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class GatewayExpansionWrapper {
    private final CmdWrapper cmdWrapper;

    /**
     * wanName and portMappingIndex together pick the entry; setPortMappingSwitchPacket uses the
     * same two keys and adds Enable.
     */
    public JSONObject deletePortMappingPacket(String deviceId, String wanName, String portMappingIndex) {
        JSONObject parameter = new JSONObject();
        parameter.put("WANName", wanName);
        parameter.put("PortMappingIndex", portMappingIndex);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "DEL_PORT_MAPPING", parameter);
    }

    public JSONObject queryApWlanNeighborInfoPacket(String deviceId, String radioType, String mac) {
        JSONObject parameter = new JSONObject();
        parameter.put("RadioType", radioType);
        parameter.put("MAC", mac);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WLAN_NEIGHBOR", parameter);
    }

    public JSONObject queryPortMappingInfoPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_PORT_MAPPING", new JSONObject());
    }

    public JSONObject querySuspectedRubbingLanDeviceListPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_SUSPECTED_RUBBING_DEVICE", new JSONObject());
    }

    public JSONObject queryWlanNeighborInfoListPacket(String deviceId, List<String> macList) {
        JSONObject parameter = new JSONObject();
        // A null macList is sent as an empty JSON array, so the MACList key is always present; for
        // example, null becomes [] while ["a","b"] is placed as given.
        parameter.put("MACList", macList == null ? new JSONArray() : macList);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_WLAN_NEIGHBOR_LIST", parameter);
    }

    public JSONObject refreshTopoPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "REFRESH_TOPO", new JSONObject());
    }

    public JSONObject setGatewayAcsStartPacket(String deviceId, String radioType) {
        JSONObject parameter = new JSONObject();
        parameter.put("RadioType", radioType);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_ONT_ACS_START", parameter);
    }

    public JSONObject setOrAddDHCPStaticIpPacket(String deviceId, String mac, String ipAddr) {
        JSONObject parameter = new JSONObject();
        parameter.put("MAC", mac);
        parameter.put("IPAddr", ipAddr);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_DHCP_STATIC_IP", parameter);
    }

    public JSONObject setPortMappingSwitchPacket(String deviceId, String wanName, String portMappingIndex,
        String enable) {
        JSONObject parameter = new JSONObject();
        parameter.put("WANName", wanName);
        parameter.put("PortMappingIndex", portMappingIndex);
        // enable is passed through as a string without validation.
        parameter.put("Enable", enable);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "SET_PORT_MAPPING_SWITCH", parameter);
    }

    public JSONObject triggerWholeNetWifiChannelAutoSelectPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), 
            "TRIGGER_WHOLE_NET_CHANNEL_AUTO_SELECT", new JSONObject());
    }
}
