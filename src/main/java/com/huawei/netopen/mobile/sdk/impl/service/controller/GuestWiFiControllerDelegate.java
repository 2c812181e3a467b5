/*
 * Sends guest Wi-Fi queries and updates for one gateway as POST requests to the transmission URL
 * held in the delegate service's initial cache, and hands each outcome to the caller's Callback.
 * Each public method first checks its input and rejects it by calling callback.exception with the
 * -5 ActionException, sending nothing. The queries reject a blank gateway serial, and the update
 * also rejects a blank SSID or a negative duration. Otherwise the wrapper or helper builds the
 * JSON packet and the request is tagged with the device id and a service name. A response listener
 * is then set before sendRequest so the reply reaches the callback. Query replies are turned into
 * GuestWifiInfo by the helper.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GuestWiFiControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GuestWiFiWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor = @__(@Inject))
public class GuestWiFiControllerDelegate {
    @NonNull
    private final GuestWiFiControllerHelper helper;

    @NonNull
    private final GuestWiFiWrapper wrapper;

    /**
     * Listener body for the query without an index: the helper parses the raw reply into a
     * GuestWifiInfo, which is passed straight to the callback.
     */
    private void onGuestWifiInfoResponse(Callback callback, JSONObject response) {
        callback.handle(helper.getGuestWifiInfo(response));
    }

    /**
     * Listener body for the indexed query, which parses the reply the same way as the query
     * without an index.
     */
    private void onGuestWifiInfoWithParamResponse(Callback callback, JSONObject response) {
        callback.handle(helper.getGuestWifiInfo(response));
    }

    public void queryGuestWifiInfo(String gatewaySn, Callback<GuestWifiInfo> callback,
        BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gatewaySn)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }

        // An empty string goes in the SSID index slot, where the indexed overload puts the index
        // as text.
        final JSONObject packet = wrapper.queryGuestWifiInfoPacket(gatewaySn, "");
        final Request<?> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gatewaySn)
                .addServiceName("queryGuestWifiInfo");

        // The listener is set before sending so the reply is routed to onGuestWifiInfoResponse and
        // then to the caller.
        request.setResponseListener(response -> onGuestWifiInfoResponse(callback, response));
        delegateService.sendRequest(request);
    }

    /**
     * 按参数中的SSID索引查询访客WiFi信息
     */
    public void queryGuestWifiInfo(String gatewaySn, GetGuestWifiInfoParam getGuestWifiInfoParam,
        Callback<GuestWifiInfo> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gatewaySn)) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }

        // The numeric SSID index is turned into text for the packet, so an index of 2 becomes "2".
        final JSONObject packet = wrapper.queryGuestWifiInfoPacket(gatewaySn, String.valueOf(getGuestWifiInfoParam
            .getSsidIndex()));
        final Request<?> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gatewaySn).addServiceName(
                "queryGuestWifiInfoWithParam");

        request.setResponseListener(response -> onGuestWifiInfoWithParamResponse(callback, response));
        delegateService.sendRequest(request);
    }

    public void setGuestWifiInfo(String gatewaySn, GuestWifiInfo guestWifiInfo,
        Callback<SetGuestWifiInfoResult> callback, BaseDelegateService delegateService) {
        // A duration of 0 passes this check. Only a negative duration, a blank gateway serial or a
        // blank SSID is rejected here.
        if (StringUtils.isBlank(gatewaySn) || StringUtils.isBlank(guestWifiInfo.getSsid())
            || guestWifiInfo.getDuration() < 0) {
            callback.exception(
                new ActionException("-5", "-5",
                    ErrorCode.getErrorMessage("-5")));
            return;
        }

        // Index and password are read out and passed to the packet builder separately, alongside
        // the whole info object.
        final int ssidIndex = guestWifiInfo.getSsidIndex();
        final String cipher = guestWifiInfo.getPassword();

        final JSONObject packet = helper.setGuestWifiPacket(gatewaySn, ssidIndex, cipher, guestWifiInfo);
        final Request<SetGuestWifiInfoResult> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback);
        request.addDeviceId(gatewaySn).addServiceName("setGuestWifiInfo");
        // SET_GUEST_SSID is recorded as a used function before the request is sent, so it is
        // recorded whatever the reply turns out to be.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_GUEST_SSID");
        // The reply body is not read: any reply that reaches this listener is reported as
        // success=true.
        request.setResponseListener(response -> {
            SetGuestWifiInfoResult setGuestWifiInfoResult = new SetGuestWifiInfoResult();
            setGuestWifiInfoResult.setSuccess(true);
            callback.handle(setGuestWifiInfoResult);
        });
        delegateService.sendRequest(request);
    }
}
