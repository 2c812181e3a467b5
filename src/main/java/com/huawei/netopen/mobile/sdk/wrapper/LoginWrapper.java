/*
 * Builds the fastjson request bodies for password login, SMS login, logout, SDK initialisation and
 * the logged-in check, and returns each as a new JSONObject without sending anything. Values come
 * from three sources: the caller's param objects, keys read from BaseSharedPreferences (token,
 * clientId, telIMEI, ver, account), and the login bean held in UserSDKCache. createLoginPacket
 * chooses between the password layout and createSmsLoginPacket, so callers can use it as the one
 * entry point for both login kinds. RestUtil is used only to read the SDK version stamped into the
 * login and check packets.
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AccountType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@AllArgsConstructor(onConstructor_ = @Inject)
public class LoginWrapper {

    private static final String TAG = LoginWrapper.class.getName();

    /**
     * Fixed value for "ver" in the SDK-init and logged-in check packets, whereas both login
     * packets send the "ver" stored in preferences instead.
     */
    private static final String VER = "1.7.0";

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final UserSDKCache userSDKCache;

    @NonNull
    private final RestUtil util;

    /**
     * 构造登录请求包体
     *
     * @param param 请求参数
     * @return 请求包体
     */
    public JSONObject createLoginPacket(LoginParam param) {
        // The password layout is chosen only when a password is given and no security code is;
        // TextUtils.isEmpty counts null as empty. For example, password "x" with code "123" takes
        // the SMS route, and an empty password always takes the SMS route, even with no code.
        if (!TextUtils.isEmpty(param.getPassword()) && TextUtils.isEmpty(param.getSecurityCode())) {
            JSONObject json = new JSONObject();
            String sdkVersion = util.getSdkVersion();

            json.put("account", param.getAccount());
            json.put("password", param.getPassword());
            json.put("telIMEI", this.baseSharedPreferences.getString("telIMEI"));
            json.put("ver", this.baseSharedPreferences.getString("ver"));
            json.put("appType", "android");
            json.put("appVersion", param.getAppVersion());
            json.put("sdkVersion", sdkVersion);
            // gestureLogin appears only in the password layout; the SMS layout has no such key.
            json.put("gestureLogin", param.isGestureLogin());
            // A null role falls back to ACCT_ROLE_FAMILY, so acctRole is always present. The SMS
            // and check packets use the same default.
            AcctRole acctRole = Optional.ofNullable(param.getAcctRole()).orElse(AcctRole.ACCT_ROLE_FAMILY);
            json.put("acctRole", acctRole.getValue());
            return json;
        } else {
            return createSmsLoginPacket(param);
        }
    }

    /**
     * 构造登出请求包体
     *
     * @return 请求包体
     */
    public JSONObject createLogoutPacket() {
        JSONObject json = new JSONObject();
        // Token and clientId are read from preferences at call time, so they reflect the session
        // stored by the last successful login.
        json.put("token", this.baseSharedPreferences.getString("token"));
        json.put("clientId", this.baseSharedPreferences.getString("clientId"));

        // accountType comes from the cached login bean, and the key is left out rather than sent
        // as null when it is unset.
        AccountType accountType = userSDKCache.getLoginBean().getAccountType();
        if (accountType != null) {
            json.put("accountType", accountType.getValue());
        }
        return json;
    }

    /**
     * 构造SDK初始化请求包体
     *
     * @param authCode 认证码
     * @return 请求包体
     */
    public JSONObject createSDKInitPacket(String authCode) {
        JSONObject json = new JSONObject();
        // Account and IMEI come from preferences rather than from the caller, so they must already
        // be stored before this packet is built.
        json.put("account", this.baseSharedPreferences.getString("account"));
        json.put("telIMEI", this.baseSharedPreferences.getString("telIMEI"));
        json.put("ver", VER);
        json.put("authCode", authCode);
        return json;
    }

    /**
     * 构造短信验证登录请求包体
     *
     * @param param 请求参数
     * @return 请求包体
     */
    public JSONObject createSmsLoginPacket(LoginParam param) {
        JSONObject json = new JSONObject();
        String sdkVersion = util.getSdkVersion();

        json.put("account", param.getAccount());
        // The SMS layout replaces the password with securityCode and sessionId, which are copied
        // from the param as given, and has no gestureLogin key.
        json.put("securityCode", param.getSecurityCode());
        json.put("sessionId", param.getSessionId());
        json.put("telIMEI", this.baseSharedPreferences.getString("telIMEI"));
        json.put("ver", this.baseSharedPreferences.getString("ver"));
        json.put("appType", "android");
        json.put("appVersion", param.getAppVersion());
        json.put("sdkVersion", sdkVersion);

        AcctRole acctRole = Optional.ofNullable(param.getAcctRole()).orElse(AcctRole.ACCT_ROLE_FAMILY);
        json.put("acctRole", acctRole.getValue());
        return json;
    }

    /**
     * 构造登录校验请求包体
     *
     * @param param 请求参数
     * @return 请求包体
     */
    public JSONObject createXCCheckLoginedPacket(IsLoginedParam param) {
        JSONObject json = new JSONObject();
        String sdkVersion = util.getSdkVersion();

        // The session fields are taken from preferences and the version is the fixed VER,
        // independent of the param.
        json.put("token", this.baseSharedPreferences.getString("token"));
        json.put("clientId", this.baseSharedPreferences.getString("clientId"));
        json.put("telIMEI", this.baseSharedPreferences.getString("telIMEI"));
        json.put("ver", VER);

        AccountType accountType = userSDKCache.getLoginBean().getAccountType();
        if (accountType != null) {
            json.put("accountType", accountType.getValue());
        }

        // appId is added only when the StringUtils.isNotEmpty check passes on it.
        String appId = userSDKCache.getLoginBean().getAppId();
        if (StringUtils.isNotEmpty(appId)) {
            json.put("appId", appId);
        }

        // With a null param, the packet holds only the session fields plus the optional
        // accountType and appId. The app, SDK-version and role keys are added only when a param is
        // passed, even though the SDK version was already fetched above.
        if (param != null) {
            json.put("appType", "android");
            json.put("appVersion", param.getAppVersion());
            json.put("sdkVersion", sdkVersion);

            AcctRole acctRole = Optional.ofNullable(param.getAcctRole()).orElse(AcctRole.ACCT_ROLE_FAMILY);
            json.put("acctRole", acctRole.getValue());

        }
        return json;
    }
}
