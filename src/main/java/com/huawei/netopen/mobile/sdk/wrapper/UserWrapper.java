/*
 * Builds the fastjson JSONObject request bodies for user-service calls: registration, password
 * change and reset, verification codes, gateway binding, family sharing, ONT plugin upgrade
 * queries and app info updates. The static builders use only their arguments. The instance
 * builders also read session values ("token", "clientId", "tempToken", "tempClientId", "telIMEI")
 * from the injected BaseSharedPreferences, family ids from UserSDKCache's login bean, the domain
 * id from MobileSDKInitialCache and the SDK version from RestUtil. Several builders start from the
 * object returned by creatBasicData or createSendMultiFactorCodePacket() and add their own keys to
 * it. Each call returns a new object. The only outside data any builder changes is the elements of
 * the plugin array it is given. Every builder that takes a language adds it only when it is
 * non-empty, except createSendMultiFactorCodePacket(String).
 */
package com.huawei.netopen.mobile.sdk.wrapper;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AcctRole;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppInfoParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.BindGatewayParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.FindPwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.QueryOMMessageParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.RegisterParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.SendType;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForBindParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForFindpwdParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeForTransferAdminParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.VerifyCodeType;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * 用户服务相关参数包装
 */
@AllArgsConstructor(onConstructor = @__(@Inject), access = AccessLevel.PUBLIC)
public class UserWrapper {

    /**
     * Log tag passed to Logger when the plugin upgrade builder receives a null plugin array.
     */
    private static final String TAG = UserWrapper.class.getName();

    // 通用参数
    private static final String SESSION_ID = "sessionID";

    /**
     * Key for the security code in the register, register-and-bind and reset packets.
     */
    private static final String SECURITY_CODE = "securityCode";

    /**
     * Key whose value is SendType.name(), the enum constant's identifier, not a getValue() code.
     */
    private static final String PARAM_VERIFYCODE_TYPE = "receiveVerifyCodeType";

    /**
     * Key for the account role; most builders fall back to AcctRole.ACCT_ROLE_FAMILY when no role
     * is given.
     */
    private static final String PARAM_ACCT_ROLE = "acctRole";

    private static final String PARAM_LANGUAGE = "language";

    /**
     * Family name used by createRegisterPacketWithAutoType, which sends no account to build a name
     * from.
     */
    private static final String DEFAULT_FAMILY_NAME = "My family";

    private static final String BINDING_PARAM = "bindingParam";

    private static final String BIND_TYPE = "bindType";

    private static final String ACCT_TYPE = "acctType";

    /**
     * Key "acct_type", which is a different key from ACCT_TYPE ("acctType"); in the family sharing
     * packet it carries the inviting account.
     */
    private static final String ACCT_TYPE_SHARE_GATEWAY = "acct_type";   //邀请用户加入家庭时使用

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final MobileSDKInitialCache mobileSDKInitialCache;

    /**
     * Read only to resolve family ids from the login bean.
     */
    @NonNull
    private final UserSDKCache userSDKCache;

    /**
     * Used only to read the SDK version for the app info packet.
     */
    @NonNull
    private final RestUtil util;

    /**
     * 注册验证码包装
     *
     * @param verifyCodeType 验证码类型
     * @param account        账号
     * @param macAddress     MAC地址
     * @param language       语言
     */
    public static JSONObject createRegisterVerifyCodePacket(VerifyCodeType verifyCodeType, String account,
                                                            String macAddress, String language) {
        // Keys are case sensitive in JSONObject. "language" is added only when StringUtils.isEmpty returns false
        // for it.
        JSONObject verifyCodeParam = new JSONObject();

        verifyCodeParam.put("account", account);
        // The type is sent as verifyCodeType.getValue(), so a null type throws
        // NullPointerException before anything is returned.
        verifyCodeParam.put("type", verifyCodeType.getValue());
        verifyCodeParam.put("mac", macAddress);
        if (!StringUtils.isEmpty(language)) {
            verifyCodeParam.put(PARAM_LANGUAGE, language);
        }

        return verifyCodeParam;
    }

