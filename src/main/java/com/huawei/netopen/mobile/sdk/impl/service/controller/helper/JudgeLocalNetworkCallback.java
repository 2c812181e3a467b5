/*
 * A callback for the LAN gateway search, created through the assisted factory with per-call
 * deviceId, result object, callback and service. handle looks for the device among the search
 * results. If it is absent, or the search failed, it reports NO at once. If present, it marks YES
 * and either decides straight from the absence of a saved token or sends a CHECK_PASSWD_PARAM
 * request over TCP and decides in that request's callbacks. Each path ends in exactly one call to
 * callback.handle on the same LocalNetworkInfo, which is changed in place.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SearchedUserGateway;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

/**
 * Answers whether the phone is on the LAN of the given gateway, from the gateway that the LAN
 * search found, and whether a gateway login is still needed: a saved local token that the gateway
 * still accepts makes it unnecessary.
 */
public class JudgeLocalNetworkCallback implements Callback<List<SearchedUserGateway>> {
    /**
     * The port the token check request is sent to, through addPort.
     */
    private static final int KERNEL_PORT = 27998;

    // An AUTH_FAILED reply to this service number reaches the callback instead of the 403 handler.
    private static final int AUTH_CHECK = 10001;

    private final CmdWrapper cmdWrapper;

    private final LocalTokenManager localTokenManager;

    private final String deviceId;

    /**
     * The caller's object, filled in here and handed back; the caller sees these changes on its
     * own reference.
     */
    private final LocalNetworkInfo localNetworkInfo;

    private final Callback<LocalNetworkInfo> callback;

    private final BaseDelegateService service;

    @AssistedInject
    public JudgeLocalNetworkCallback(CmdWrapper cmdWrapper, LocalTokenManager localTokenManager,
        @Assisted("deviceId") String deviceId, @Assisted("localNetworkInfo") LocalNetworkInfo localNetworkInfo,
        @Assisted("callback") Callback<LocalNetworkInfo> callback, @Assisted("service") BaseDelegateService service) {
        this.cmdWrapper = cmdWrapper;
        this.localTokenManager = localTokenManager;
        this.deviceId = deviceId;
        this.localNetworkInfo = localNetworkInfo;
        this.callback = callback;
        this.service = service;
    }

    @Override
    public void handle(List<SearchedUserGateway> gateways) {
        // Both the device id and every searched MAC pass through formatMac before a
        // case-insensitive compare, so both sides are compared in one format.
        String mac = StringSDKUtils.formatMac(deviceId);
        boolean found = false;
        for (SearchedUserGateway gateway : gateways) {
            // The loop does not stop early, but found stays true once set. An empty search list
            // leaves it false and leads to NO.
            found = found || mac.equalsIgnoreCase(StringSDKUtils.formatMac(gateway.getDeviceMac()));
        }
        if (!found) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            callback.handle(localNetworkInfo);
            return;
        }
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
        localNetworkInfo.setLoginType(LocalNetworkInfo.LoginType.GATEWAY);
        // A null or empty saved token means login is needed, so no request is sent.
        String localToken = localTokenManager.getLocalToken(deviceId);
        if (StringUtils.isEmpty(localToken)) {
            answer(true);
            return;
        }
        JSONObject parameter = new JSONObject();
        parameter.put("Token", localToken);
        // The head comes from OntWrapper.jsonHeadExKernel rather than from cmdWrapper, and the
        // only parameter is the saved token.
        JSONObject packet = ControllerUtil.packet(OntWrapper.jsonHeadExKernel(), "CHECK_PASSWD_PARAM", parameter);
        Callback<JSONObject> tokenCheck = new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                // Any reply that reaches handle counts as the token being accepted; the reply's
                // content is not inspected.
                answer(false);
            }

            @Override
            public void exception(ActionException exception) {
                // Any failure, including the auth-failed reply routed here by AUTH_CHECK, means a
                // fresh gateway login is needed.
                answer(true);
            }
        };
        // TCP request with an empty path; the port and service number are what direct it to the
        // token check.
        Request<JSONObject> request = new Request<>(service, Request.Method.TCP, "", packet, tokenCheck)
            .addPort(KERNEL_PORT).addServiceNumber(AUTH_CHECK);
        // Replies are routed to tokenCheck.handle, so a reply leads to answer(false).
        request.setResponseListener(tokenCheck::handle);
        service.sendRequest(request);
    }

    private void answer(boolean needLogin) {
        // The stored login status is the inverse of needLogin: needLogin true stores false and
        // sets NeedLoginGateway.YES.
        localTokenManager.setLocalLoginStatus(!needLogin);
        localNetworkInfo.setLoginGatewayStatus(needLogin ? LocalNetworkInfo.NeedLoginGateway.YES
            : LocalNetworkInfo.NeedLoginGateway.NO);
        callback.handle(localNetworkInfo);
    }

    @Override
    public void exception(ActionException exception) {
        // A failed search is reported like a gateway not found, and the login fields are left
        // untouched.
        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        callback.handle(localNetworkInfo);
    }
}
