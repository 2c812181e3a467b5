/*
 * Sends gateway blacklist requests (add one device, remove one device, set a list of devices,
 * query the list) through a caller-supplied BaseDelegateService and reports the outcome through
 * callbacks. Each public method first validates its input and builds a JSON packet with the
 * injected wrapper. It then wraps the packet in a POST Request to the transmission URL, tagged
 * with the gateway serial and a service name, attaches a response listener, and sends it. The add,
 * delete and set listeners report success without reading the reply. The query listener hands the
 * reply to handleBlackListResponse, which merges entries from the BlackList array with MACs from
 * the MACList string.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.BlackListWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.List;

import lombok.AccessLevel;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.experimental.FieldDefaults;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@FieldDefaults(makeFinal = true, level = AccessLevel.PRIVATE)
@RequiredArgsConstructor(onConstructor = @__(@Inject))
public class BlackListControllerDelegate {
    @NonNull
    private BlackListWrapper wrapper;

    /**
     * Reports either a full list or a single -7 error, never both. A JSONException while reading
     * BlackList ends the method before MACList is read. A missing BlackList key yields null and is
     * skipped, so a reply with neither key produces an empty list.
     */
    private void handleBlackListResponse(Callback<List<LanDevice>> callback, JSONObject response) {
        JSONArray blackListArray;
        List<LanDevice> blackListResult = new ArrayList<>();
        try {
            blackListArray = response.getJSONArray("BlackList");
            if (blackListArray != null) {
                parseBlackListArray(blackListResult, blackListArray);
            }
        } catch (JSONException e) {
            Logger.error(BlackListControllerDelegate.class.getName(), "callbackGetBlackList error");
            callback.exception(new ActionException("-7", "callbackGetBlackList error"));
            return;
        }
        // MACList is split on "/" into entries, and each entry on ":", keeping only the text
        // before the first colon as the MAC. For example, "A1:x/B2:y" adds devices with MACs "A1"
        // and "B2". These devices carry no name, online or blacklist flags, and duplicates of
        // BlackList entries are not removed.
        String macListStr = JsonUtil.getParameter(response, "MACList");
        if (StringUtils.isNotEmpty(macListStr)) {
            String[] macLists = macListStr.split("/");

            for (String macList : macLists) {
                String[] macStr = macList.split(":");
                if (macStr.length >= 1) {
                    LanDevice device = new LanDevice();
                    device.setMac(macStr[0]);
                    blackListResult.add(device);
                }
            }
        }

        callback.handle(blackListResult);
    }

    /**
     * Returns true after already sending a -5 exception, so callers must return at once. A gateway
     * serial, a device and a non-empty device MAC are all required.
     */
    private boolean isAddOrDeleteLanDeviceParamError(String deviceId, LanDevice lanDevice,
        Callback<? extends BaseResult> callback) {
        if (StringUtils.isEmpty(deviceId) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac())) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return true;
        }
        return false;
    }

    /**
     * Every entry is marked offline and blacklisted. StaBlackListCause "0" maps to MANUAL, "1"
     * maps to PARENTCONTROL, and any other value leaves the cause unset. A JSONException from
     * getJSONObject propagates to the caller.
     */
    private void parseBlackListArray(List<LanDevice> lanDevices, JSONArray blackListArray) throws JSONException {
        for (int i = 0; i < blackListArray.size(); i++) {
            LanDevice lanDevice = new LanDevice();
            lanDevice.setOnline(false);
            lanDevice.setBlackList(true);
            lanDevice.setName(JsonUtil.optString(blackListArray.getJSONObject(i), "DeviceName"));
            lanDevice.setMac(JsonUtil.optString(blackListArray.getJSONObject(i), "MAC"));
            BlackCauseType blackCauseType;
            String staBlackListCause = JsonUtil.optString(blackListArray.getJSONObject(i), "StaBlackListCause");
            if ("0".equals(staBlackListCause)) {
                blackCauseType = BlackCauseType.MANUAL;
            } else if ("1".equals(staBlackListCause)) {
                blackCauseType = BlackCauseType.PARENTCONTROL;
            } else {
                blackCauseType = null;
            }
            if (blackCauseType != null) {
                lanDevice.setBlackCause(blackCauseType);
            }
            lanDevices.add(lanDevice);
        }
    }

    public void addLanDeviceToBlackList(String gatewaySn, LanDevice lanDevice,
        Callback<AddLanDeviceToBlackListResult> callback, BaseDelegateService baseDelegateService) {
        if (isAddOrDeleteLanDeviceParamError(gatewaySn, lanDevice, callback)) {
            return;
        }
        // Add passes "OFF" to the shared packet builder, while deleteLanDeviceFromBlackList passes
        // "ON" to the same builder.
        JSONObject packet = wrapper.addOrDeleteLanDeviceToBlackListPacket(gatewaySn, lanDevice.getMac(), "OFF");
        Request<AddLanDeviceToBlackListResult> request = new Request<>(
            baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            packet, callback).addDeviceId(gatewaySn).addServiceName("addLanDeviceToBlackList");
        // Records the function use before sending, so it is counted even if the request later
        // fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT");

        // Ignores the reply body and always reports success. It runs only when the delegate
        // service delivers a success; errors reach the callback's exception path instead.
        request.setResponseListener(response -> {
            AddLanDeviceToBlackListResult result = new AddLanDeviceToBlackListResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });

        baseDelegateService.sendRequest(request);
    }

    /**
     * Follows the same flow as addLanDeviceToBlackList, with the opposite switch value, its own
     * service name and the same usage key.
     */
    public void deleteLanDeviceFromBlackList(String gatewaySn, LanDevice lanDevice,
        Callback<DeleteLanDeviceFromBlackListResult> callback, BaseDelegateService baseDelegateService) {
        if (isAddOrDeleteLanDeviceParamError(gatewaySn, lanDevice, callback)) {
            return;
        }
        JSONObject packet = wrapper.addOrDeleteLanDeviceToBlackListPacket(gatewaySn, lanDevice.getMac(), "ON");
        Request<DeleteLanDeviceFromBlackListResult> request = new Request<>(
            baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            packet, callback).addDeviceId(gatewaySn).addServiceName("deleteLanDeviceFromBlackList");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT");
        request.setResponseListener(response -> {
            DeleteLanDeviceFromBlackListResult result = new DeleteLanDeviceFromBlackListResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });

        baseDelegateService.sendRequest(request);
    }

    /**
     * Only the gateway serial is checked here; the reply is parsed by handleBlackListResponse
     * through the listener.
     */
    public void queryLanDeviceBlackList(String gatewaySn, Callback<List<LanDevice>> callback,
        BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(gatewaySn)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject packet = wrapper.queryLanDeviceBlackListPacket(gatewaySn);
        Request<List<LanDevice>> request = new Request<>(
            baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            packet, callback).addDeviceId(gatewaySn).addServiceName("getLanDeviceBlackList");
        request.setResponseListener(response -> handleBlackListResponse(callback, response));
        baseDelegateService.sendRequest(request);
    }

    /**
     * The device list may be empty but not null. isBlacked is passed to the wrapper unchecked.
     * Errors here use the single-argument ActionException("-5") form.
     */
    public void setLanDeviceToBlackList(String gatewaySn, List<LanDevice> lanDevices, Boolean isBlacked,
        Callback<AddLanDeviceToBlackListResult> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(gatewaySn)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (lanDevices == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper
            .setLanDeviceToBlackPacket("SET_ATTACH_DEVICE_RIGHT_LIST", lanDevices, isBlacked, gatewaySn);
        Request<AddLanDeviceToBlackListResult> request = new Request<>(
            baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            packet, callback).addDeviceId(gatewaySn).addServiceName("setLanDeviceToBlackList");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_RIGHT_LIST");
        request.setResponseListener(response -> {
            AddLanDeviceToBlackListResult result = new AddLanDeviceToBlackListResult();
            result.setSuccess(true);
            ((Callback) callback).handle(result);
        });

        baseDelegateService.sendRequest(request);
    }

}
