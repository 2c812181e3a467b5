/*
 * Carries out the account work of both app SDKs: checking and caching init parameters, third-party
 * and password login, the session check, logout, closing, the forced-update check and the stored
 * server certificates. Network steps go through call, which queues a JSON request and passes the
 * reply on only when its errCode is "0"; any other code becomes an ActionException for the
 * caller's callback. Replies to login, the session check and third-party login pass through
 * saveLogin, which stores the session and returns the bean the result builders read. The
 * preferences, the init cache and the login cache are state that these methods share, read and
 * overwrite.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.LoginBeanUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.helper.UserGatewayHelper;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.maintenancepojo.MaintenanceIsLoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ClosingResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;

import javax.inject.Inject;
import javax.inject.Provider;

import org.apache.commons.lang3.StringUtils;

/**
 * The work behind the app SDKs: initialisation against a server, cloud login, session check,
 * logout, forced update check and the saved server certificates.
 */
public class NceFanAppServiceSDKHelper {
    private static final String TAG = NceFanAppServiceSDKHelper.class.getName();

    /**
     * Preference key under which the trusted certificates are kept as one serialized string.
     */
    private static final String HTTPS_CERTIFICATE = "https_certificate";

    private static final int READ_TIMEOUT = 20000;

    /**
     * Single worker thread, so token fetches for third-party login run one at a time, in the order
     * requested, off the caller's thread.
     */
    private final ExecutorService authExecutor = Executors.newSingleThreadExecutor();

    private final NceFanServiceSDKUtil nceFanServiceSDKUtil;

    private final UserSDKCache userSDKCache;

    private final RestUtil restUtil;

    private final BaseSharedPreferences baseSharedPreferences;

    private final LocalTokenManager localTokenManager;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    private final OkHttpQueue okHttpQueue;

    private final LoginWithAuthCodeThreadFactory loginWithAuthCodeThreadFactory;

    @Inject
    public NceFanAppServiceSDKHelper(NceFanServiceSDKUtil nceFanServiceSDKUtil, UserSDKCache userSDKCache,
            RestUtil restUtil, BaseSharedPreferences baseSharedPreferences, LoginBeanUtil loginBeanUtil,
            LocalTokenManager localTokenManager, MobileSDKInitialCache mobileSDKInitialCache, OkHttpQueue okHttpQueue,
            UserGatewayHelper userGatewayHelper, RestUtil util, LoginWithAuthCodeThreadFactory loginWithAuthCodeThreadFactory,
            Provider<NceFanAppSDK> nceFanAppSDKProvider) {
        this.nceFanServiceSDKUtil = nceFanServiceSDKUtil;
        this.userSDKCache = userSDKCache;
        this.restUtil = restUtil;
        this.baseSharedPreferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
        this.okHttpQueue = okHttpQueue;
        this.loginWithAuthCodeThreadFactory = loginWithAuthCodeThreadFactory;
    }

    /**
     * Builds the request against restUtil and only queues it; the reply reaches the listener
     * later, so send returns before any network work is done.
     */
    private void send(String path, HttpMethod method, JSONObject parameters, Response.Listener<JSONObject> listener) {
        HttpJsonRequest.HttpJsonRequestBuilder builder = new HttpJsonRequest.HttpJsonRequestBuilder(restUtil);
        builder.path(path).method(method).parameters(parameters).readTimeout(READ_TIMEOUT).listener(listener);
        okHttpQueue.add(builder.build());
    }

