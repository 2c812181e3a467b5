/*
 * Handles local sessions with a gateway: it checks whether the phone is on the gateway's local
 * network, logs in, checks and changes the admin password, checks NFC parameters, logs out and
 * reads the gateway security code. The login paths set the shared local login flag in
 * LocalTokenManager to false and pass the rest of the work to BaseUserDelegateService, through
 * callbacks built by the injected factories. Password checking reuses the login path and turns its
 * result into a CheckGatewayPasswordResult through a wrapping callback. The request methods build
 * a JSON packet, send it as a TCP Request through the service they are given, and turn the reply
 * into a result in a response listener. Every public method is void and reports back through a
 * Callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.LocalTokenEntity;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.JudgeLocalNetworkCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LoginAssignedGatewayCallback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LoginAssignedGatewayCallbackFactory;
import com.huawei.netopen.mobile.sdk.impl.service.user.BaseUserDelegateService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResultInner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.wrapper.OntWrapper;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * 本地用户登录态鉴权委托类
 */
public class LocalGatewayControllerDelegate {

    private final static String TAG = LocalGatewayControllerDelegate.class.getName();

    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    @NonNull
    private final NetworkUtils networkUtils;

    /**
     * Shared login state: judgeLocalNetwork and loginAssignedGateway clear the local login flag,
     * the NFC reply handler sets it, and logoutGateway clears the stored token data.
     */
    @NonNull
    private final LocalTokenManager localTokenManager;

    /**
     * Preference store for the keys this class reads or writes: local_token, LOCAL_USER_NAME, mac
     * and BIND_SEARCH_PORT, plus one timestamp entry keyed by the NFC logic tag.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final BaseUserDelegateService baseUserDelegateService;

    /**
     * Builds the callback that finishes judgeLocalNetwork once the gateway search answers.
     */
    @NonNull
    private final JudgeLocalNetworkCallbackFactory judgeLocalNetworkCallbackFactory;

    /**
     * Builds the callback that finishes loginAssignedGateway once the bind search answers.
     */
    @NonNull
    private final LoginAssignedGatewayCallbackFactory loginAssignedGatewayCallbackFactory;

    /**
     * Checks the arguments in parameter order and throws IllegalArgumentException naming the first
     * null one, before any field is assigned.
     */
    @Inject
    public LocalGatewayControllerDelegate(@NonNull MobileSDKInitialCache mobileSDKInitialCache,
                                          @NonNull NetworkUtils networkUtils,
                                          @NonNull LocalTokenManager localTokenManager,
                                          @NonNull BaseSharedPreferences baseSharedPreferences,
                                          @NonNull BaseUserDelegateService baseUserDelegateService,
                                          @NonNull JudgeLocalNetworkCallbackFactory judgeLocalNetworkCallbackFactory,
                                          @NonNull LoginAssignedGatewayCallbackFactory loginAssignedGatewayCallbackFactory) {
        if (mobileSDKInitialCache == null) {
            throw new IllegalArgumentException("mobileSDKInitialCache is marked non-null but is null");
        }
        if (networkUtils == null) {
            throw new IllegalArgumentException("networkUtils is marked non-null but is null");
        }
        if (localTokenManager == null) {
            throw new IllegalArgumentException("localTokenManager is marked non-null but is null");
        }
        if (baseSharedPreferences == null) {
            throw new IllegalArgumentException("baseSharedPreferences is marked non-null but is null");
        }
        if (baseUserDelegateService == null) {
            throw new IllegalArgumentException("baseUserDelegateService is marked non-null but is null");
        }
        if (judgeLocalNetworkCallbackFactory == null) {
            throw new IllegalArgumentException("judgeLocalNetworkCallbackFactory is marked non-null but is null");
        }
        if (loginAssignedGatewayCallbackFactory == null) {
            throw new IllegalArgumentException("loginAssignedGatewayCallbackFactory is marked non-null but is null");
        }
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.networkUtils = networkUtils;
        this.localTokenManager = localTokenManager;
        this.baseSharedPreferences = baseSharedPreferences;
        this.baseUserDelegateService = baseUserDelegateService;
        this.judgeLocalNetworkCallbackFactory = judgeLocalNetworkCallbackFactory;
        this.loginAssignedGatewayCallbackFactory = loginAssignedGatewayCallbackFactory;
    }

