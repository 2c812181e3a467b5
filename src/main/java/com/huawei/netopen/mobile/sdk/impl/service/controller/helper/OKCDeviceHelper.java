/*
 * Builds the command packets for reading the one-key-connect device list and for reading, adding
 * and deleting entries of its white list, and turns the gateway's "List" replies back into
 * OKCDevInfo and OKCWhiteInfo objects. Each packet starts from cmdWrapper.jsonHead(deviceId) and
 * goes through ControllerUtil.packet, which adds SequenceId and CmdType to the parameter and puts
 * it into the head as Base64. Nothing here sends a packet; the caller does that.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * One-key-connect packets. A device is described by MacAddr, Type, Kind and Band, the keys
 * OKCDevInfo and OKCWhiteInfo read back.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class OKCDeviceHelper {
    private final CmdWrapper cmdWrapper;

    /**
     * The two list queries have no fields of their own, so their empty parameter ends up holding
     * only SequenceId and CmdType.
     */
    public JSONObject getOKCListPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_OKC_LIST", new JSONObject());
    }

    public JSONObject getOKCWhiteListPacket(String deviceId) {
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "GET_OKC_WHITE_LIST", new JSONObject());
    }

    /**
     * Entries keep the order of okcWhiteList, and Band is filled from getBind(); an empty list is
     * sent as an empty "List" array.
     */
    public JSONObject addOKCWhiteListPacket(String deviceId, List<OKCWhiteInfo> okcWhiteList) {
        JSONArray list = new JSONArray();
        for (OKCWhiteInfo okcWhiteInfo : okcWhiteList) {
            JSONObject item = new JSONObject();
            item.put("MacAddr", okcWhiteInfo.getMacAddr());
            item.put("Type", okcWhiteInfo.getType());
            item.put("Kind", okcWhiteInfo.getKind());
            item.put("Band", okcWhiteInfo.getBind());
            list.add(item);
        }
        JSONObject parameter = new JSONObject();
        parameter.put("List", list);
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "ADD_OKC_WHITE_LIST", parameter);
    }

    /**
     * Only MAC strings are sent, not whole entries; a null macList makes Arrays.asList throw
     * NullPointerException before any packet is built.
     */
    public JSONObject deleteOKCListPacket(String deviceId, String[] macList) {
        JSONObject parameter = new JSONObject();
        parameter.put("List", Arrays.asList(macList));
        return ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "DEL_OKC_WHITE_LIST", parameter);
    }

    /**
     * One OKCDevInfo is built per array element, in reply order; getOKCWhiteInfoList below walks
     * the array the same way for OKCWhiteInfo.
     */
    public List<OKCDevInfo> getOKCDevInfoList(JSONObject response) {
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        List<OKCDevInfo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(new OKCDevInfo(array.getJSONObject(i)));
        }
        return list;
    }

    public List<OKCWhiteInfo> getOKCWhiteInfoList(JSONObject response) {
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        List<OKCWhiteInfo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            list.add(new OKCWhiteInfo(array.getJSONObject(i)));
        }
        return list;
    }
}
