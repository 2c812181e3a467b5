/*
 * Enables, disables and queries WPS on one WLAN of a device through the SDK transmission endpoint,
 * with WpsWrapper building the JSON packets. Each public method rejects a blank deviceId with an
 * ActionException carrying code "-5" and returns. Otherwise it installs a response listener and
 * sends a POST Request to the transmission URL from the delegate service's initial cache, tagged
 * with the device id and a service name. Enable and disable answer with a result marked successful
 * without reading the reply, while the status query maps the whole reply onto WifiWpsStateResult.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WpsWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class WpsControllerDelegate {
    /**
     * Builds the packets for all three calls; it is fixed at construction.
     */
    @NonNull
    private final WpsWrapper wrapper;
    
    @Inject
    public WpsControllerDelegate(@NonNull WpsWrapper wrapper) {
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        this.wrapper = wrapper;
    }
    
    public void disableWifiWps(String deviceId, int wlanId, Callback<DisableWifiWpsResult> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        
        // wlanId is sent as text without a range check, so 0 becomes "0".
        JSONObject jsonObject = wrapper.disableWifiWpsPacket(deviceId, String.valueOf(wlanId));
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(deviceId)
            .addServiceName("disableWifiWps");
        // Any reply reaching the listener counts as success. The raw Callback cast lets the
        // BaseResult reach the typed callback.
        request.setResponseListener((response) -> {
            BaseResult disableWifiWpsResult = new DisableWifiWpsResult();
            disableWifiWpsResult.setSuccess(true);
            ((Callback) callback).handle(disableWifiWpsResult);
        });
        delegateService.sendRequest(request);
    }
    
    public void enableWifiWps(String deviceId, int wlanId, Callback<EnableWifiWpsResult> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        
        // Same flow as disableWifiWps, differing only in the packet built and the service name.
        JSONObject jsonObject = wrapper.enableWifiWpsPacket(deviceId, String.valueOf(wlanId));
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(deviceId)
            .addServiceName("enableWifiWps");
        request.setResponseListener((response) -> {
            BaseResult enableWifiWpsResult = new EnableWifiWpsResult();
            enableWifiWpsResult.setSuccess(true);
            ((Callback) callback).handle(enableWifiWpsResult);
        });
        delegateService.sendRequest(request);
    }
    
    public void queryWifiWpsStatus(String deviceId, int wlanId, Callback<WifiWpsStateResult> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }
        
        JSONObject jsonObject = wrapper.queryWifiWpsStatusPacket(deviceId, String.valueOf(wlanId));
        Request<?> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(deviceId)
            .addServiceName("queryWifiWpsStatus");
        request.setResponseListener((response) -> {
            // The reply is turned back into a JSON string and bound by fastjson. Fastjson fills
            // the WifiWpsStateResult properties whose names match keys in the reply and leaves the
            // rest at their defaults.
            callback.handle(JSON.parseObject(response.toString(), WifiWpsStateResult.class));
        });
        delegateService.sendRequest(request);
    }
}
