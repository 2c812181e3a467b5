/*
 * Handles the result of a gateway bind search and continues into a local login on that gateway,
 * reporting the outcome to the callback given at construction. handle checks the found device
 * against the expected MAC, records that MAC, and proceeds only if the stored bind-search port is
 * 27998. It then either succeeds at once when no admin credentials were supplied, or sends a TCP
 * password check to port 27998. The check response becomes a token result, which is also saved
 * through shared preferences and LocalTokenManager while needSaveLocalLoginInfo is true.
 * BIND_SEARCH_PORT is removed after the port branch and in exception.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller.helper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindSearchResult;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import org.apache.commons.lang3.StringUtils;

import dagger.assisted.AssistedInject;
import dagger.assisted.Assisted;

public class LoginAssignedGatewayCallback implements Callback<BindSearchResult> {
    private static final String TAG = LoginAssignedGatewayCallback.class.getCanonicalName();

    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Defaults to true; setNeedSaveLocalLoginInfo must be called before handle to stop the MAC,
     * token and login time from being written to shared preferences and LocalTokenManager.
     */
    private boolean needSaveLocalLoginInfo = true;

    private final Callback<LoginGatewayResultInner> callback;

    /**
     * Expected gateway MAC; when it is empty, isWrongMacAddress accepts any search result.
     */
    private final String mac;

    private final LoginGatewayParam loginGatewayParam;

    private final BaseDelegateService service;

    private final LocalTokenManager localTokenManager;

    @AssistedInject
    public LoginAssignedGatewayCallback(BaseSharedPreferences baseSharedPreferences,
                                        LocalTokenManager localTokenManager,
                                        @Assisted("mac") String mac,
                                        @Assisted("callback") Callback<LoginGatewayResultInner> callback,
                                        @Assisted("loginGatewayParam") LoginGatewayParam loginGatewayParam,
                                        @Assisted("service") BaseDelegateService service) {
        this.mac = mac;
        this.callback = callback;
        this.loginGatewayParam = loginGatewayParam;
        this.service = service;
        this.baseSharedPreferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;

    }

    /**
     * Logging decorator that forwards both outcomes unchanged to the wrapped callback; being
     * static, it keeps no reference to the outer instance.
     */
    private static class CheckGatewayPwdResultInnerCallback implements Callback<CheckGatewayPwdResultInnner> {
        private final Callback<CheckGatewayPwdResultInnner> checkGatewayPwdInnerCallback;

        public CheckGatewayPwdResultInnerCallback(Callback<CheckGatewayPwdResultInnner> checkGatewayPwdInnerCallback) {
            this.checkGatewayPwdInnerCallback = checkGatewayPwdInnerCallback;
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error("", "checkPasswdKernel exception", exception);
            checkGatewayPwdInnerCallback.exception(exception);
        }

        @Override
        public void handle(CheckGatewayPwdResultInnner result) {
            Logger.info("", "checkPasswdKernel succeed! ");
            checkGatewayPwdInnerCallback.handle(result);
        }
    }

    /**
     * Uses the raw Callback type. The response JSON is converted by
     * getCheckGatewayPwdResultInnner, which may also persist the token, and the result is passed
     * to handle.
     */
    private void handleCheckResult(Callback callback, JSONObject response) {
        callback.handle(getCheckGatewayPwdResultInnner(response));
    }

    /**
     * Login succeeds without a request only when both the admin account and the password are
     * empty, and in that case no local token is set. If either one is given, the password check is
     * sent, and its success flag, token and device id are copied into the result before the outer
     * callback is invoked.
     */
    private void bindSearch27998(LoginGatewayResultInner loginGatewayResult, CheckGatewayPasswordParam checkParam) {
        if (StringUtils.isEmpty(loginGatewayParam.getGatewayAdminAccount()) && StringUtils.isEmpty(loginGatewayParam.getGatewayAdminPassword())) {
            loginGatewayResult.setSuccess(true);
            loginGatewayResult.setLocalTokenType(LocalTokenManager.LocalTokenType.KERNAL);
            callback.handle(loginGatewayResult);
        } else {
            Callback<CheckGatewayPwdResultInnner> checkResultCallback = new Callback<CheckGatewayPwdResultInnner>() {

                @Override
                public void handle(CheckGatewayPwdResultInnner checkGatewayPwdResultInnner) {
                    Logger.info(TAG, "checkPasswdKernel handle");
                    loginGatewayResult.setSuccess(checkGatewayPwdResultInnner.isSuccess());
                    loginGatewayResult.setLocalToken(checkGatewayPwdResultInnner.getLocalToken());
                    loginGatewayResult.setLocalTokenType(LocalTokenManager.LocalTokenType.KERNAL);
                    loginGatewayResult.setDeviceId(checkGatewayPwdResultInnner.getDeviceId());
                    callback.handle(loginGatewayResult);
                }

                @Override
                public void exception(ActionException e) {
                    callback.exception(e);
                }
            };
            checkPasswdKernel(checkParam, checkResultCallback);
        }
    }

    /**
     * Sends the check as a TCP request with an empty path to port 27998. Errors go through the
     * logging wrapper given to the Request. The response listener calls handleCheckResult with the
     * unwrapped callback, so each response is converted and saved there.
     */
    private void checkPasswdKernel(CheckGatewayPasswordParam checkParam, Callback<CheckGatewayPwdResultInnner> checkResultCallback) {
        Logger.info(TAG, "begin checkPasswdKernel");
        Callback<CheckGatewayPwdResultInnner> checkGatewayPwdInnerCallback = new CheckGatewayPwdResultInnerCallback(checkResultCallback);
        JSONObject postData = OntWrapper.checkPasswdParamPacketKernel(
                checkParam.getGatewayAdminAccount(),
                checkParam.getGatewayAdminPassword());
        Request<?> request = new Request<>(service, Request.Method.TCP, "", postData, checkGatewayPwdInnerCallback)
                .addPort(27998);
        request.setResponseListener(result -> handleCheckResult(checkResultCallback, result));
        service.sendRequest(request);
    }

    /**
     * Reads Token from the response and always reports success. The device id comes from the mac
     * key in shared preferences, which handle writes beforehand only when needSaveLocalLoginInfo
     * is true; with saving off, that key holds whatever value was stored earlier.
     */
    private CheckGatewayPwdResultInnner getCheckGatewayPwdResultInnner(JSONObject jsonResult) {
        String localToken = JsonUtil.getParameter(jsonResult, "Token");
        if (needSaveLocalLoginInfo) {
            localTokenManager.setLocalLoginStatus(true);
            baseSharedPreferences.setString("local_token", localToken);
            // When saving, the gateway MAC is read back from the mac key written in handle, and
            // the login time in milliseconds is stored under a key equal to that MAC.
            String mac = baseSharedPreferences.getString("mac");
            LocalTokenEntity localTokenEntity = new LocalTokenEntity(localToken, LocalTokenManager.LocalTokenType.KERNAL);
            String userName = baseSharedPreferences.getString("LOCAL_USER_NAME");
            localTokenManager.saveLocalInfo(baseSharedPreferences.getString("mac"), localTokenEntity, userName);
            baseSharedPreferences.setString(mac, String.valueOf(System.currentTimeMillis()));
        }
        CheckGatewayPwdResultInnner checkGatewayPwdResult = new CheckGatewayPwdResultInnner();
        checkGatewayPwdResult.setLocalToken(localToken);
        checkGatewayPwdResult.setDeviceId(baseSharedPreferences.getString("mac"));
        checkGatewayPwdResult.setSuccess(true);
        return checkGatewayPwdResult;
    }

    /**
     * Applies only when an expected MAC was given. A status other than "0" fails with code -1, and
     * a device MAC that differs from the expected one (ignoring case) fails with code 016. In
     * either case the callback is notified here, and returning true makes handle stop.
     */
    private boolean isWrongMacAddress(BindSearchResult bindSearchResult) {
        if (StringUtils.isNotEmpty(mac)) {
            if (!"0".equals(bindSearchResult.getStatus())) {
                callback.exception(new ActionException("-1", "Gateway is not ready"));
                return true;
            }
            if (!mac.equalsIgnoreCase(bindSearchResult.getDeviceMac())) {
                callback.exception(new ActionException("016"));
                return true;
            }
        }
        return false;
    }

    @Override
    public void exception(ActionException exception) {
        // clear network info
        baseSharedPreferences.remove("BIND_SEARCH_PORT");
        Logger.error(TAG, "bindSearchOriginal exception", exception);
        callback.exception(exception);
    }

    @Override
    public void handle(BindSearchResult bindSearchResult) {
        // The device MAC is normalised with formatMac before both the comparison and the store, so
        // matching succeeds only if the expected mac uses the same format apart from letter case.
        bindSearchResult.setDeviceMac(StringSDKUtils.formatMac(bindSearchResult.getDeviceMac()));
        if (isWrongMacAddress(bindSearchResult)) {
            return;
        }
        if (needSaveLocalLoginInfo) {
            baseSharedPreferences.setString("mac", bindSearchResult.getDeviceMac());
        }
        // The port is read from shared preferences and defaults to 0 when absent, which falls into
        // the unsupported branch.
        int bindSearchPort = baseSharedPreferences.getInt("BIND_SEARCH_PORT", 0);
        LoginGatewayResultInner loginGatewayResult = new LoginGatewayResultInner();
        CheckGatewayPasswordParam checkParam = new CheckGatewayPasswordParam();
        checkParam.setGatewayAdminAccount(loginGatewayParam.getGatewayAdminAccount());
        checkParam.setGatewayAdminPassword(loginGatewayParam.getGatewayAdminPassword());
        // Only port 27998 is handled; any other value, including the default 0, ends in an
        // exception to the callback.
        if (bindSearchPort == 27998) {
            bindSearch27998(loginGatewayResult, checkParam);
        } else {
            // no long support mobile ont
            Logger.error(TAG, "no long support mobile ont");
            callback.exception(new ActionException("-1", "no long support mobile ont"));
        }
        // clear network info
        baseSharedPreferences.remove("BIND_SEARCH_PORT");
    }
    /**
     * getCheckGatewayPwdResultInnner reads the flag when the check response arrives, so changing
     * it between handle and that response changes whether the token is saved.
     */
    public void setNeedSaveLocalLoginInfo(boolean needSaveLocalLoginInfo) {
        this.needSaveLocalLoginInfo = needSaveLocalLoginInfo;
    }
}
