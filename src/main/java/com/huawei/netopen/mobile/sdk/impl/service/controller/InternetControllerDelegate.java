/*
 * Reads and writes a gateway's PPPoE dial account through POST requests to the transmission URL
 * from the delegate service's cache. A read needs only a non-blank gateway serial and WAN name. A
 * write first requires a stored local token, checked through the injected cache and shared
 * preferences, and then validates the whole account before the helper builds the packet. Replies
 * reach the caller's Callback through listeners set before each send.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.InternetControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.InternetWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;

import java.util.HashMap;
import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * Constructor parameters follow field order: helper, wrapper, cache, token manager, preferences,
 * each null-checked by Lombok.
 */
@AllArgsConstructor(onConstructor = @__({@Inject}))
public class InternetControllerDelegate {
    @NonNull
    private final InternetControllerHelper helper;

    @NonNull
    private final InternetWrapper wrapper;

    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    @NonNull
    private final LocalTokenManager localTokenManager;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    // Returns true, meaning reject, when the shared emptiness check flags the serial or the
    // account. It also rejects a blank WAN name, account or password, no dial mode, or a negative
    // idle time, while an idle time of 0 is accepted.
    private boolean isParametersErr(String gatewaySn, PPPoEAccount pppoeAccount) {
        return CommonUtil.isParamsEmpty(gatewaySn, pppoeAccount) || StringUtils.isBlank(pppoeAccount.getWanName())
            || StringUtils.isBlank(pppoeAccount.getAccount()) || StringUtils.isBlank(pppoeAccount.getPassword())
            || pppoeAccount.getDialMode() == null || pppoeAccount.getIdleTime() < 0;
    }

    public void queryPPPoEAccount(final String gatewaySn, final String wanName, final Callback<PPPoEAccount> callback, BaseDelegateService delegateService) {
        if (StringUtils.isBlank(gatewaySn) || StringUtils.isBlank(wanName)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        final JSONObject packet = wrapper.queryPPPoEAccountPacket(gatewaySn, wanName);

        final Request<?> request = new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback)
                .addDeviceId(gatewaySn).addServiceName("queryPPPoEAccount");

        // The WAN name is set as a tour parameter on the request and kept in this map. The
        // listener closure reads it back from the map to fill wanName, since that field is not
        // taken from the reply.
        final Map<Object, Object> map = new HashMap<Object, Object>();
        map.put("WANName", wanName);
        request.setTourParams(map);

        request.setResponseListener(response -> {
            PPPoEAccount pppoEAccount = new PPPoEAccount();
            pppoEAccount.setWanName(String.valueOf(map.get("WANName")));
            pppoEAccount.setAccount(JsonUtil.getParameter(response, "Account"));
            // The password is never taken from the reply; the result always carries six asterisks.
            pppoEAccount.setPassword("******");
            pppoEAccount
                    .setDialMode(DialMode.createDialMode(JsonUtil.getParameter(response, "DialMode")));
            // fastjson's getIntValue yields 0 when IdleTime is absent, so a missing value reads as
            // an idle time of 0.
            pppoEAccount.setIdleTime(response.getIntValue("IdleTime"));
            callback.handle(pppoEAccount);
        });

        delegateService.sendRequest(request);
    }

    public void setPPPoEAccount(final String gatewaySn, final PPPoEAccount pppoeAccount,
        final Callback<SetPPPoEAccountResult> callback, BaseDelegateService delegateService) {
        // The token check runs before parameter validation, so a caller with no local token gets
        // -10 even when the account is also invalid.
        if (!mobileSDKInitialCache.hasLocalToken(baseSharedPreferences)) {
            callback.exception(
                new ActionException("-10", "Please call method loginGateway() first"));
            return;
        }
        if (isParametersErr(gatewaySn, pppoeAccount)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Since password starts empty, the isEmpty test holds on the near-way branch, so both
        // branches take the account's own password. The near-way branch still looks up the local
        // token type for the gateway.
        String password = StringUtils.EMPTY;
        if (localTokenManager.checkNearWay(gatewaySn)) {
            if (LocalTokenManager.LocalTokenType.KERNAL
                .equals(localTokenManager.getLocalInfoEntity(gatewaySn).getLocalTokenType()) || StringUtils
                .isEmpty(password)) {
                password = pppoeAccount.getPassword();
            }
        } else {
            password = pppoeAccount.getPassword();
        }

        // The chosen password is passed to the helper separately from the account object.
        final JSONObject packet = helper.createSetPPPoEAccountPacket(pppoeAccount, password);

        final Request<?> request = new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback)
                .addDeviceId(gatewaySn).addServiceName("setPPPoEAccount");

        request.setResponseListener(response -> {
            SetPPPoEAccountResult setPPPoEAccountResult = new SetPPPoEAccountResult();
            setPPPoEAccountResult.setSuccess(true);
            callback.handle(setPPPoEAccountResult);
        });

        delegateService.sendRequest(request);
    }
}
