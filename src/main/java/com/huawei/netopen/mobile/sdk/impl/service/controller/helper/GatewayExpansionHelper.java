/*
 * Builds request bodies for gateway commands and turns gateway response JSON into SDK model
 * objects for WLAN neighbours, port mappings, suspected rubbing LAN devices and WLAN hardware
 * switches. Each packet builder starts from a header object that the injected CmdWrapper returns
 * for the given command name. It fills a separate parameter object with a fresh SequenceId, the
 * CmdType and the command's fields, then stores that object's JSON text, encoded with
 * Base64Util.encode, under "Parameter". Each parser reads named arrays from the response and
 * returns an empty list rather than null when an array is absent. getWlanNeighborInfoList reuses
 * getApWlanNeighborInfo for each entry.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import javax.inject.Inject;

public class GatewayExpansionHelper {
    private static final String TAG = GatewayExpansionHelper.class.getName();

    /**
     * Supplies the header object each packet builder starts from: jsonHeadGet for the two LAN info
     * builders and jsonHead for all the others.
     */
    @NonNull
    private final CmdWrapper cmdWrapper;

    @Inject
    public GatewayExpansionHelper(@NonNull CmdWrapper cmdWrapper) {
        // A null wrapper is rejected at construction with IllegalArgumentException, so the
        // builders can call cmdWrapper without checks.
        if (cmdWrapper == null) {
            throw new IllegalArgumentException("cmdWrapper is marked non-null but is null");
        }
        this.cmdWrapper = cmdWrapper;
    }

    /**
     * Reads two independent top-level arrays, "List" into WLANNeighborInfo entries and
     * "RFBandInfoList" into ApTrafficInfo entries, keeping array order. A missing array yields an
     * empty list rather than null, so callers can iterate both lists without checks. responseBody
     * itself must be non-null.
     */
    public ApWlanNeighborInfo getApWlanNeighborInfo(JSONObject responseBody) throws JSONException {
        List<WLANNeighborInfo> apWlanNeighborList = new ArrayList<>();
        List<ApTrafficInfo> apTrafficInfoList = new ArrayList<>();
        // fastjson returns null when the key is absent, hence the null guards here and below.
        JSONArray apWlanNeibList = responseBody.getJSONArray("List");
        if (apWlanNeibList != null) {
            for (int i = 0; i < apWlanNeibList.size(); i++) {
                apWlanNeighborList.add(new WLANNeighborInfo(apWlanNeibList.getJSONObject(i)));
            }
        }
        JSONArray apTrafficInfoJsonList = responseBody.getJSONArray("RFBandInfoList");
        if (apTrafficInfoJsonList != null) {
            for (int i = 0; i < apTrafficInfoJsonList.size(); i++) {
                apTrafficInfoList.add(new ApTrafficInfo(apTrafficInfoJsonList.getJSONObject(i)));
            }
        }
        ApWlanNeighborInfo apWlanNeighborInfo = new ApWlanNeighborInfo();
        apWlanNeighborInfo.setApWlanNeighborList(apWlanNeighborList);
        apWlanNeighborInfo.setApTrafficInfoList(apTrafficInfoList);
        return apWlanNeighborInfo;
    }

    /**
     * Always sends a "PortIndex" array. A null list becomes [], and a list such as [1, 3] is
     * serialised to JSON text and parsed back into the JSONArray [1,3]. Contrast getLanInfo, which
     * leaves the key out.
     */
    public JSONObject getLanEdgeOntInfo(String cmdType, String cmdName, @Nullable List<Integer> lstPortindex) {
        JSONObject requestBody = cmdWrapper.jsonHeadGet(cmdName);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        JSONArray emptyArray = new JSONArray();
        parameter.put("PortIndex", lstPortindex == null ? emptyArray : JSONArray.parseArray(JSONObject.toJSONString(lstPortindex)));
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }

    /**
     * Unlike getLanEdgeOntInfo, "PortIndex" is added only when the list has at least one element.
     * For null or an empty list the parameter carries just SequenceId and CmdType.
     */
    public JSONObject getLanInfo(String cmdType, String cmdName, @Nullable List<Integer> lstPortindex) {
        JSONObject requestBody = cmdWrapper.jsonHeadGet(cmdName);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        if (lstPortindex != null && !lstPortindex.isEmpty()) {
            parameter.put("PortIndex", JSONObject.parseArray(JSONObject.toJSONString(lstPortindex)));
        }
        // The parameter object is turned into JSON text before encoding, so changing parameter
        // afterwards would not affect the request.
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }

    /**
     * Each element of the "List" array becomes one PortMappingInfo, carrying its "WANName" and the
     * entries of its own "MapList" array as PortMapping objects. Example:
     * [{"WANName":"w1","MapList":[a,b]},{"WANName":"w2"}] gives two infos, the first with two
     * mappings and the second with an empty mapping list.
     */
    public List<PortMappingInfo> getPortMappingInfoList(JSONObject responseBody) throws JSONException {
        List<PortMappingInfo> portMappingInfoList = new ArrayList<>();
        JSONArray portMappingInfoArray = responseBody.getJSONArray("List");
        if (portMappingInfoArray != null) {
            for (int i = 0; i < portMappingInfoArray.size(); i++) {
                PortMappingInfo portMappingInfo = new PortMappingInfo();
                portMappingInfo.setWanName(JsonUtil.getParameter(portMappingInfoArray.getJSONObject(i), "WANName"));

                List<PortMapping> portMappingList = new ArrayList<>();
                JSONArray mapListJSONArry = portMappingInfoArray.getJSONObject(i).getJSONArray("MapList");
                if (mapListJSONArry != null) {
                    for (int j = 0; j < mapListJSONArry.size(); j++) {
                        portMappingList.add(new PortMapping(mapListJSONArry.getJSONObject(j)));
                    }
                }
                portMappingInfo.setPortMappingList(portMappingList);
                portMappingInfoList.add(portMappingInfo);
            }
        }
        return portMappingInfoList;
    }

    /**
     * Maps each "List" element to a SuspectedRubbingLanDevice in order; an absent "List" returns
     * an empty list.
     */
    public List<SuspectedRubbingLanDevice> getSuspectedRubbingLanDeviceList(JSONObject responseBody) throws JSONException {
        JSONArray listJSONArry = responseBody.getJSONArray("List");
        List<SuspectedRubbingLanDevice> suspectedRubbingLanDeviceList = new ArrayList<>();
        if (listJSONArry != null) {
            for (int i = 0; i < listJSONArry.size(); i++) {
                suspectedRubbingLanDeviceList.add(new SuspectedRubbingLanDevice(listJSONArry.getJSONObject(i)));
            }
        }
        return suspectedRubbingLanDeviceList;
    }

    /**
     * Unlike the other parsers, this one reads the lower-camel "radioInfo" key; each element
     * becomes a WlanHardwareSwitchInfo.
     */
    public List<WlanHardwareSwitchInfo> getWlanHardwareSwitchInfoList(JSONObject responseBody) throws JSONException {
        JSONArray listJSONArry = responseBody.getJSONArray("radioInfo");
        List<WlanHardwareSwitchInfo> wlanHardwareSwitchInfoList = new ArrayList<>();
        if (listJSONArry != null) {
            for (int i = 0; i < listJSONArry.size(); i++) {
                wlanHardwareSwitchInfoList.add(new WlanHardwareSwitchInfo(listJSONArry.getJSONObject(i)));
            }
        }
        return wlanHardwareSwitchInfoList;
    }

    /**
     * A null param, or one without a radio type, returns the bare header with no "Parameter"
     * entry, so no fields are sent. Otherwise MAC, the radio type's value, CmdType and a new
     * SequenceId are encoded.
     */
    public JSONObject getWlanHardwareSwitchPacket(String cmdType, String cmdName, GetWlanHardwareSwitchParam param) {
        JSONObject parameter = new JSONObject();
        JSONObject requestBody = cmdWrapper.jsonHead(cmdName);
        if (param == null || param.getRadioType() == null) {
            return requestBody;
        }
        parameter.put("MAC", param.getMac());
        parameter.put("RadioType", param.getRadioType().getValue());
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }

    /**
     * When "List" is absent this returns the immutable Collections.emptyList(), so callers must
     * not add to the result. Otherwise it returns a new ArrayList.
     */
    public List<ApWlanNeighborInfo> getWlanNeighborInfoList(JSONObject responseBody) throws JSONException {
        JSONArray wlanNeighborInfoJSONArry = responseBody.getJSONArray("List");
        if (wlanNeighborInfoJSONArry == null) {
            return Collections.emptyList();
        }
        List<ApWlanNeighborInfo> wlanNeighborInfoList = new ArrayList<>();
        for (int j = 0; j < wlanNeighborInfoJSONArry.size(); j++) {
            // Null entries in the array are skipped, so the result can be shorter than the array.
            JSONObject wlanNeighborInfoJSON = wlanNeighborInfoJSONArry.getJSONObject(j);
            if (wlanNeighborInfoJSON != null) {
                // Each entry is parsed as a full response of its own. Its nested "List" and
                // "RFBandInfoList" arrays fill the neighbour and traffic lists, and the lines
                // below add the AP's MAC, the radio type read from lower-camel "radioType", and
                // the per-band status strings.
                ApWlanNeighborInfo apWlanNeighborInfo = getApWlanNeighborInfo(wlanNeighborInfoJSON);
                apWlanNeighborInfo.setMac(JsonUtil.optString(wlanNeighborInfoJSON, "MAC"));
                apWlanNeighborInfo.setRadioType(RadioType.createRadioType(JsonUtil.optString(wlanNeighborInfoJSON, "radioType")));
                apWlanNeighborInfo.setStatusG2P4(JsonUtil.optString(wlanNeighborInfoJSON, "Status2.4G"));
                apWlanNeighborInfo.setStatusG5(JsonUtil.optString(wlanNeighborInfoJSON, "Status5G"));
                wlanNeighborInfoList.add(apWlanNeighborInfo);
            }
        }
        return wlanNeighborInfoList;
    }

    /**
     * Sends the MAC strings under "Mac" as a JSON array. A null list becomes [], and ["aa","bb"]
     * is copied through JSON text into a JSONArray holding the same two strings.
     */
    public JSONObject setDHCPStaticIPPacket(String cmdType, String cmdName, List<String> macList) {
        JSONObject requestBody = cmdWrapper.jsonHead(cmdName);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        JSONArray emptyArray = new JSONArray();
        parameter.put("Mac", macList == null ? emptyArray : JSONArray.parseArray(JSONObject.toJSONString(macList)));
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }

    /**
     * portMapping must be non-null, because every field is read from it without a check. Its WAN
     * name, external and internal ports, protocol and internal client are copied under the keys
     * shown.
     */
    public JSONObject setPortMappingPacket(String cmdType, String cmdName, SinglePortMapping portMapping) {
        JSONObject requestBody = cmdWrapper.jsonHead(cmdName);
        JSONObject parameter = new JSONObject();
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        parameter.put("CmdType", cmdType);
        parameter.put("WANName", portMapping.getWanName());
        parameter.put("externalPort", portMapping.getExternalPort());
        parameter.put("internalPort", portMapping.getInternalPort());
        parameter.put("portMappingProtocol", portMapping.getPortMappingProtocol());
        parameter.put("internalClient", portMapping.getInternalClient());
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }

    /**
     * lstDelDevice must be non-null, because isEmpty is called on it. Each device contributes a
     * one-entry map {"MAC": mac}, so two devices give "List": [{"MAC":m1},{"MAC":m2}] and an empty
     * list gives "List": [].
     */
    public JSONObject setRemoveOfflineDevList(String cmdType, List<LanDevice> lstDelDevice, String cmdName) {
        JSONObject parameter = new JSONObject();
        JSONObject requestBody = cmdWrapper.jsonHead(cmdName);
        List<Map<String, String>> macList = new ArrayList<Map<String, String>>();
        if (!lstDelDevice.isEmpty()) {
            for (LanDevice d : lstDelDevice) {
                Map<String, String> macMap = new HashMap<String, String>();
                macMap.put("MAC", d.getMac());
                macList.add(macMap);
            }
        }
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        // The list of maps is written to JSON text and parsed back, so the parameter holds a
        // fastjson JSONArray of JSONObjects.
        parameter.put("List", JSON.parseArray(JSON.toJSONString(macList)));
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }

    /**
     * Returns early for a null param or radio type, in the same way as
     * getWlanHardwareSwitchPacket. The boolean enable state is sent as the upper-case string
     * "TRUE" or "FALSE" under "Enable".
     */
    public JSONObject setWlanHardwareSwitchPacket(String cmdType, String cmdName, SetWlanHardwareSwitchParam param) {
        JSONObject parameter = new JSONObject();
        JSONObject requestBody = cmdWrapper.jsonHead(cmdName);
        if (param == null || param.getRadioType() == null) {
            return requestBody;
        }
        String stateStr = param.isEnableState() ? "TRUE" : "FALSE";
        parameter.put("MAC", param.getMac());
        parameter.put("RadioType", param.getRadioType().getValue());
        parameter.put("Enable", stateStr);
        parameter.put("CmdType", cmdType);
        parameter.put("SequenceId", SecurityUtils.getSequenceId());
        requestBody.put("Parameter", Base64Util.encode(parameter.toString()));
        return requestBody;
    }
}
