/*
 * Declares per-AP settings calls on a gateway: every method takes the gateway deviceId first and
 * hands its outcome to a Callback rather than returning it.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;

import java.util.List;

/**
 * Settings of one AP of the gateway: channel, LED, uplink, features.
 */
public interface IApDeviceControllerService extends Service {
    /**
     * Setting a channel answers with SetApChannelResult rather than BaseResult.
     */
    void setApChannel(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelResult> callback);

    void queryApChannel(String deviceId, QueryApChannelInfoParam queryApChannelInfoParam, Callback<List<ApChannelInfo>> callback);

    /**
     * getApLedStatus and queryApUplinkInfo take a list of AP MAC addresses and answer with a list,
     * while queryAPFeatureList takes one apMac and returns a raw fastjson JSONObject.
     */
    void getApLedStatus(String deviceId, List<String> apMacList, Callback<List<ApLedInfo>> callback);

    void setApLedStatus(String deviceId, ApLedInfo apLedInfo, Callback<BaseResult> callback);

    void queryApUplinkInfo(String deviceId, List<String> apMacList, Callback<List<ApUplinkInfo>> callback);

    void queryAPFeatureList(String deviceId, String apMac, Callback<JSONObject> callback);
}
