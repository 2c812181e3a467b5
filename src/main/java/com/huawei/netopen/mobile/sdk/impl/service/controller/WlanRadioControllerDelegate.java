/*
 * Queries and sets WLAN radio settings on a device through the SDK transmission endpoint.
 * WlanRadioHelper builds the JSON packets and parses the replies. Each public method rejects a
 * blank deviceId, a null parameter object or a null radio type by passing ActionException("-5") to
 * callback.exception and returning. Otherwise it builds a POST Request to the transmission URL
 * from the delegate service's initial cache, tags it with the device id and a service name, sets a
 * response listener and sends it. The two query methods send the same GET_WLAN_RADIO_INFO packet
 * under the same service name, and differ only in how the helper parses the reply.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WlanRadioHelper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class WlanRadioControllerDelegate {
    /**
     * Builds every packet and parses every query reply; it is fixed at construction.
     */
    @NonNull
    private final WlanRadioHelper helper;
    
    @Inject
    public WlanRadioControllerDelegate(@NonNull WlanRadioHelper helper) {
        // A null helper fails here with IllegalArgumentException instead of on the first request.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        this.helper = helper;
    }
    
    /**
     * Takes a raw Callback, so whatever helper.getWlanRadioInfo returns can be delivered without
     * matching the caller's generic type.
     */
    private void handleWlanRadioAllInfo(Callback callback, JSONObject response) {
        callback.handle(helper.getWlanRadioInfo(response));
    }
    
    /**
     * Same pattern, delivering the list parsed by helper.getWlanRadioInfoList.
     */
    private void handleWlanRadioInfoList(Callback callback, JSONObject response) {
        callback.handle(helper.getWlanRadioInfoList(response));
    }
    
    /**
     * Delivers the single object parsed from the reply, whereas queryWlanRadioInfo delivers a list
     * built from the same request.
     */
    public void queryWlanRadioAllInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam,
        Callback<SetWlanRadioInfoParam> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId) || getWlanRadioInfoParam == null || getWlanRadioInfoParam.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject =
            helper.getWlanRadioInfoPacket("GET_WLAN_RADIO_INFO",
                deviceId, getWlanRadioInfoParam);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST,
            baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(
            deviceId).addServiceName("queryWlanRadioInfo");
        request.setResponseListener(response -> handleWlanRadioAllInfo(callback, response));
        baseDelegateService.sendRequest(request);
    }
    
    public void queryWlanRadioInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam,
        Callback<List<WlanRadioInfo>> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId) || getWlanRadioInfoParam == null || getWlanRadioInfoParam.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject =
            helper.getWlanRadioInfoPacket("GET_WLAN_RADIO_INFO",
                deviceId, getWlanRadioInfoParam);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST,
            baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(
            deviceId).addServiceName("queryWlanRadioInfo");
        request.setResponseListener(response -> handleWlanRadioInfoList(callback, response));
        baseDelegateService.sendRequest(request);
    }
    
    /**
     * Writes the radio settings described by setWlanRadioInfoParam, including its radio type,
     * which must not be null.
     */
    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam,
        Callback<SetWlanRadioInfoResult> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId) || setWlanRadioInfoParam == null || setWlanRadioInfoParam.getWlanRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jsonObject =
            helper.setWlanRadioInfoPacket("SET_WLAN_RADIO_INFO",
                deviceId, setWlanRadioInfoParam);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST,
            baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(
            deviceId).addServiceName("setWlanRadioInfo");
        // Usage is recorded before sending, so it counts whatever the device later answers.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_RADIO_INFO");
        // The reply body is not read. The BaseResult is passed through a raw Callback cast so the
        // typed callback accepts it.
        request.setResponseListener((response) -> {
            BaseResult setWlanRadioInfoResult = new SetWlanRadioInfoResult();
            setWlanRadioInfoResult.setSuccess(true);
            ((Callback) callback).handle(setWlanRadioInfoResult);
        });
        baseDelegateService.sendRequest(request);
    }
    
}
