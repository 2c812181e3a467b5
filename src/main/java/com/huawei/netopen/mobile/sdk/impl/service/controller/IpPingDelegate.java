/*
 * Starts IP ping diagnostics on a home gateway and reads back their results by posting JSON
 * packets to the transmission URL taken from the service's initial cache. Each public method
 * validates its input, builds a packet (the helper builds the start packet, the wrapper builds the
 * query packet) and wraps it in a Request tagged with the gateway serial as device ID and a
 * service name. It then attaches a response listener and hands the request to service.sendRequest.
 * Results reach the caller asynchronously through the callback. On invalid input,
 * callback.exception gets an ActionException with code "-5" and no request is sent.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.IpPingHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.IpPingWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IpPingDiagnosticsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartIpPingDiagnosticsResult;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class IpPingDelegate {
    /**
     * The class name, used as the tag for log output.
     */
    private static final String TAG = IpPingDelegate.class.getName();

    @NonNull
    private final IpPingHelper helper;

    @NonNull
    private final IpPingWrapper wrapper;

    /**
     * 调用开始IP PING 网络诊断
     */
    public void startIpPingDiagnostics(String gatewaySN, IpPingDiagnosticsInfo ipPingDiagnosticsInfo,
            Callback<StartIpPingDiagnosticsResult> callback, BaseDelegateService service) {
        // An empty or null serial, or missing diagnostics info, ends the call here and no request
        // is sent.
        if ((StringUtils.isEmpty(gatewaySN)) || (ipPingDiagnosticsInfo == null)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The command name passed here is placed in the packet by the helper along with the
        // gateway serial and diagnostics settings.
        JSONObject jo = helper.setIpPingDiagnosticsPacket("START_IP_PING_DIAGNOSTICS", gatewaySN, ipPingDiagnosticsInfo);
        Request<?> request = new Request<>(service, Request.Method.POST,
                service.getMobileSDKInitialCache().getTransmissionUrl(), jo, callback).addDeviceId(gatewaySN)
                .addServiceName("startIpPingDiagnostics");
        // Any response that reaches this listener is reported as success. The response body is
        // only logged, not checked.
        request.setResponseListener(response -> {
            Logger.info(TAG, response.toString());

            StartIpPingDiagnosticsResult result = new StartIpPingDiagnosticsResult();
            result.setSuccess(true);
            callback.handle(result);
        });
        service.sendRequest(request);
    }

    /**
     * 查询PING的诊断结果
     *
     * @param gatewaySN ： 家庭网关序列号
     */
    public void queryIpPingDiagnosticsResult(String gatewaySN, Callback<IpPingDiagnosticsResult> callback, BaseDelegateService service) {
        // Same check as the start call: an empty or null serial returns the "-5" error through the
        // callback without sending anything.
        if (StringUtils.isEmpty(gatewaySN)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject jo = wrapper.queryIpPingDiagnosticsResultPacket(gatewaySN);
        Request<?> request = new Request<>(service, Request.Method.POST,
                service.getMobileSDKInitialCache().getTransmissionUrl(), jo, callback).addDeviceId(gatewaySN)
                .addServiceName("queryIpPingDiagnosticsResult");
        // Turning the response into a result is left to the helper, in
        // onQueryIpPingDiagnosticsResultResponse.
        request.setResponseListener(response -> onQueryIpPingDiagnosticsResultResponse(callback, response));
        service.sendRequest(request);
    }

    /**
     * Whatever the helper builds from the response JSON is passed to the callback unchanged.
     */
    private void onQueryIpPingDiagnosticsResultResponse(Callback callback, JSONObject json) {
        callback.handle(helper.getIpPingDiagnosticsResult(json));
    }

    @Inject
    public IpPingDelegate(@NonNull IpPingHelper helper, @NonNull IpPingWrapper wrapper) {
        // Null checks run before assignment, so a delegate can never exist with a missing helper
        // or wrapper.
        if (helper == null) {
            throw new IllegalArgumentException("helper is marked non-null but is null");
        }
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        }
        this.helper = helper;
        this.wrapper = wrapper;
    }
}
