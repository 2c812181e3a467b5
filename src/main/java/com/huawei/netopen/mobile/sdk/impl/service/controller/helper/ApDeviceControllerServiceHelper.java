/*
 * Converts gateway replies into typed per-AP lists. Each of the three methods reads the same
 * "List" array, builds one object per element in array order, and returns a fresh list. The class
 * has no fields, so one instance can serve any number of calls. An empty array yields an empty
 * list.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;

import java.util.ArrayList;
import java.util.List;

import lombok.NoArgsConstructor;

import javax.inject.Inject;

/**
 * Parses the "List" of per-AP entries the gateway answers to the AP channel, LED and uplink
 * queries.
 */
@NoArgsConstructor(onConstructor_ = @Inject)
public class ApDeviceControllerServiceHelper {
    /**
     * Each element is read once into json, and all five fields are taken from it; fields are
     * filled in the same order for every element.
     */
    public List<ApChannelInfo> getApChannelInfoList(JSONObject response) {
        List<ApChannelInfo> list = new ArrayList<>();
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        for (int i = 0; i < array.size(); i++) {
            JSONObject json = array.getJSONObject(i);
            ApChannelInfo apChannelInfo = new ApChannelInfo();
            apChannelInfo.setApMac(JsonUtil.getParameter(json, "MAC"));
            // The radio type string goes through RadioType.createRadioType, and the entry is added
            // whatever that returns, with no skip for unmatched types.
            apChannelInfo.setRadioType(RadioType.createRadioType(JsonUtil.getParameter(json, "RadioType")));
            // The channel stays in the form JsonUtil.getParameter returns and is not converted to
            // a number.
            apChannelInfo.setChannel(JsonUtil.getParameter(json, "Channel"));
            // WiFiControllerHelper.isEnable turns the gateway's Enable text into the boolean the
            // entry stores.
            apChannelInfo.setEnable(WiFiControllerHelper.isEnable(JsonUtil.getParameter(json, "Enable")));
            apChannelInfo.setMode(Mode.createMode(JsonUtil.getParameter(json, "Mode")));
            list.add(apChannelInfo);
        }
        return list;
    }

    /**
     * Each element gives only the AP MAC and its LED status; LedStatus.getLedStatus maps the
     * "LEDStatus" text.
     */
    public List<ApLedInfo> getApLedInfoList(JSONObject response) {
        List<ApLedInfo> list = new ArrayList<>();
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        for (int i = 0; i < array.size(); i++) {
            ApLedInfo apLedInfo = new ApLedInfo();
            apLedInfo.setApMac(JsonUtil.getParameter(array.getJSONObject(i), "MAC"));
            apLedInfo.setLedStatus(LedStatus.getLedStatus(JsonUtil.getParameter(array.getJSONObject(i), "LEDStatus")));
            list.add(apLedInfo);
        }
        return list;
    }

    /**
     * Each element gives the AP MAC and "MaxBitRate", both stored as JsonUtil.getParameter returns
     * them.
     */
    public List<ApUplinkInfo> getApUplinkInfoList(JSONObject response) {
        List<ApUplinkInfo> list = new ArrayList<>();
        JSONArray array = JsonUtil.getArrayParameter(response, "List");
        for (int i = 0; i < array.size(); i++) {
            ApUplinkInfo apUplinkInfo = new ApUplinkInfo();
            apUplinkInfo.setApMac(JsonUtil.getParameter(array.getJSONObject(i), "MAC"));
            apUplinkInfo.setMaxBitRate(JsonUtil.getParameter(array.getJSONObject(i), "MaxBitRate"));
            list.add(apUplinkInfo);
        }
        return list;
    }
}
