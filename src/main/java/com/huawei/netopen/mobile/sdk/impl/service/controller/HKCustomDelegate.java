package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.HKCustomHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.HKCustomWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor = @__({@Inject}))
public class HKCustomDelegate {

    private static final String TAG = "com.huawei.netopen.mobile.sdk.impl.service.controller.HKCustomDelegate";

    @NonNull
    private final HKCustomHelper helper;

    @NonNull
    private final HKCustomWrapper wrapper;
    
    @NonNull
    public final CmdWrapper cmdWrapper;

    // When isNearWay is true the request goes out exactly as built, a POST to the transmission
    // URL. Otherwise it is changed in place before sending, so callers set the listener and tags
    // first.
    private void noSecretSendRequest(boolean isNearWay, Request<?> request, BaseDelegateService delegateService) {
        if (!isNearWay) {
            // 改用TCP端口27998并启用SSL发送
            request.setMethod(Request.Method.TCP);
            request.setPort(27998);
            request.setSupportSSLFlag(true);
        }
        delegateService.sendRequest(request);
    }

    /**
     * 查询工作模式信息
     */
    public void queryGatewayConfigStatus(String gateway, boolean isNearWay,
        Callback<GetGatewayConfigStatusResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gateway)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = wrapper.queryGatewayConfigStatusPacket(gateway);
        Request<GetGatewayConfigStatusResult> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("queryGatewayConfigStatus");
        // fastjson writes the reply back to text and binds it to GetGatewayConfigStatusResult by
        // property name; reply keys with no matching property are ignored.
        request.setResponseListener(
            response -> callback.handle(JSON.parseObject(response.toString(), GetGatewayConfigStatusResult.class)));
        noSecretSendRequest(isNearWay, request, delegateService);
    }

    /**
     * 查询WAN口信息
     */
    public void queryInternetWanInfo(String gateway, final String wanName, boolean isNearWay,
        Callback<InternetWanInfo> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gateway)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // wanName is passed to the wrapper as given; only the gateway is checked here, so a blank
        // WAN name still goes out.
        JSONObject packet = wrapper.queryInternetWanInfoPacket(gateway, wanName);
        Request<InternetWanInfo> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("queryInternetWanInfo");
        request.setResponseListener(
            response -> callback.handle(JSON.parseObject(response.toString(), InternetWanInfo.class)));
        noSecretSendRequest(isNearWay, request, delegateService);
    }

    /**
     * 设置工作模式
     */
    public void setGatewayConfigStatus(String gateway, boolean isNearWay,
        SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback<SetGatewayConfigStatusResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gateway) || setGatewayConfigStatusParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only the value of the chosen config status goes into the packet, not the rest of the
        // param object.
        JSONObject packet = wrapper.setGatewayConfigStatusPacket(gateway, setGatewayConfigStatusParam.getConfigStatus().getValue());
        Request<SetGatewayConfigStatusResult> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("setGatewayConfigStatus");
        // The reply content is not read: any reply reaching this listener is reported as
        // success=true.
        request.setResponseListener(response -> {
            SetGatewayConfigStatusResult setGatewayConfigStatusResult = new SetGatewayConfigStatusResult();
            setGatewayConfigStatusResult.setSuccess(true);
            callback.handle(setGatewayConfigStatusResult);
        });
        noSecretSendRequest(isNearWay, request, delegateService);
    }

    /**
     * 设置WAN口连接参数
     */
    public void setInternetWanInfo(String gateway, boolean isNearWay,
        InternetWanInfo internetWanInfoParam, Callback<SetInternetWanInfoResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gateway) || internetWanInfoParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The whole InternetWanInfo object is handed to the generic command packet builder under
        // the SET_INTERNET_WAN_INFO command name.
        JSONObject packet = cmdWrapper.getCommonInfoPacket("SET_INTERNET_WAN_INFO", gateway, internetWanInfoParam);
        Request<SetInternetWanInfoResult> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("setInternetWanInfo");
        request.setResponseListener(response -> {
            SetInternetWanInfoResult setInternetWanInfoResult = new SetInternetWanInfoResult();
            setInternetWanInfoResult.setSuccess(true);
            callback.handle(setInternetWanInfoResult);
        });
        noSecretSendRequest(isNearWay, request, delegateService);
    }

    /**
     * 设置网关登录密码
     */
    public void setWebUserPassword(String gateway, boolean isNearWay,
        SetWebUserPasswordParam setWebUserPasswordParam, Callback<SetWebUserPasswordResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gateway) || setWebUserPasswordParam == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The whole password param is handed to the same generic builder, this time under the
        // SET_WEB_PASSWD command name.
        JSONObject packet = cmdWrapper.getCommonInfoPacket("SET_WEB_PASSWD", gateway, setWebUserPasswordParam);
        Request<SetWebUserPasswordResult> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("setWebUserPassword");
        request.setResponseListener(response -> {
            SetWebUserPasswordResult setWebUserPasswordResult = new SetWebUserPasswordResult();
            setWebUserPasswordResult.setSuccess(true);
            callback.handle(setWebUserPasswordResult);
        });
        noSecretSendRequest(isNearWay, request, delegateService);
    }

    /**
     * 同时设置WiFi信息和网关登录密码
     */
    public void setWebpwdAndWifiInfo(String gateway, boolean isNearWay,
        WebPwdAndWifiInfo webPwdAndWifiInfo, Callback<WebPwdAndWifiInfoResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gateway) || webPwdAndWifiInfo == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Here the helper, not cmdWrapper, builds the packet from the SET_WEBPWD_WIFI_INFO command
        // name and the combined password and Wi-Fi object.
        JSONObject packet = helper.setWebpwdAndWifiInfo("SET_WEBPWD_WIFI_INFO", gateway, webPwdAndWifiInfo);
        Request<WebPwdAndWifiInfoResult> request =
            new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("setWebpwdAndWifiInfo");
        request.setResponseListener(response -> {
            WebPwdAndWifiInfoResult webPwdAndWifiInfoResult = new WebPwdAndWifiInfoResult();
            webPwdAndWifiInfoResult.setSuccess(true);
            callback.handle(webPwdAndWifiInfoResult);
        });
        noSecretSendRequest(isNearWay, request, delegateService);
    }

    /**
     * 设置WiFi信息（不需登录）
     */
    public void setWifiInfoWithoutLogin(final String gateway, final int mode, final WifiInfo wifiInfo,
        final Callback<SetWifiInfoResult> callback, BaseDelegateService delegateService) {
        // Validation is shared with WiFiControllerDelegate; when that check returns true this
        // method returns without building or sending anything.
        if (WiFiControllerDelegate.isSetWiFiInfoError(gateway, wifiInfo, callback)) {
            return;
        }

        // For an OPEN network the password is replaced with an empty string on the caller's own
        // WifiInfo object, so the caller sees the change after the call. Other encrypt modes keep
        // the password.
        wifiInfo.setPassword(EncryptMode.OPEN != wifiInfo.getEncrypt() ? wifiInfo.getPassword() : "");
        // Usage is recorded as SET_WIFI_INFO before the request is sent, whatever the outcome.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WIFI_INFO");

        final JSONObject packet = helper.setWifiPacketNearWay(gateway, mode, wifiInfo, false);
        final Request<SetWifiInfoResult> request =
            new Request<>(delegateService, Request.Method.TCP, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
                packet, callback).addDeviceId(gateway).addServiceName("setWifiInfoWithoutLogin");

        request.setPort(27998);
        request.setSupportSSLFlag(true);

        request.setResponseListener(response -> {
            SetWifiInfoResult setWifiInfoResult = new SetWifiInfoResult();
            setWifiInfoResult.setSuccess(true);
            callback.handle(setWifiInfoResult);
        });

        delegateService.sendRequest(request);
    }
}