    /**
     * 判断是否处于网关本地网络
     *
     * @param deviceId deviceId
     * @param callback callback
     * @param service  service
     */
    public void judgeLocalNetwork(final String deviceId, final Callback<LocalNetworkInfo> callback, final BaseDelegateService service) {
        // If StringUtils.isEmpty is true for deviceId, the callback gets code -5. Local login status is not
        // touched in that case.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Created here and filled in either by the NO branch below or later by the search
        // callback.
        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        // Cleared before the network check, so the flag is also false when the NO branch returns
        // early.
        localTokenManager.setLocalLoginStatus(false);
        // Any network state other than 1 answers NO at once, and no gateway search is run.
        if (1 != networkUtils.getNetworkState(mobileSDKInitialCache.getCtx())) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
            callback.handle(localNetworkInfo);
            return;
        }
        // In every other case the answer comes later: the callback built here gets the deviceId,
        // the result object, the caller's callback and the service, and it receives the outcome of
        // the search.
        baseUserDelegateService.searchGateway(judgeLocalNetworkCallbackFactory.create(deviceId, localNetworkInfo, callback, service));
    }

    /**
     * 绑定登录
     *
     * @param deviceId               deviceId
     * @param loginGatewayParam      loginGatewayParam
     * @param saveLocalLoginInfo     saveLocalLoginInfo
     * @param resultInnerCallback    callback
     * @param baseDelegateService    service
     */
    public void loginAssignedGateway(final String deviceId, final LoginGatewayParam loginGatewayParam,
                                     boolean saveLocalLoginInfo,
                                     final Callback<LoginGatewayResultInner> resultInnerCallback,
                                     final BaseDelegateService baseDelegateService) {
        // A null param fails with code -5 before any state changes, so the cached password, the
        // login flag and the saved port are left as they were.
        if (loginGatewayParam == null) {
            resultInnerCallback.exception(new ActionException("-5"));
            return;
        }

        // The admin password goes into the shared SDK cache before the login flag is reset and the
        // search starts.
        mobileSDKInitialCache.setGatewayAdminPassword(loginGatewayParam.getGatewayAdminPassword());

        // The login flag and the saved bind search port are reset first, so the search below does
        // not start with values left by an earlier bind.
        localTokenManager.setLocalLoginStatus(false);
        baseSharedPreferences.remove("BIND_SEARCH_PORT");

        // The save flag is set on the callback before bindSearchOriginal receives it, so it is
        // already in place whenever the search reports back.
        LoginAssignedGatewayCallback callback = loginAssignedGatewayCallbackFactory.create(deviceId, resultInnerCallback, loginGatewayParam, baseDelegateService);
        callback.setNeedSaveLocalLoginInfo(saveLocalLoginInfo);
        this.baseUserDelegateService.bindSearchOriginal(callback);
    }

    /**
     * 处理ONT返回的token信息
     *
     * @param token    token
     * @param callback callback
     * @param jsonDate jsonDate
     */
    private void handleLocalTokenResponse(final String token, final Callback callback, final JSONObject jsonDate) {
        // The Token field read here becomes the KERNAL token entity, the local_token preference
        // and the saved local info.
        final String tokenCookieStr = JsonUtil.getParameter(jsonDate, "Token");

        LocalTokenEntity entity = new LocalTokenEntity(tokenCookieStr, LocalTokenManager.LocalTokenType.KERNAL);
        localTokenManager.setLocalLoginStatus(true);
        baseSharedPreferences.setString("local_token", tokenCookieStr);
        String userName = baseSharedPreferences.getString("LOCAL_USER_NAME");
        // The local info is keyed by the mac and LOCAL_USER_NAME values already held in
        // preferences, not by values from this reply.
        localTokenManager.saveLocalInfo(baseSharedPreferences.getString("mac"), entity, userName);

        // The key is the token parameter, which checkNfcParam fills with the logic tag, so each
        // tag gets its own entry holding the current time in milliseconds.
        baseSharedPreferences.setString(token, String.valueOf(System.currentTimeMillis()));

        // Apart from Token, no field of the reply is read; success is reported every time the
        // listener runs.
        BaseResult baseResult = new CheckGatewayPasswordResult();
        baseResult.setSuccess(true);
        callback.handle(baseResult);
    }

    /**
     * 登录认证处理回调
     */
    private static class CheckGatewayPasswordResultInnerCallback implements Callback<LoginGatewayResultInner> {

        /**
         * The caller's callback; exceptions are passed on to it unchanged.
         */
        private final Callback<CheckGatewayPasswordResult> callback;

        public CheckGatewayPasswordResultInnerCallback(final Callback<CheckGatewayPasswordResult> callback) {
            this.callback = callback;
        }

        @Override
        public void exception(final ActionException e) {
            callback.exception(e);
        }

        @Override
        public void handle(final LoginGatewayResultInner resultInner) {
            // Only the success flag is copied over. The raw Callback cast lets a BaseResult reach
            // a callback typed for CheckGatewayPasswordResult.
            BaseResult baseResult = new CheckGatewayPasswordResult();
            baseResult.setSuccess(resultInner.isSuccess());
            ((Callback) callback).handle(baseResult);
        }
    }


    /**
     * 登录处理回调
     */
    static class LoginGatewayResultInnerCallback implements Callback<LoginGatewayResultInner> {

        /**
         * The caller's callback; the adapter turns each inner login result into a
         * LoginGatewayResult and passes exceptions on unchanged.
         */
        private final Callback<LoginGatewayResult> callback;

        public LoginGatewayResultInnerCallback(final Callback<LoginGatewayResult> callback) {
            this.callback = callback;
        }

        @Override
        public void exception(final ActionException e) {
            callback.exception(e);
        }

        @Override
        public void handle(final LoginGatewayResultInner resultInner) {
            // Copies the success flag and the device id; any other field of the inner result is
            // dropped.
            LoginGatewayResult loginGatewayResult = new LoginGatewayResult();
            loginGatewayResult.setSuccess(resultInner.isSuccess());
            loginGatewayResult.setDeviceId(resultInner.getDeviceId());
            callback.handle(loginGatewayResult);
        }
    }

    /**
     * 验证网关密码
     *
     * @param checkGatewayPasswordParam checkGatewayPasswordParam
     * @param callback                  callback
     * @param service                   service
     */
    public void checkGatewayPassword(final CheckGatewayPasswordParam checkGatewayPasswordParam, final Callback<CheckGatewayPasswordResult> callback, final BaseDelegateService service) {
        // A null param, or StringUtils.isEmpty being true for the password, gives code -5. The account is not
        // checked.
        if (checkGatewayPasswordParam == null || StringUtils.isEmpty(checkGatewayPasswordParam.getGatewayAdminPassword())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The check runs as a full login, so it also caches the password and clears the login flag
        // and the saved port, just as a login does.
        LoginGatewayParam loginGatewayParam = new LoginGatewayParam();
        loginGatewayParam.setGatewayAdminAccount(checkGatewayPasswordParam.getGatewayAdminAccount());
        loginGatewayParam.setGatewayAdminPassword(checkGatewayPasswordParam.getGatewayAdminPassword());
        // Uses an empty device id, and false so that no local login info is saved. The wrapper
        // reduces the login result to its success flag.
        loginAssignedGateway("", loginGatewayParam, false, new CheckGatewayPasswordResultInnerCallback(callback), service);
    }

    /**
     * 修改密码处理回调
     *
     * @param callback   callback
     * @param jsonObject jsonObject
     */
    private void handlePasswordModified(final Callback callback, final JSONObject jsonObject) {
        // A changed password makes the stored local_token invalid, so it is removed; the reply
        // body is not read.
        baseSharedPreferences.remove("local_token");
        BaseResult baseResult = new ModifyGatewayPasswordResult();
        baseResult.setSuccess(true);
        callback.handle(baseResult);
    }

    /**
     * 校验NFC参数
     *
     * @param logicTag      logicTag
     * @param randomNum     randomNum
     * @param callback      callback
     * @param controllerDelegateService  service
     */
    public void checkNfcParam(final String logicTag, final String randomNum, final Callback<CheckGatewayPasswordResult> callback, final ControllerDelegateService controllerDelegateService) {
        // Fails with code -5 when CommonUtil.isParamsEmpty reports the tag and number as empty,
        // and nothing is sent.
        if (CommonUtil.isParamsEmpty(logicTag, randomNum)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The kernel header is the outer envelope; the command fields go inside its Parameter
        // entry, Base64-encoded.
        JSONObject jsonHead = OntWrapper.jsonHeadExKernel();

        JSONObject jsonPara = new JSONObject();
        jsonPara.put("CmdType", "CHECK_NFC_PARAM");
        jsonPara.put("SequenceId", Util.createSequenceID());
        jsonPara.put("RandomNum", randomNum);

        jsonHead.put("Parameter", Base64Util.encode(jsonPara.toString()));
        // Sent over TCP to port 27998 with an empty URL; the same callback is given to both the
        // Request and the listener below.
        final Request<?> request = new Request(controllerDelegateService, Request.Method.TCP, "", jsonHead, callback).addPort(27998);
        // On a reply, handleLocalTokenResponse stores the returned token under the logic tag and
        // marks the local login as active.
        request.setResponseListener(obj -> handleLocalTokenResponse(logicTag, callback, obj));
        controllerDelegateService.sendRequest(request);
    }


    /**
     * 退出网关
     *
     * @param callback callback
     */
    public void logoutGateway(final Callback<LogoutGatewayResult> callback) {
        Logger.info("", "logoutGateway begin");
        // No request goes to the gateway: logout only clears the local token state and then
        // reports success.
        localTokenManager.clear();
        BaseResult baseResult = new LogoutGatewayResult();
        baseResult.setSuccess(true);

        ((Callback) callback).handle(baseResult);
    }

    /**
     * 修改密码
     *
     * @param deviceId   deviceId
     * @param modifyGatewayPasswordParam param
     * @param callback   callback
     * @param service    service
     */
    public void modifyGatewayPassword(final String deviceId, final ModifyGatewayPasswordParam modifyGatewayPasswordParam, final Callback<ModifyGatewayPasswordResult> callback, final BaseDelegateService service) {
        // If StringUtils.isEmpty is true for either password, the callback gets code -5 together with the
        // message from ErrorCode.
        if (StringUtils.isEmpty(modifyGatewayPasswordParam.getOldPassword()) ||
                StringUtils.isEmpty(modifyGatewayPasswordParam.getNewPassword())) {
            // Unlike the other -5 errors in this class, this one also carries a message, taken
            // from ErrorCode.
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }

        // Password change works only when the stored token for this device is of type KERNAL; any
        // other type fails with -8.
        LocalTokenEntity tokenEntity = localTokenManager.getLocalInfoEntity(deviceId);
        if (tokenEntity.getLocalTokenType() != LocalTokenManager.LocalTokenType.KERNAL) {
            callback.exception(new ActionException("-8", "not support"));
            return;
        }
        // OntWrapper builds the whole packet from the two passwords, so no header is put together
        // here.
        final JSONObject params = OntWrapper.modifyPwdPacketKernel(modifyGatewayPasswordParam.getOldPassword(),
                modifyGatewayPasswordParam.getNewPassword());

        // Sent over TCP to the transmission URL held in the given service's own SDK cache, not in
        // the cache injected here.
        final Request<?> request = new Request(service, Request.Method.TCP, service.getMobileSDKInitialCache().getTransmissionUrl(), params, callback);
        request.setDeviceId(deviceId);
        request.setResponseListener(obj -> handlePasswordModified(callback, obj));
        service.sendRequest(request);
    }

    /**
     * 查询ONT安全码
     *
     * @param deviceId deviceId
     * @param callback callback
     * @param service  service
     */
    public void queryOntSecurityCode(final String deviceId, final Callback<String> callback, final BaseDelegateService service) {
        // Uses the same envelope as checkNfcParam, but also sets the RPC method and puts the
        // deviceId argument in the Token field.
        JSONObject jsonHead = OntWrapper.jsonHeadExKernel();
        JSONObject jsonPara = new JSONObject();
        jsonPara.put("SequenceId", SecurityUtils.getSequenceId());
        jsonPara.put("CmdType", "gatewayManager.getOntSecurityCode");

        jsonHead.put("Parameter", Base64Util.encode(jsonPara.toString()));
        jsonHead.put("Token", deviceId);
        jsonHead.put("RpcMethod", "SetPlug-inParameterValues");
        // Besides port 27998, this request also carries service number 10001.
        final Request<?> request = new Request(service, Request.Method.TCP, service.getMobileSDKInitialCache().getTransmissionUrl(), jsonHead, callback).addPort(27998).addServiceNumber(10001);
        // The callback receives only the SecurityCode field of the reply, as a string.
        request.setResponseListener(obj -> callback.handle(JsonUtil.optString(obj, "SecurityCode")));
        service.sendRequest(request);
    }

}
