/*
 * Sends Wi‑Fi setting queries and changes for one device through the SDK's transmission endpoint
 * and hands the results back through callbacks. Each public method first checks its arguments. If
 * a check fails, it passes an ActionException with code "-5" to callback.exception and returns
 * without sending anything. Otherwise it asks the wrapper for a JSON packet and wraps it in a POST
 * Request aimed at the transmission URL from the delegate service's initial cache, tagged with the
 * device id and a service name; it then installs a response listener and only after that calls
 * sendRequest. Query methods read fields out of the reply, while each setter records a usage key
 * with ReportAppFunctionSdkUtil and answers with a result marked successful, without inspecting
 * the reply.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiExpansionWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;

import java.util.HashMap;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class WiFiExpansionDelegate {
    
    /**
     * Builds the JSON packet for every request. It is set once in the constructor and never
     * replaced, so calls share no other state.
     */
    @NonNull
    private final WiFiExpansionWrapper wrapper;
    
    @Inject
    public WiFiExpansionDelegate(@NonNull WiFiExpansionWrapper wrapper) {
        // The explicit check makes a null wrapper fail at construction with
        // IllegalArgumentException, rather than on the first packet build.
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        this.wrapper = wrapper;
    }
    
    /**
     * Asks the device whether the SSID at ssidIndex is hidden and reports a WifiHideInfo carrying
     * that same index.
     */
    public void queryWifiHideStatus(String deviceId, int ssidIndex, Callback<WifiHideInfo> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The index travels as text, so ssidIndex 2 is sent as "2".
        JSONObject jsonObject = wrapper.queryWifiHideStatusPacket(deviceId, String.valueOf(ssidIndex));
        // The raw int index is also attached to the request as tour parameters, separately from
        // the packet.
        Map<Object, Object> tourParams = new HashMap<>();
        tourParams.put("ssidIndex", ssidIndex);
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("getWifiHideStatus");
        request.setTourParams(tourParams);
        // The listener closes over ssidIndex, because the reply is not read for the index.
        request.setResponseListener((response) -> {
            String wifiHideStatus = JsonUtil.getParameter(response, "HideSSID");
            WifiHideInfo wifiHideInfo = new WifiHideInfo();
            wifiHideInfo.setSsidIndex(ssidIndex);
            // Only the exact string "1" means hidden. "0", any other text or null all become OFF,
            // since "1".equals never throws on null.
            wifiHideInfo
                .setWifiHideStatus("1".equals(wifiHideStatus) ? WifiHideInfo.WifiHideStatus.ON
                    : WifiHideInfo.WifiHideStatus.OFF);
            callback.handle(wifiHideInfo);
        });
        delegateService.sendRequest(request);
    }
    
    /**
     * Reads the device's Wi‑Fi schedule: start time, end time and whether the schedule is on.
     */
    public void queryWifiTimer(String deviceId, Callback<WifiTimer> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject jsonObject = wrapper.queryWifiTimerPacket(deviceId);
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("queryWifiTimer");
        request.setResponseListener((response) -> {
            WifiTimer wifiTimer = new WifiTimer();
            String wifiStartTime = JsonUtil.getParameter(response, "wifiStartTime");
            String wifiEndTime = JsonUtil.getParameter(response, "wifiEndTime");
            String wifiEnable = JsonUtil.getParameter(response, "wifiEnable");
            
            // Start and end times are copied exactly as the device returned them, with no parsing.
            wifiTimer.setStartTime(wifiStartTime);
            wifiTimer.setEndTime(wifiEndTime);
            // The enabled flag is true only when wifiEnable is exactly "1". "0", other text or
            // null give false.
            wifiTimer.setEnabled("1".equals(wifiEnable));
            callback.handle(wifiTimer);
        });
        delegateService.sendRequest(request);
    }
    
    /**
     * Reads the current transmit power level and delivers it wrapped in a WifiTransmitPowerLevel.
     */
    public void queryWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject jsonObject = wrapper.queryWifiTransmitPowerLevelPacket(deviceId);
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("getWifiTransmitPowerLevel");
        request.setResponseListener((response) -> {
            // The raw TransmitPowerLevel text is handed to PowerLevel.createPowerLevel, which
            // decides how it maps to a PowerLevel.
            String transmitPowerLevel = JsonUtil.getParameter(response, "TransmitPowerLevel");
            WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
            wifiTransmitPowerLevel.setPowerLevel(PowerLevel.createPowerLevel(transmitPowerLevel));
            callback.handle(wifiTransmitPowerLevel);
        });
        delegateService.sendRequest(request);
    }
    
    /**
     * Turns the radio for one band on or off. The checks here cover only the band text.
     */
    public void setWifiHardwareSwitch(String deviceId, String wifiFrequency, boolean hardwareSwitch,
        Callback<SetWiFiRadioSwtichResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(wifiFrequency)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The band must match "5G" or "2.4G" exactly, case included. So "5g" or "2.4GHz" is
        // rejected with the same "-5" error as an empty value.
        if (!(TextUtils.equals(wifiFrequency, "5G") || TextUtils.equals(wifiFrequency,
            "2.4G"))) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The boolean travels as "1" for on and "0" for off.
        String switchStatus =
            hardwareSwitch ? "1" : "0";
        JSONObject jsonObject =
            wrapper.setWifiHardwareSwitchPacket(deviceId, wifiFrequency,
                switchStatus);
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("setWifiHardwareSwitch");
        // Usage is recorded before sending, so it is counted for every call that passes
        // validation, whatever the device later answers.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_HARDWARESWITCH");
        // The reply body is not read; reaching this listener is taken as success.
        request.setResponseListener((response) -> {
            // The result is typed as BaseResult, so the callback is cast to a raw Callback to
            // accept it. The object delivered is still a SetWiFiRadioSwtichResult.
            BaseResult setWiFiRadioSwtichResult = new SetWiFiRadioSwtichResult();
            setWiFiRadioSwtichResult.setSuccess(true);
            ((Callback) callback).handle(setWiFiRadioSwtichResult);
        });
        delegateService.sendRequest(request);
    }
    
    /**
     * Hides or shows one SSID. Both the SSID index and the wanted state come from the WifiHideInfo
     * argument.
     */
    public void setWifiHideStatus(String deviceId, WifiHideInfo wifiEssidHideOption,
        Callback<SetWifiHideStatusResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        // A missing option object or a null hide status is rejected, because the status is needed
        // to pick the "1" or "0" sent below.
        if (wifiEssidHideOption == null || wifiEssidHideOption.getWifiHideStatus() == null) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        // ON maps to "1" and OFF to "0", the same encoding queryWifiHideStatus reads back.
        String hideSsid =
            wifiEssidHideOption.getWifiHideStatus() == WifiHideInfo.WifiHideStatus.ON
                ? "1"
                : "0";
        // The SSID index is sent as text; index 1 becomes "1".
        JSONObject jsonObject =
            wrapper.setWifiHideStatusPacket(deviceId, String.valueOf(wifiEssidHideOption.getSsidIndex()),
                hideSsid);
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("setWifiHideStatus");
        // Usage is recorded before sending, so it counts even if the device later fails the
        // request.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_HIDE");
        // As with the other setters, any reply that reaches the listener yields a result marked
        // successful.
        request.setResponseListener((response) -> {
            BaseResult setWiFiHideStatusResult = new SetWifiHideStatusResult();
            setWiFiHideStatusResult.setSuccess(true);
            ((Callback) callback).handle(setWiFiHideStatusResult);
        });
        delegateService.sendRequest(request);
    }
    
    /**
     * Writes the Wi‑Fi schedule. The checks run left to right, so a null option is caught before
     * its getters are called, and both times must be non-empty.
     */
    public void setWifiTimer(String deviceId, WifiTimer wifiEssidTimeOption, Callback<SetWifiTimerResult> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId) || wifiEssidTimeOption == null || StringUtils.isEmpty(wifiEssidTimeOption.getStartTime())
            || StringUtils.isEmpty(wifiEssidTimeOption.getEndTime())) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The enabled flag is encoded as "1" or "0", mirroring how queryWifiTimer decodes it.
        String wifiEnable = wifiEssidTimeOption.isEnabled() ? "1" : "0";
        // Start and end times are forwarded unchanged; no format or ordering check is made here.
        JSONObject jsonObject =
            wrapper.setWifiTimerPacket(deviceId, wifiEnable, wifiEssidTimeOption.getStartTime(),
                wifiEssidTimeOption.getEndTime());
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("setWifiTimer");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_HG_WIFI_TIMER");
        request.setResponseListener((response) -> {
            BaseResult setWiFiTimerResult = new SetWifiTimerResult();
            setWiFiTimerResult.setSuccess(true);
            ((Callback) callback).handle(setWiFiTimerResult);
        });
        delegateService.sendRequest(request);
    }
    
    /**
     * Sets the transmit power level. The packet carries the value from getValue() on the option's
     * PowerLevel.
     */
    public void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerOption,
        Callback<SetWifiTransmitPowerLevelResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId) || wifiTransmitPowerOption == null) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject jsonObject =
            wrapper.setWifiTransmitPowerLevelPacket(deviceId,
                wifiTransmitPowerOption.getPowerLevel().getValue());
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback)
            .addDeviceId(deviceId)
            .addServiceName("setWifiTransmitPowerLevel");
        // Usage is recorded before sending, as in the other setters.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_TRANSMITPOWER_LEVEL");
        // The reply body is not read; reaching the listener yields a result marked successful.
        request.setResponseListener((response) -> {
            BaseResult setWifiTransmitPowerLevelResult = new SetWifiTransmitPowerLevelResult();
            setWifiTransmitPowerLevelResult.setSuccess(true);
            ((Callback) callback).handle(setWifiTransmitPowerLevelResult);
        });
        delegateService.sendRequest(request);
    }
 
}
