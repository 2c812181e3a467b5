/*
 * Handles logging in to, checking and logging out of a gateway reached on the local network.
 * isLocalLogin works from the locally saved login record. It rejects a missing or expired token,
 * marks the local login active and stores the token. It then probes the gateway with a CPU query,
 * and either confirms or rolls back that state depending on the answer. Network checks, login and
 * logout go straight to LocalGatewayControllerDelegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.ILocalGatewayControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * Login to the gateway on the LAN, and the check whether a former local login still holds.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class LocalGatewayControllerService implements ILocalGatewayControllerService {
    /**
     * Five days in milliseconds: 5 × 24 × 60 × 60 × 1000 = 432,000,000.
     */
    private static final long LOCAL_LOGIN_VALIDITY = 5 * 24 * 60 * 60 * 1000L;

    private final LocalGatewayControllerDelegate localGatewayControllerDelegate;

    private final LocalTokenManager localTokenManager;

    private final BaseSharedPreferences baseSharedPreferences;

    private final GatewayManageControllerDelegate gatewayManageControllerDelegate;

    private final ControllerDelegateService controllerDelegateService;

    private final CmdWrapper cmdWrapper;

    @Override
    public String getName() {
        return LocalGatewayControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Local gateway controller service";
    }

    /**
     * A local login lasts five days. Within them the saved token is tried on the gateway with a
     * CPU query, and the login holds when the gateway answers.
     */
    @Override
    public void isLocalLogin(final String deviceId, final Callback<LoginGatewayResult> callback) {
        final LocalInfoEntity localInfo = localTokenManager.getHistoryLocalInfoEntity(deviceId);
        final String localToken = localInfo.getLocalToken();
        // Both the device id and the saved token must be non-empty. Otherwise the caller gets
        // ActionException with code -10, and no state is touched.
        if (CommonUtil.isParamsEmpty(deviceId, localToken)) {
            callback.exception(new ActionException("-10"));
            return;
        }
        // Age is measured from the saved timestamp. A record saved 432,000,001 ms ago is past the
        // limit, so its token is removed and the same -10 code is returned; one saved exactly
        // 432,000,000 ms ago still passes.
        if (System.currentTimeMillis() - localInfo.getTimeStamp() > LOCAL_LOGIN_VALIDITY) {
            localTokenManager.removeLocalToken(deviceId);
            callback.exception(new ActionException("-10"));
            return;
        }
        if (NotificationUtil.isErrorMessageRegistered()) {
            NotificationUtil.unregisterErrorMessageHandle();
        }
        // Login state and the token are stored before the probe is sent. The exception branch
        // below undoes the saved token, the stored local_token and the status.
        localTokenManager.saveLocalInfo(deviceId);
        localTokenManager.setLocalLoginStatus(true);
        baseSharedPreferences.setString("local_token", localToken);
        gatewayManageControllerDelegate.queryCpuPercent(deviceId, new Callback<CpuInfo>() {
            @Override
            public void handle(CpuInfo cpuInfo) {
                localTokenManager.refreshLocalLoginTime(deviceId);
                baseSharedPreferences.setString("mac", deviceId);
                // A null local account is saved as an empty string, so LOCAL_USER_NAME is always
                // written on success.
                String localUsername = localInfo.getLocalAccount() == null ? "" : localInfo.getLocalAccount();
                baseSharedPreferences.setString("LOCAL_USER_NAME", localUsername);
                LoginGatewayResult loginGatewayResult = new LoginGatewayResult();
                loginGatewayResult.setSuccess(true);
                loginGatewayResult.setDeviceId(deviceId);
                callback.handle(loginGatewayResult);
            }

            @Override
            public void exception(ActionException e) {
                // Any failure of the probe clears the saved token, the stored local_token and the
                // login status, leaving no partial local login. The delegate's exception is passed
                // on as is.
                localTokenManager.removeLocalToken(deviceId);
                baseSharedPreferences.remove("local_token");
                localTokenManager.setLocalLoginStatus(false);
                callback.exception(e);
            }
        }, controllerDelegateService);
    }

    @Override
    public void judgeLocalNetwork(String deviceId, Callback<LocalNetworkInfo> callback) {
        localGatewayControllerDelegate.judgeLocalNetwork(deviceId, callback, controllerDelegateService);
    }

    /**
     * The gateway is the one the LAN search finds; its MAC is not checked against a given one.
     */
    @Override
    public void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback) {
        // The caller's callback is wrapped in the delegate's inner callback type rather than
        // passed directly.
        localGatewayControllerDelegate.loginAssignedGateway("", loginGatewayParam, true,
            new LocalGatewayControllerDelegate.LoginGatewayResultInnerCallback(callback), controllerDelegateService);
    }

    @Override
    public void logoutGateway(Callback<LogoutGatewayResult> callback) {
        // Logout takes only the callback; unlike the other delegate calls here, no
        // ControllerDelegateService is passed.
        localGatewayControllerDelegate.logoutGateway(callback);
    }
}
