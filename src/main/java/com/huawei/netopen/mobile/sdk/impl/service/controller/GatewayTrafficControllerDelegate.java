package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayTrafficWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;

import lombok.Generated;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

public class GatewayTrafficControllerDelegate {
    @NonNull
    private final GatewayTrafficWrapper wrapper;

    /**
     * Query gateway traffic and speed
     *
     * @param uuid gateway id
     * @param callback GatewayTraffic
     * @param baseDelegateService {@link BaseDelegateService}
     */
    public void queryGatewayTraffic(String uuid, final Callback<GatewayTraffic> callback,
        final BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = wrapper.queryGatewayTrafficPacket(uuid);
        final Request<GatewayTraffic> request = new Request<>(baseDelegateService, Request.Method.POST,
            baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback).addDeviceId(uuid)
            .addServiceName("queryGatewayTraffic");
        request.setResponseListener(response -> {
            // "Traffic" holds upstream and downstream traffic separated by '/'
            String[] resultArray = JsonUtil.getParameter(response, "Traffic").split("/");
            GatewayTraffic traffic = new GatewayTraffic();
            if (resultArray.length >= 2) {
                traffic.setUsTraffic(StringSDKUtils.stringToLong(resultArray[0]));
                traffic.setDsTraffic(StringSDKUtils.stringToLong(resultArray[1]));
            }
            traffic.setUpSpeed(response.getLongValue("UpSpeed"));
            traffic.setDownSpeed(response.getLongValue("DownSpeed"));
            callback.handle(traffic);
        });
        baseDelegateService.sendRequest(request);
    }

    public void queryGatewaySpeed(String uuid, final Callback<GatewaySpeed> callback,
        BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(uuid)) {
            callback.exception(new ActionException("-5", "-5",
                ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject body = wrapper.queryGatewaySpeedPacket(uuid);
        final Request<GatewaySpeed> request = new Request<>(baseDelegateService, Request.Method.POST,
            baseDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), body, callback)
            .addDeviceId(uuid)
            .addServiceName("queryGatewaySpeed");
        request.setResponseListener(response -> {
            GatewaySpeed gatewaySpeed = new GatewaySpeed();
            gatewaySpeed.setUsSpeed(response.getIntValue("UpSpeed"));
            gatewaySpeed.setDsSpeed(response.getIntValue("DownSpeed"));
            callback.handle(gatewaySpeed);
        });
        baseDelegateService.sendRequest(request);
    }

    @Inject
    @Generated
    public GatewayTrafficControllerDelegate(@NonNull GatewayTrafficWrapper wrapper) {
        if (wrapper == null) {
            throw new IllegalArgumentException("wrapper is marked non-null but is null");
        } else {
            this.wrapper = wrapper;
        }
    }
}