    /**
     * Sends the request and hands the reply to onReply when its errCode is "0", else the error to
     * the callback.
     */
    private <T> void call(String path, HttpMethod method, JSONObject parameters, Callback<T> callback,
            java.util.function.Consumer<JSONObject> onReply) {
        send(path, method, parameters, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject reply) {
                // "0" is passed as getErrorCode's fallback argument. For example, code "1001" with
                // an empty errDesc and an errorDesc of "timeout" gives ActionException("1001",
                // "timeout").
                String errCode = RestUtil.getErrorCode(reply, "0");
                if ("0".equals(errCode)) {
                    onReply.accept(reply);
                } else {
                    String errDesc = JsonUtil.optString(reply, "errDesc");
                    callback.exception(new ActionException(errCode,
                            StringUtils.isEmpty(errDesc) ? JsonUtil.optString(reply, "errorDesc") : errDesc));
                }
            }

            @Override
            public void onError(ActionException exception) {
                // Transport failures skip onReply and go to the callback unchanged.
                callback.exception(exception);
            }
        });
    }

    private boolean isInitParamInvalid(Object param, Object ctx, String server, int port, Object locale) {
        // Port 0 passes and only negative ports fail; a null param, context or locale, or a null
        // or empty server, also fails.
        return param == null || ctx == null || StringUtils.isEmpty(server) || port < 0 || locale == null;
    }

    public void initWithHwAuth(HwAuthInitParam param, Callback<HwAuthResult> callback) {
        // The param == null guards let a null param be reported as invalid instead of throwing
        // while its fields are read.
        if (isInitParamInvalid(param, param == null ? null : param.getCtx(), param == null ? null : param.getNetopenServer(),
                param == null ? 0 : param.getPort(), param == null ? null : param.getLocale())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // No request is made: after caching the parameters, rebuilding the trust manager, deleting
        // the tag and setting up the IMEI, success is reported at once.
        nceFanServiceSDKUtil.cacheInitParam(param);
        nceFanServiceSDKUtil.resetHttpsTrustManager();
        nceFanServiceSDKUtil.deleteTag();
        nceFanServiceSDKUtil.initTelIMEI(param.getCtx());
        HwAuthResult result = new HwAuthResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    public void initWithAppAuth(AppAuthParam param, GetTokenHandle getTokenHandle, Callback<AppAuthResult> callback) {
        // Thanks to short-circuiting, param.getUserName() is reached only after the first check
        // has passed, so param is non-null there; an empty user name or a null token handle also
        // gives -5.
        if (isInitParamInvalid(param, param == null ? null : param.getCtx(), param == null ? null : param.getNetopenServer(),
                param == null ? 0 : param.getPort(), param == null ? null : param.getLocale())
                || StringUtils.isEmpty(param.getUserName()) || getTokenHandle == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        nceFanServiceSDKUtil.cacheInitParam(param.getCtx(), param.getNetopenServer(), param.getPort(), param.getLocale());
        // Unlike the HwAuth path, this one also records the app type and clears the local tokens
        // before login starts.
        mobileSDKInitialCache.setAppType(param.getAppType());
        nceFanServiceSDKUtil.resetHttpsTrustManager();
        nceFanServiceSDKUtil.deleteTag();
        localTokenManager.clear();
        nceFanServiceSDKUtil.initTelIMEI(param.getCtx());
        // The account is stored before login so saveLogin can read it back into the session bean.
        baseSharedPreferences.setString("account", param.getUserName());
        // The task is created on the caller's thread but runs on authExecutor, so a blocking token
        // handle delays only the worker, and initWithAppAuth returns at once.
        LoginWithAuthCodeThread thread = loginWithAuthCodeThreadFactory.create(getTokenHandle);
        authExecutor.execute(() -> {
            JSONObject packet;
            try {
                packet = thread.call();
            } catch (Exception e) {
                // Any failure in the token step, including an empty token, reaches the callback as
                // code -7 with the exception's message, and no request is sent.
                callback.exception(new ActionException("-7", e.getMessage()));
                return;
            }
            // On errCode "0" the session is saved before success is reported.
            call(MaintenanceUrlConstants.THIRD_LOGIN, HttpMethod.POST, packet, callback, reply -> {
                saveLogin(reply);
                AppAuthResult result = new AppAuthResult();
                result.setSuccess(true);
                callback.handle(result);
            });
        });
    }

    public void login(LoginParam param, JSONObject loginPacket, Callback<LoginInfo> callback) {
        // Because && binds tighter than ||, the check fails for a null param, an empty account, or
        // a password and security code that are both empty; for example, an empty password with
        // security code "123456" is accepted.
        if (param == null || StringUtils.isEmpty(param.getAccount())
                || StringUtils.isEmpty(param.getPassword()) && StringUtils.isEmpty(param.getSecurityCode())) {
            callback.exception(new ActionException("-5", "userName or password is empty!"));
            return;
        }
        // Saved before the request because saveLogin reads the account back from the preferences
        // to fill the result's user account.
        baseSharedPreferences.setString("account", param.getAccount());
        // Only the caller-built loginPacket is sent; param serves only for the checks and the
        // saved account.
        call(MaintenanceUrlConstants.LOGIN, HttpMethod.POST, loginPacket, callback,
                reply -> callback.handle(toLoginResult(reply, saveLogin(reply))));
    }

    public void isLogined(Supplier<JSONObject> isLoginedPacket, Callback<IsLoginedResult> callback) {
        // Without both a saved token and a clientId, no request is made and the callback gets
        // success false, as the maintenance result type when the app type is MAINTENANCE.
        if (StringUtils.isEmpty(baseSharedPreferences.getString("token"))
                || StringUtils.isEmpty(baseSharedPreferences.getString("clientId"))) {
            IsLoginedResult result = AppType.MAINTENANCE.equals(mobileSDKInitialCache.getAppType())
                    ? new MaintenanceIsLoginResult() : new IsLoginedResult();
            result.setSuccess(false);
            callback.handle(result);
            return;
        }
        // The packet is taken from the supplier only here, so it is never built when the early
        // return above applies; the reply is then saved as a new session.
        call(MaintenanceUrlConstants.LOGIN, HttpMethod.POST, isLoginedPacket.get(), callback,
                reply -> callback.handle(toIsLoginedResult(reply, saveLogin(reply))));
    }

    public void logout(JSONObject logoutPacket, Callback<LogoutResult> callback) {
        // The login cache is cleared only after the server accepts the logout; after an error
        // reply or a transport failure it is kept.
        call(MaintenanceUrlConstants.LOGOUT, HttpMethod.POST, logoutPacket, callback, reply -> {
            nceFanServiceSDKUtil.clearLoginCache();
            LogoutResult result = new LogoutResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }

    /**
     * A forced update is needed when the flag is "true" and the wanted SDK version is another than
     * this one, or the flag is "auto" and the wanted version is newer.
     */
    public void isNeedAppForceUpdate(IsNeedForceUpdateParam param, Callback<IsNeedForceUpdateResult> callback) {
        // The whole parameter object is converted to JSON; a null param sends an empty parameter
        // set.
        JSONObject parameters = param == null ? new JSONObject() : (JSONObject) JSON.toJSON(param);
        call(MaintenanceUrlConstants.NEED_APP_FORCE_UPDATE, HttpMethod.GET, parameters, callback, reply -> {
            IsNeedForceUpdateResult result = JSON.parseObject(reply.toString(), IsNeedForceUpdateResult.class);
            String flag = result.getAppForceUpgradeFlag();
            String version = result.getAppForceUpgradeAndroidSdkVersion();
            String current = restUtil.getSdkVersion();
            // For example, with flag "true" and current "2.1.0", wanting "2.1.0" gives false,
            // while wanting "2.0.0" gives true even though it is older; an empty wanted version
            // always gives false.
            result.setNeedForceUpdate(StringUtils.isNotEmpty(version)
                    && ("true".equals(flag) && !version.equals(current)
                    || "auto".equals(flag) && Util.isVersionUpdate(current, version)));
            callback.handle(result);
        });
    }

    /**
     * Ends the SDK's use: the session and the local gateway tokens are dropped.
     */
    public void closing(Callback<ClosingResult> callback) {
        // Only local state is cleared, with no request, and success is always reported.
        nceFanServiceSDKUtil.clearLoginCache();
        localTokenManager.clear();
        ClosingResult result = new ClosingResult();
        result.setSuccess(true);
        callback.handle(result);
    }

    public String getUsingServerIp() {
        return mobileSDKInitialCache.getServer();
    }

    public String getBackupServerIp() {
        return mobileSDKInitialCache.getBackupServerIp();
    }

    public void setBackupServerIp(String backupServerIp) {
        mobileSDKInitialCache.setBackupServerIp(baseSharedPreferences, backupServerIp);
    }

    /**
     * Adds the server's chain to the certificates the user has trusted, and trusts them from the
     * next connection on.
     */
    public void saveCertificates(X509Certificate[] server) {
        List<Certificate> certs = new ArrayList<>();
        String saved = baseSharedPreferences.getString(HTTPS_CERTIFICATE);
        // A stored value that does not deserialize to a Certificate[] is ignored, so the new chain
        // replaces it.
        if (StringUtils.isNotEmpty(saved) && StringSDKUtils.string2SerializeObject(saved) instanceof Certificate[]) {
            certs.addAll(Arrays.asList((Certificate[]) StringSDKUtils.string2SerializeObject(saved)));
        }
        for (X509Certificate cert : server) {
            // Duplicates are found through equals, so saving the same chain twice leaves the
            // stored list unchanged; saved entries keep their place, followed by new ones in chain
            // order.
            if (!certs.contains(cert)) {
                certs.add(cert);
            }
        }
        baseSharedPreferences.setString(HTTPS_CERTIFICATE,
                StringSDKUtils.serializeObject2String(certs.toArray(new Certificate[0])));
        resetHttpsTrustManager();
    }

    public void resetHttpsTrustManager() {
        nceFanServiceSDKUtil.resetHttpsTrustManager();
    }

    /**
     * Keeps the session of a login reply: token, clientId, account and backup server.
     */
    private LoginBean saveLogin(JSONObject reply) {
        LoginBean bean = new LoginBean();
        bean.setToken(JsonUtil.optString(reply, "returnToken"));
        bean.setClientId(JsonUtil.optString(reply, "returnClientId"));
        bean.setAccountID(JsonUtil.optString(reply, "accountID"));
        bean.setAccount(baseSharedPreferences.getString("account"));
        bean.setDomain(JsonUtil.optString(reply, "domain"));
        bean.setBackupServerIp(JsonUtil.optString(reply, "backupServerIp"));
        // The bean goes to initXcVariable before the backup address is checked, and it is also the
        // return value the result builders read.
        nceFanServiceSDKUtil.initXcVariable(bean);
        String backupServerIp = bean.getBackupServerIp();
        // Stored only when present and different from the server in use, ignoring case, so a reply
        // that names the current server as backup changes nothing.
        if (StringUtils.isNotEmpty(backupServerIp) && !backupServerIp.equalsIgnoreCase(getUsingServerIp())) {
            mobileSDKInitialCache.setXconnectBackupServerIp(baseSharedPreferences, backupServerIp);
        }
        Logger.info(TAG, "login session saved");
        return bean;
    }

    private LoginResult toLoginResult(JSONObject reply, LoginBean bean) {
        LoginResult result = new LoginResult();
        result.setSuccess(true);
        result.setAccountId(bean.getAccountID());
        result.setUserAccount(bean.getAccount());
        result.setUserId(JsonUtil.optString(reply, "userId"));
        // Only the string "1" marks a default password; any other value, or a missing key, gives
        // false.
        result.setDefaultPassword("1".equals(JsonUtil.optString(reply, "isDefaultPwd")));
        result.setTenantType(TenantType.createTenantType(JsonUtil.optString(reply, "tenantType")));
        // tenantInfo is optional; when it is absent, the result's tenant info stays unset.
        JSONObject tenantInfo = reply.getJSONObject("tenantInfo");
        if (tenantInfo != null) {
            result.setTenantInfo(new TenantInfo(tenantInfo));
        }
        result.setBlackPrivilege(JsonUtil.optString(reply, "blackPrivilege"));
        result.setExpireDays(JsonUtil.optString(reply, "expireDays"));
        result.setDomain(bean.getDomain());
        result.setBackupServerIp(bean.getBackupServerIp());
        return result;
    }

    private IsLoginedResult toIsLoginedResult(JSONObject reply, LoginBean bean) {
        LoginResult loginInfo = toLoginResult(reply, bean);
        // Non-maintenance apps get only success and login info; the maintenance result also copies
        // tenant type, domain, backup server, black privilege and user ID to its top level.
        if (!AppType.MAINTENANCE.equals(mobileSDKInitialCache.getAppType())) {
            IsLoginedResult result = new IsLoginedResult();
            result.setSuccess(true);
            result.setLoginInfo(loginInfo);
            return result;
        }
        MaintenanceIsLoginResult result = new MaintenanceIsLoginResult();
        result.setSuccess(true);
        result.setLoginInfo(loginInfo);
        result.setTenantType(loginInfo.getTenantType());
        result.setDomain(loginInfo.getDomain());
        result.setBackupServerIp(loginInfo.getBackupServerIp());
        result.setBlackPrivilege(loginInfo.getBlackPrivilege());
        result.setUserId(loginInfo.getUserId());
        // maintainAgent is optional; when it is absent, the result's agent object is left as
        // created.
        JSONObject agent = reply.getJSONObject("maintainAgent");
        if (agent != null) {
            MaintainAgent maintainAgent = result.getMaintainAgent();
            // fastjson's getIntValue gives 0 for a missing key, so an absent onAgent counts as
            // off, and only the value 1 means on.
            maintainAgent.setOnAgent(agent.getIntValue("onAgent") == 1);
            maintainAgent.setTenantId(JsonUtil.optString(agent, "tenantId"));
            maintainAgent.setTenantName(JsonUtil.optString(agent, "tenantName"));
        }
        return result;
    }
}
