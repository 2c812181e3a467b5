/*
 * Turns Wi-Fi control calls for one device into JSON request packets, sends them through the
 * BaseDelegateService the caller passes in, and maps each reply onto the caller's callback. Most
 * query and enable/disable methods follow the same order: check the device id (reporting failure
 * through callback.exception and returning), build the packet with WiFiWrapper, wrap it in a
 * Request aimed at the transmission URL from the service's initial cache, attach a response
 * listener, then call sendRequest. Replies are either turned into a result object right here or
 * handed to WiFiControllerHelper to parse. Setting one Wi-Fi entry picks a near or far route
 * through LocalTokenManager, and setting a list starts one task per entry through ThreadUtils. The
 * delegate keeps only its injected collaborators, so each call's state lives in its own Request
 * and callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.SetWifiInfoListRunnable;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.WiFiControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FrequencyWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor = @__(@Inject))
public class WiFiControllerDelegate {

    @NonNull
    private final WiFiControllerHelper helper;

    @NonNull
    private final WiFiWrapper wrapper;

    @NonNull
    private final LocalTokenManager localTokenManager;

    @NonNull
    private final ThreadUtils threadUtils;

    @NonNull
    private final MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;

    /**
     * Returns true only after it has already sent the "-5" ActionException to the callback, so
     * callers must return at once; StringUtils.isEmpty treats both null and "" as empty, but a
     * blank " " passes.
     */
    private boolean isQueryWiFiInfoAllParamError(String deviceId, Callback<WiFiInfoAll> callback) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return true;
        }
        return false;
    }

    /**
     * Hands the raw reply to helper.callbackWifiInfo, which both parses it and notifies the
     * callback.
     */
    private void onWifiInfoResponse(Callback callback, JSONObject result) {
        helper.callbackWifiInfo(result, callback);
    }

    private void onWifiInfoAllResponse(Callback callback, JSONObject result) {
        helper.callbackWiFiInfoAll(result, callback);
    }

    /**
     * Uses the same helper call as the logged-in query, so the TCP reply and the POST reply
     * produce the same WiFiInfoAll shape.
     */
    private void onWifiInfoAllWithoutLoginResponse(Callback callback, JSONObject result) {
        helper.callbackWiFiInfoAll(result, callback);
    }

    public void disableWifi(String deviceId, int ssidIndex, Callback<DisableWifiResult> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }

        // The SSID index goes into the packet as a decimal string, so 1 becomes "1" and a negative
        // index is passed on unchanged.
        JSONObject packet = wrapper.disableWifiPacket(deviceId, String.valueOf(ssidIndex));
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).addServiceName("disableWifi");
        // Usage is recorded before sending, so it is counted even when the request later fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_SSID_DISABLE");
        // Success is reported as soon as any reply reaches this listener; the reply's content is
        // not read.
        request.setResponseListener(result -> {
            DisableWifiResult disableWifiResult = new DisableWifiResult();
            disableWifiResult.setSuccess(true);
            callback.handle(disableWifiResult);
        });
        baseDelegateService.sendRequest(request);
    }

    public void enableWifi(String deviceId, int ssidIndex, Callback<EnableWifiResult> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }

        // Mirrors disableWifi with the enable packet, the "enableWifi" service name and its own
        // usage key.
        JSONObject packet = wrapper.enableWifiPacket(deviceId, String.valueOf(ssidIndex));
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).addServiceName("enableWifi");
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_SSID_ENABLE");
        request.setResponseListener(result -> {
            EnableWifiResult enableWifiResult = new EnableWifiResult();
            enableWifiResult.setSuccess(true);
            callback.handle(enableWifiResult);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * Unlike its neighbours it does no device id check and adds no service name; the reply is
     * parsed through onWifiInfoResponse.
     */
    public void getWiFiPwd(String deviceId, Callback<WiFiInfoAll> callback, BaseDelegateService baseDelegateService) {
        JSONObject packet = wrapper.queryWiFiPwdPacket(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId);
        request.setResponseListener(result -> onWifiInfoResponse(callback, result));
        baseDelegateService.sendRequest(request);
    }

    public void queryGuestSsidIndex(@NonNull String deviceId, @NonNull Callback<JSONObject> callback,
            @NonNull ControllerDelegateService controllerDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("queryGuestSsidIndex invalid param");
        }
        JSONObject packet = wrapper.createQueryGuestSsidIndexPacket(deviceId);
        Request<?> request = new Request<>(controllerDelegateService, Method.POST,
                controllerDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback);
        // The device id is set on the request directly here instead of through the chained
        // addDeviceId used elsewhere.
        request.setDeviceId(deviceId);
        // The reply JSON reaches the callback unchanged, so the caller reads the guest SSID index
        // from it.
        request.setResponseListener(json -> callback.handle(json));
        controllerDelegateService.sendRequest(request);
    }

    public void querySsidIndexFor5G(String deviceId, String wifi5gSsidId, Callback<String> callback, BaseDelegateService baseDelegateService) {
        JSONObject packet = wrapper.querySsidIndexFor5GByDevice(deviceId, wifi5gSsidId);
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
                .addServiceName("querySsidIndexFor5G");
        // Only the "SsidIndex" parameter of the reply is passed on, as a string taken by
        // JsonUtil.getParameter.
        request.setResponseListener(response -> callback.handle(JsonUtil.getParameter(response, "SsidIndex")));
        baseDelegateService.sendRequest(request);
    }

    public void queryWiFiInfoAll(String deviceId, Callback<WiFiInfoAll> callback, BaseDelegateService baseDelegateService) {
        if (isQueryWiFiInfoAllParamError(deviceId, callback)) {
            return;
        }
        JSONObject packet = wrapper.queryWiFiInfoAllPacket(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).addServiceName("queryWiFiInfoAll");

        // The experience flag is written into this request's header before sendRequest, so it
        // travels with this query only.
        minifttoCacheRequestHeaderBuilderHelper.appendExperienceFlag2Head(request.getHeader());
        request.setResponseListener(result -> onWifiInfoAllResponse(callback, result));
        baseDelegateService.sendRequest(request);
    }

    public void queryWiFiInfoAllWithoutLogin(String deviceId, Callback<WiFiInfoAll> callback, BaseDelegateService baseDelegateService) {
        if (isQueryWiFiInfoAllParamError(deviceId, callback)) {
            return;
        }
        JSONObject packet = wrapper.queryWiFiInfoAllPacket(deviceId);
        // Sends the same packet as queryWiFiInfoAll, but over Method.TCP with an explicit port and
        // the SSL flag instead of a POST.
        Request<?> request = new Request<>(baseDelegateService, Method.TCP,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
                .addServiceName("queryWiFiInfoAllWithoutLogin");
        request.setPort(27998);
        request.setSupportSSLFlag(true);
        request.setResponseListener(result -> onWifiInfoAllWithoutLoginResponse(callback, result));
        baseDelegateService.sendRequest(request);
    }

    /**
     * 查询高级Wi-Fi信息
     */
    public void queryWifiAdvInfo(String deviceId, WifiAdvancedInfo wifiAdvancedInfo, Callback<WifiAdvancedInfo> callback,
            BaseDelegateService baseDelegateService) {
        // Needs a radio type because its value selects which band the packet asks about; these
        // failures use the one-argument "-5" ActionException, not the three-argument form.
        if (StringUtils.isEmpty(deviceId) || wifiAdvancedInfo == null || wifiAdvancedInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper.queryWifiAdvInfoPacket(deviceId, wifiAdvancedInfo.getRadioType().getValue());
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
                .addServiceName("queryWifiAdvInfo");
        request.setResponseListener(result -> {
            // A new object is returned holding only FrequencyWidth read from the reply, so other
            // fields of the passed-in wifiAdvancedInfo do not come back.
            WifiAdvancedInfo resultData = new WifiAdvancedInfo();
            resultData.setFrequencyWidth(
                    FrequencyWidth.createFrequencyWidth(JsonUtil.getParameter(result, "FrequencyWidth")));
            callback.handle(resultData);
        });
        baseDelegateService.sendRequest(request);
    }

    public void queryWifiInfo(String deviceId, int ssidIndex, Callback<WifiInfo> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject packet = wrapper.queryWifiInfoPacket(deviceId, String.valueOf(ssidIndex));
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).addServiceName("queryWifiInfo");
        request.setResponseListener(result -> handleWifiInfo(callback, result));
        baseDelegateService.sendRequest(request);
    }

    public void queryWifiStatus(String deviceId, int ssidIndex, Callback<WifiInfo> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        // Sends the same packet as queryWifiInfo but reads only the Enable flag from the reply.
        JSONObject packet = wrapper.queryWifiInfoPacket(deviceId, String.valueOf(ssidIndex));
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).addServiceName("queryWifiStatus");
        request.setResponseListener(result -> {
            WifiInfo wifiInfo = new WifiInfo();
            // Only the exact string "1" counts as enabled; "0", any other value or a missing
            // parameter gives false.
            wifiInfo.setEnable("1".equals(JsonUtil.getParameter(result, "Enable")));
            callback.handle(wifiInfo);
        });
        baseDelegateService.sendRequest(request);
    }

    public void queryWlanSsidInfo(String deviceId, List<String> ssidIndexList, String searchSsidName,
            Callback<List<WifiInfo>> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        // The index list and search name go to the wrapper unchecked, so null or empty values are
        // left to it.
        JSONObject packet = wrapper.queryWlanSsidInfoPacket(deviceId, ssidIndexList, searchSsidName);
        Request<?> request = new Request<>(baseDelegateService, Method.POST,
                baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).addServiceName("queryWlanSsid");
        request.setResponseListener(result -> onWlanSsidInfoResponse(callback, result));
        baseDelegateService.sendRequest(request);
    }

    public void setWifiInfo(String deviceId, int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback,
            BaseDelegateService baseDelegateService) {
        if (isSetWiFiInfoError(deviceId, wifiInfo, callback)) {
            return;
        }
        // Changes the caller's WifiInfo in place: with EncryptMode.OPEN the password becomes ""
        // whatever was set, any other mode keeps it.
        wifiInfo.setPassword(EncryptMode.OPEN == wifiInfo.getEncrypt() ? "" : wifiInfo.getPassword());
        // When checkNearWay is false the far route is used; both routes get the same arguments and
        // report to the same callback.
        if (!localTokenManager.checkNearWay(deviceId)) {
            helper.setWifiInfoFarWay(deviceId, ssidIndex, wifiInfo, callback, baseDelegateService);
        } else {
            helper.setWifiInfoNearWay(deviceId, ssidIndex, wifiInfo, callback, baseDelegateService);
        }
    }

    public void setWifiInfoList(String deviceId, List<WifiInfo> wifiInfoList, Callback<SetWifiInfoListResult> callback,
            BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        // A null or empty list is rejected with "-5" before any task starts, so the callback is
        // not left waiting.
        if (wifiInfoList == null || wifiInfoList.isEmpty()) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        // One task per entry, each given the full list size and this delegate; for three entries,
        // three tasks each get 3. Entries are not validated here.
        for (WifiInfo wifiInfo : wifiInfoList) {
            threadUtils.execute(new SetWifiInfoListRunnable(wifiInfoList.size(), deviceId, wifiInfo, callback, baseDelegateService, this));
        }
    }

    private void handleWifiInfo(Callback callback, JSONObject result) {
        callback.handle(helper.getWifiInfo(result));
    }

    private void onWlanSsidInfoResponse(Callback callback, JSONObject result) {
        helper.callbackWiFiSsidInfo(result, callback);
    }

    /**
     * Static and public so it can run without a delegate instance; an empty device id gets the
     * three-argument "-5" error, the field checks the one-argument form.
     */
    public static boolean isSetWiFiInfoError(String deviceId, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return true;
        }
        // Short-circuit order keeps a null wifiInfo from being dereferenced; power level 0 is
        // accepted and -1 rejected, and an empty SSID or missing encryption mode also fails.
        boolean isParamInvalid = wifiInfo == null || wifiInfo.getEncrypt() == null ||
                StringUtils.isEmpty(wifiInfo.getSsid()) ||
                wifiInfo.getPowerLevel() < 0;

        if (isParamInvalid) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        return false;
    }
}