    /**
     * 在已登陆的情况下，根据参数组装发送短信或者邮件
     *
     * @param sendType       发送类型
     * @param account        vc账号
     */
    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType, SendType sendType, String account,
                                                    String language) {
        JSONObject retJsonObject = new JSONObject();
        retJsonObject.put("account", account);
        // Unlike the other overload, this one also tells the server which channel to send the code
        // on.
        retJsonObject.put(PARAM_VERIFYCODE_TYPE, sendType.name());
        retJsonObject.put("type", verifyCodeType.getValue());
        if (!StringUtils.isEmpty(language)) {
            retJsonObject.put(PARAM_LANGUAGE, language);
        }
        return retJsonObject;
    }

    public static JSONObject createVerifyCodePacket(VerifyCodeType verifyCodeType,
                                                    VerifyCodeForFindpwdParam verifyCodeParam) {
        JSONObject retJsonObject = new JSONObject();
        retJsonObject.put("account", verifyCodeParam.getAccount());
        retJsonObject.put("type", verifyCodeType.getValue());
        // A null role in the parameter is replaced by ACCT_ROLE_FAMILY before getValue() is
        // called, so the key is always present.
        retJsonObject.put(PARAM_ACCT_ROLE,
                (null == verifyCodeParam.getAcctRole() ? AcctRole.ACCT_ROLE_FAMILY
                        : verifyCodeParam.getAcctRole()).getValue());
        if (!StringUtils.isEmpty(verifyCodeParam.getLanguage())) {
            retJsonObject.put(PARAM_LANGUAGE, verifyCodeParam.getLanguage());
        }
        return retJsonObject;
    }

    /**
     * 创建OMS通用参数
     */
    public JSONObject creatBasicData() {
        // The same token and clientId pair starts the family sharing, plugin upgrade check and
        // both safety verify code packets; each call returns a new object, so callers can add keys
        // without affecting one another.
        JSONObject omsParam = new JSONObject();
        omsParam.put("token", baseSharedPreferences.getString("token"));
        omsParam.put("clientId", baseSharedPreferences.getString("clientId"));
        return omsParam;
    }

    /**
     * 邀请用户加入家庭（分享家庭）
     */
    public JSONObject createAddFamilyUsersPacket(String familyID, String account, JSONArray userLists, String sendType,
                                                 String language) {

        // Delegates with an empty ontSecurityCode, so the key is still sent, holding "".
        return createAddFamilyUsersPacket(familyID, account, userLists, sendType, "", language);
    }

    /**
     * 邀请用户加入家庭（分享家庭）
     */
    public JSONObject createAddFamilyUsersPacket(String familyID, String account, JSONArray userLists, String sendType,
                                                 String ontSecurityCode, String language) {
        JSONObject params = creatBasicData();
        params.put("familyID", familyID);
        params.put(ACCT_TYPE_SHARE_GATEWAY, account);
        // The list is sent as JSON text inside a string, not as a nested array: a null or empty
        // list gives "[]", and a list with two accounts gives its toString() JSON text.
        params.put("accountList",
                (userLists == null || userLists.size() <= 0 ? "[]" : userLists.toString())); // 用户列表参数直接明文
        // sendType is a plain string here and is passed through unchanged.
        params.put("sendType", sendType);
        params.put("ontSecurityCode", ontSecurityCode);
        if (!StringUtils.isEmpty(language)) {
            params.put(PARAM_LANGUAGE, language);
        }
        return params;
    }

    /**
     * 手机号或邮箱绑定/解绑接口
     *
     * @param bindType     绑定类型
     * @param bindingParam 需要绑定的手机号或邮箱
     * @return JSONObject 手机号或邮箱绑定参数
     */
    public JSONObject createBindUserInfoPacketSafe(String bindType, String bindingParam) {
        // Builds the token and clientId pair inline rather than through creatBasicData; the first
        // two keys match what that method puts.
        JSONObject basicJsonObject = new JSONObject();
        basicJsonObject.put("token", baseSharedPreferences.getString("token"));
        basicJsonObject.put("clientId", baseSharedPreferences.getString("clientId"));
        basicJsonObject.put(BIND_TYPE, bindType);
        basicJsonObject.put(BINDING_PARAM, bindingParam);
        return basicJsonObject;
    }

    /**
     * 发送修改密码包装
     *
     * @param userName    用户账号
     * @param oldPassword 旧密码
     * @param newPassword 新密码
     * @param accountType 账号类型
     * @param useToken    是否使用token
     */
    public JSONObject createChangePwdPacket(String oldPassword, String newPassword, String userName, String accountType,
                                            boolean useToken) {

        JSONObject sendChangePwdMessageJSON = new JSONObject();
        // useToken chooses how the account is identified: a logged-in session sends token and
        // clientId, otherwise the caller's userName and accountType are sent.
        if (useToken) {
            sendChangePwdMessageJSON.put("token", baseSharedPreferences.getString("token"));
            sendChangePwdMessageJSON.put("clientId", baseSharedPreferences.getString("clientId"));
        } else {
            sendChangePwdMessageJSON.put("username", userName);
            sendChangePwdMessageJSON.put(ACCT_TYPE, accountType);
        }

        sendChangePwdMessageJSON.put("oldPassword", oldPassword);
        sendChangePwdMessageJSON.put("newPassword", newPassword);
        // The confirmation key always repeats newPassword, so the two values always match.
        sendChangePwdMessageJSON.put("renewPasswordkey", newPassword);
        return sendChangePwdMessageJSON;
    }

    public JSONObject createCheckMultiFactorCodePacket(String verifyNum) {
        // Starts from the temporary token and temporary client id of the multi-factor login step
        // and adds the code the user entered.
        JSONObject sendChangePwdMessageJSON = createSendMultiFactorCodePacket();
        sendChangePwdMessageJSON.put("verifyCode", verifyNum);
        return sendChangePwdMessageJSON;
    }

    public static JSONObject createOntPluginUpgradPacketSafe(String ontMac) {
        // Carries only the MAC, with no session fields, unlike
        // createIsOntPluginNeedUpgradePacketSafe.
        JSONObject ontPluginUpgrad = new JSONObject();

        ontPluginUpgrad.put("mac", ontMac);

        return ontPluginUpgrad;
    }

    /**
     * 判断ONT插件是否需要升级
     *
     * @param ontMac ontMac
     * @return JSONObject JSONObject格式入参params
     */

    public JSONObject createIsOntPluginNeedUpgradePacketSafe(String ontMac) {
        // Same MAC key as the static builder above, plus the session token and clientId from
        // creatBasicData.
        JSONObject ontPluginUpgrad = creatBasicData();
        ontPluginUpgrad.put("mac", ontMac);
        return ontPluginUpgrad;
    }

    public JSONObject createQueryOMMessagePacket(QueryOMMessageParam queryOMMessageParam) {
        JSONObject queryMessage = new JSONObject();
        // Both paging values are sent as strings, so a limit of 20 and an offset of 0 become "20"
        // and "0".
        queryMessage.put("limit", String.valueOf(queryOMMessageParam.getLimit()));
        queryMessage.put("offset", String.valueOf(queryOMMessageParam.getOffset()));
        return queryMessage;
    }

    public static JSONObject createQueryPrePluginUpgradeStatePacketSafe(String ontMac, JSONArray pluginArr) {
        JSONObject preUpgrad = new JSONObject();

        preUpgrad.put("mac", ontMac);

        // With a null array the packet carries only the MAC and has no pluginList key.
        if (pluginArr == null) {
            Logger.error(TAG, "createQueryPrePluginUpgradeStatePacketSafe empty pluginArr");
            return preUpgrad;
        }
        // Each element is cast to JSONObject and changed in place, so the caller's array gains
        // "mac" and missionType 0 on every entry; an element of another type throws
        // ClassCastException.
        for (int i = 0; i < pluginArr.size(); i++) {
            JSONObject subObject = (JSONObject) pluginArr.get(i);
            subObject.put("mac", ontMac);
            subObject.put("missionType", 0);
        }
        // The edited array is sent as JSON text, and an empty array is sent as "[]".
        preUpgrad.put("pluginList", (pluginArr.size() > 0 ? pluginArr.toString() : "[]"));
        return preUpgrad;
    }

    /**
     * 创建并绑定网关信息参数
     *
     * @return JSONObject 创建并绑定网关信息参数
     */
    public JSONObject createRegisterAndBindGatewayPacket(RegisterParam registerParam, BindGatewayParam gatewayParam,
                                                         String ontSecurityCode) {
        JSONObject registerParams = new JSONObject();
        // The password goes in both psw and repsw so the confirmation always matches.
        registerParams.put("psw", registerParam.getPassword());
        registerParams.put("repsw", registerParam.getPassword());
        registerParams.put(ACCT_TYPE, registerParam.getAccountType().getValue());
        registerParams.put(ACCT_TYPE, registerParam.getAccountType().getValue());
        // The account travels under bindingParam; email and phone, with their own codes and
        // session ids, are sent next to it.
        registerParams.put(BINDING_PARAM, registerParam.getAccount());
        registerParams.put("email", registerParam.getEmail());
        registerParams.put("phone", registerParam.getPhone());
        registerParams.put(SECURITY_CODE, registerParam.getSecurityCode());
        registerParams.put("emailSecurityCode", registerParam.getEmailSecurityCode());
        registerParams.put("phoneSecurityCode", registerParam.getPhoneSecurityCode());
        registerParams.put(SESSION_ID, registerParam.getSessionId());
        registerParams.put("emailSessionID", registerParam.getEmailSessionID());
        registerParams.put("phoneSessionID", registerParam.getPhoneSessionID());
        // 如果注册用户的同时绑定网关，则该参数上层传入值为网关的设备号。
        registerParams.put("MAC", gatewayParam.getDeviceMac());
        // JSONObject keys are case-sensitive, so "MAC" and "mac" are two entries, both holding the
        // device MAC.
        registerParams.put("mac", gatewayParam.getDeviceMac());
        // The fields from here to familyID are sent with fixed values: bindType "0" and empty
        // strings for the rest, because no existing family or PPPoE account is used here.
        registerParams.put("checkCode", "");
        registerParams.put(BIND_TYPE, "0");
        registerParams.put("PPPoEAccount", "");
        registerParams.put("password", "");
        registerParams.put("familyID", "");
        String familyName = gatewayParam.getGatewayNickName();
        // When StringUtils.isEmpty is true for the nickname, the account is used instead, for example "user1"
        // gives "user1's gateway".
        if (StringUtils.isEmpty(familyName)) {
            familyName = registerParam.getAccount() + "'s gateway";
        }
        registerParams.put("familyName", familyName);
        // This flag is the string "1", while the following flags are booleans.
        registerParams.put("isNeedCreateNewFamily", "1");
        registerParams.put("isNeedBindPhone", false);
        registerParams.put("isNeedBindOnt", true);

        // wo相关参数使用默认值
        registerParams.put("woAccountType", "");
        // The wo fields are always sent with these empty or false values.
        registerParams.put("woFlag", false);
        registerParams.put("woAccount", "");

        // "tenantId" is added only when StringUtils.isNotEmpty returns true for the domain id.
        if (StringUtils.isNotEmpty(mobileSDKInitialCache.getDomainId())) {
            registerParams.put("tenantId", mobileSDKInitialCache.getDomainId());
        }
        // The ONT security code is added last, whatever its value.
        registerParams.put("ontSecurityCode", ontSecurityCode);
        return registerParams;
    }

    /**
     * 创建注册参数
     */
    public JSONObject createRegisterPacket(RegisterParam registerParam, String bindType) {
        JSONObject paramsBody = new JSONObject();

        // Unlike the register-and-bind packet, only one security code and one session id are sent.
        paramsBody.put(BINDING_PARAM, registerParam.getAccount());
        paramsBody.put("psw", registerParam.getPassword());
        paramsBody.put("repsw", registerParam.getPassword());
        paramsBody.put(SECURITY_CODE, registerParam.getSecurityCode());
        paramsBody.put(SESSION_ID, registerParam.getSessionId());
        paramsBody.put(ACCT_TYPE, registerParam.getAccountType().getValue());
        paramsBody.put("mac", registerParam.getMac());
        // tenantId comes from the parameter here, while createRegisterAndBindGatewayPacket takes
        // it from the domain id in MobileSDKInitialCache.
        paramsBody.put("tenantId", registerParam.getTenantId());
        // The bindType argument is written under the acctRole key; no bindType key is sent.
        paramsBody.put(PARAM_ACCT_ROLE, bindType);
        // Device identifier read from the stored "telIMEI" preference.
        paramsBody.put("telIMEI", baseSharedPreferences.getString("telIMEI"));

        return paramsBody;
    }

    /**
     * 创建自动生成登录类型注册参数
     *
     * @param registerParam 注册参数
     * @param ontSecurityCode ONT安全码
     * @return 前端传注册参数
     */
    public JSONObject createRegisterPacketWithAutoType(@NonNull RegisterParam registerParam, @NonNull String ontSecurityCode) {
        JSONObject paramsBody = new JSONObject();

        // No account, password or security code is sent; Lombok's @NonNull throws
        // NullPointerException on a null argument, and a null acctRole also fails here because no
        // family default is applied.
        paramsBody.put(ACCT_TYPE, registerParam.getAccountType().getValue());
        paramsBody.put("mac", registerParam.getMac());
        paramsBody.put(PARAM_ACCT_ROLE, registerParam.getAcctRole().getValue());
        paramsBody.put("telIMEI", baseSharedPreferences.getString("telIMEI"));
        paramsBody.put("ontSecurityCode", ontSecurityCode);
        // 不传递账号，使用默认家庭名称
        paramsBody.put("familyName", DEFAULT_FAMILY_NAME);
        paramsBody.put("isNeedBindOnt", true);
        return paramsBody;
    }

    /**
     * 重置密码接口包装
     */
    public JSONObject createResetAccountPacket(FindPwdParam findPwdParam) {
        JSONObject paramsBody = new JSONObject();

        // The account goes under bindingParam, and the find type supplies the acctType value.
        paramsBody.put(BINDING_PARAM, findPwdParam.getAccount());
        paramsBody.put("psw", findPwdParam.getNewPassword());
        paramsBody.put("repsw", findPwdParam.getNewPassword());
        paramsBody.put(SECURITY_CODE, findPwdParam.getSecurityCode());
        paramsBody.put(SESSION_ID, findPwdParam.getSessionId());
        paramsBody.put(ACCT_TYPE, findPwdParam.getFindType().getValue());
        paramsBody.put("telIMEI", baseSharedPreferences.getString("telIMEI"));
        // A missing role falls back to ACCT_ROLE_FAMILY, as in the find-password verify code
        // packet.
        paramsBody.put(PARAM_ACCT_ROLE,
                (null == findPwdParam.getAcctRole() ? AcctRole.ACCT_ROLE_FAMILY
                        : findPwdParam.getAcctRole()).getValue());

        return paramsBody;
    }

    /**
     * 更换管理员和重置密码发送验证码包装
     *
     * @param verifyCodeBindParam
     *            (包括账号、acctRole、language)
     */
    public JSONObject createSafetyVerifyCodePacket(VerifyCodeType verifyCodeType,
                                                   VerifyCodeForBindParam verifyCodeBindParam) {
        JSONObject retJsonObject = creatBasicData();
        retJsonObject.put("type", verifyCodeType.getValue());
        // Uses the family id of the current login bean, so a logged-in user is needed.
        retJsonObject.put("familyID", userSDKCache.getLoginBean().getFamilyId());
        // The account is sent under "bindParam", not the BINDING_PARAM key "bindingParam".
        retJsonObject.put("bindParam", verifyCodeBindParam.getAccount());
        retJsonObject.put(PARAM_ACCT_ROLE,
                (null == verifyCodeBindParam.getAcctRole() ? AcctRole.ACCT_ROLE_FAMILY
                        : verifyCodeBindParam.getAcctRole()).getValue());
        if (!StringUtils.isEmpty(verifyCodeBindParam.getLanguage())) {
            retJsonObject.put(PARAM_LANGUAGE, verifyCodeBindParam.getLanguage());
        }
        return retJsonObject;
    }

    /**
     * 转移管理员密码发送验证码包装 因接口不一致,单独处理
     *
     * @param VerifyCodeParam
     *            (包括新的管理员帐号、language参数)
     */

    public JSONObject createSafetyVerifyCodePacket(String familyId, VerifyCodeType verifyCodeType,
                                                   VerifyCodeForTransferAdminParam VerifyCodeParam) {
        JSONObject retJsonObject = creatBasicData();
        retJsonObject.put("type", verifyCodeType.getValue());

        // The family is looked up by the given familyId in the login bean, and that bean's own id
        // is what gets sent.
        retJsonObject.put("familyID",
                userSDKCache.getLoginBean().getFamilyBean(familyId).getFamilyId());
        // The new admin account and the phone and email that receive the code are passed through
        // as given.
        retJsonObject.put("newAdminAccount", VerifyCodeParam.getNewAccount());
        retJsonObject.put("receivePhone", VerifyCodeParam.getReceivePhone());
        retJsonObject.put("receiveEmail", VerifyCodeParam.getReceiveEmail());

        retJsonObject.put(PARAM_ACCT_ROLE,
                (null == VerifyCodeParam.getAcctRole() ? AcctRole.ACCT_ROLE_FAMILY
                        : VerifyCodeParam.getAcctRole()).getValue());
        if (!StringUtils.isEmpty(VerifyCodeParam.getLanguage())) {
            retJsonObject.put(PARAM_LANGUAGE, VerifyCodeParam.getLanguage());
        }
        return retJsonObject;
    }

    /**
     * 发送双因子认证验证码包装
     */
    public JSONObject createSendMultiFactorCodePacket() {
        JSONObject jsonObject = new JSONObject();
        // The temporary client id is sent under the ordinary "clientId" key.
        jsonObject.put("tempToken", baseSharedPreferences.getString("tempToken"));
        jsonObject.put("clientId", baseSharedPreferences.getString("tempClientId"));
        return jsonObject;
    }

    /**
     * Unlike the other packets, language is put without any StringUtils.isEmpty check.
     */
    public JSONObject createSendMultiFactorCodePacket(String language) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("tempToken", baseSharedPreferences.getString("tempToken"));
        jsonObject.put("clientId", baseSharedPreferences.getString("tempClientId"));
        jsonObject.put(PARAM_LANGUAGE, language);
        return jsonObject;
    }

    /**
     * 设置用户备注信息包装（邀请用户加入家庭（分享家庭））
     *
     * @param familyId  家庭Id
     * @param userLists 用户账号
     * @param nickName  用户备注信息
     */
    public JSONObject createSetUserCommentPacketSafe(String familyId, String userLists, String nickName) {
        JSONObject setUserComment = new JSONObject();
        // Resolves the family the same way as the transfer-admin packet; the user list string goes
        // under "account" and the account type is the fixed value "CONSUMERAPP".
        setUserComment.put("familyID", userSDKCache.getLoginBean().getFamilyBean(familyId).getFamilyId());
        setUserComment.put("accountType", "CONSUMERAPP");
        setUserComment.put("nikeName", nickName);
        setUserComment.put("account", userLists);
        return setUserComment;
    }

    /**
     * 更新APP信息
     *
     * @return 更新APP信息
     */
    public JSONObject createUpdateAppInfoPacket(AppInfoParam appInfoParam) {
        JSONObject loginInfo = new JSONObject();
        // The SDK version comes from RestUtil; token, clientId and the app fields are added after
        // it.
        String sdkVersion = util.getSdkVersion();
        loginInfo.put("token", baseSharedPreferences.getString("token"));
        loginInfo.put("clientId", baseSharedPreferences.getString("clientId"));
        loginInfo.put("appType", appInfoParam.getAppType());
        loginInfo.put("appVersion", appInfoParam.getAppVersion());
        loginInfo.put("sdkVersion", sdkVersion);
        return loginInfo;
    }
}
