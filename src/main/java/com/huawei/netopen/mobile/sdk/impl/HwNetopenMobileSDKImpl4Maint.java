/*
 * Provides the static entry points of a maintenance SDK: it initialises shared caches and
 * preferences, authenticates against a server, answers login-state queries, logs out and hands out
 * service implementations. The init methods fill MobileSDKInitalCache and preferences; login,
 * isLogined and the token task then send JSON requests through sendXcRequest, which reads token
 * and clientId from preferences for every call. Successful login responses pass through
 * parseLoginBean and saveLoginInfo into MobileSDKLoginCache and preferences. The deploy mode
 * stored under "DeployModeType" picks NETOPEN or XC paths throughout, and the third-party token
 * handle and callback kept in static fields let an expired-token error re-run that flow.
 */
package com.huawei.netopen.mobile.sdk.impl;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.cache.MobileSDKLoginCache;
import com.huawei.netopen.common.entity.DeployModeType;
import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.entity.LoginBean;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.GetTokenHandle;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.accessinsight.AccessInsightService;
import com.huawei.netopen.mobile.sdk.impl.service.app.ApplicationService;
import com.huawei.netopen.mobile.sdk.impl.service.controller.ControllerService;
import com.huawei.netopen.mobile.sdk.impl.service.devicefeature.DeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.DiagnosisService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NativeNetworkService;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.NetworkCheckService;
import com.huawei.netopen.mobile.sdk.impl.service.dpi.DPIService;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.impl.service.segment.SegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.DeviceMetaService;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.service.speedtest.TestSpeedService;
import com.huawei.netopen.mobile.sdk.impl.service.system.SystemService;
import com.huawei.netopen.mobile.sdk.impl.service.user.UserService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.app.XCApplicationService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature.XCDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.gateway.XCFindService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.message.MessageService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.smarthome.XCSmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.system.XCSystemService;
import com.huawei.netopen.mobile.sdk.impl.xcservice.user.XCUserService;
import com.huawei.netopen.mobile.sdk.network.HTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.AppAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LogoutResult;
import com.huawei.netopen.mobile.sdk.service.user.pojo.MaintainAgent;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;
import com.huawei.netopen.mobile.sdk.wrapper.LoginWrapper;

import java.lang.reflect.InvocationTargetException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * HwNetopenMobileSDKImpl4Maint 类
 *
 */
public final class HwNetopenMobileSDKImpl4Maint extends BaseService {
    /**
     * Log TAG
     */
    static final String TAG = HwNetopenMobileSDKImpl4Maint.class.getName();

    /**
     * Third-party token source stored by initWithAppAuth; runTokenHandleTask reads it both at init
     * and again when interceptErrorMsg reports an expired token, so initWithAppAuth must run
     * before either path.
     */
    private static GetTokenHandle tokenHandle;

    /**
     * Callback stored next to tokenHandle; it receives the outcome of every runTokenHandleTask
     * run, including the re-runs started by interceptErrorMsg.
     */
    private static Callback<AppAuthResult> appAuthCallback;

    /**
     * Timer that drives the periodic token refresh; stopUpdateTokenTask cancels it and sets it to
     * null, so the next start gets a fresh Timer rather than a cancelled one, on which schedule
     * would throw IllegalStateException.
     */
    private static Timer tokenUpdateTimer;

    /**
     * Guards startUpdateTokenTask so repeated calls schedule only one refresh task until
     * stopUpdateTokenTask resets it.
     */
    private static boolean tokenTaskStarted = false;

    /**
     * Phone MAC, filled once by initPhoneMac and sent by ThirdAccountLoginTask in the SDK init
     * packet; it is static, so it keeps its value across re-initialisations.
     */
    private static String phoneMac;

    /**
     * 构造函数
     */
    private HwNetopenMobileSDKImpl4Maint() {}

    /**
     * 保存设备信息
     *
     * @param ctx
     *            ctx
     */
    private static void saveDeviceInfo(Context ctx) {
        // 手机序列号
        BaseSharedPreferences.setString("telIMEI", Util.getDeviceUUID());
        // 应用版本号
        BaseSharedPreferences.setString("ver", Util.getVersionName(ctx));
    }

    /**
     * sdk动态库初始化全局变量
     *
     * @param ctx
     *            ctx
     * @param arriveUrl
     *            url
     * @param port
     *            port
     * @param locale
     *            locale
     */
    private static void initSdkCache(Context ctx, String arriveUrl, int port, Locale locale) {
        // The same address and port go into both the xconnect slots and the plain server slots, so
        // code reading either pair sees the server passed at init.
        MobileSDKInitalCache.getInstance().setXconnectServer(arriveUrl);
        MobileSDKInitalCache.getInstance().setXconnectPort(port);
        MobileSDKInitalCache.getInstance().setServer(arriveUrl);
        MobileSDKInitalCache.getInstance().setPort(port);
        MobileSDKInitalCache.getInstance().setCtx(ctx);
        MobileSDKInitalCache.getInstance().setLocale(locale);
        // Backup server addresses are looked up in a map stored in preferences under the server
        // address itself, so each server keeps its own backup entries.
        Map<String, String> serverIpMap = BaseSharedPreferences.getHashMapData(arriveUrl);
        MobileSDKInitalCache.getInstance().setBackupServerIp(serverIpMap.get("backupServerIp"));
        MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(serverIpMap.get("xconnectBackupServerIp"));
    }

    /**
     * 保存登录信息
     *
     * @param lb
     *            lbean
     */
    private static void saveLoginInfo(LoginBean lb) {
        // Picks the preference keys for the credentials: NETOPEN uses the cloud access-token keys,
        // and every other deploy mode uses keys prefixed with the current xconnect server.
        if (getDeployModeType() == DeployModeType.NETOPEN) {
            saveNetopenLoginBean(lb);
        }
        else {
            saveXcLoginBean(lb);
        }
    }

    /**
     * 处理xc登录的相关信息
     *
     * @param lb
     *            lbean
     */
    private static void saveXcLoginBean(LoginBean lb) {
        // A non-empty token from the response is persisted under "<server>.token"; when the
        // response has none, the token saved earlier for that server is copied back into the bean,
        // so the bean holds the newest known value either way.
        if (!StringUtils.isEmpty(lb.getToken())) {
            BaseSharedPreferences.setString(MobileSDKInitalCache.getInstance().getXconnectServer()
                    + ".token", lb.getToken());
        }
        else {
            lb.setToken(BaseSharedPreferences.getString(MobileSDKInitalCache.getInstance().getXconnectServer()
                    + ".token"));
        }

        // Same persist-or-restore rule for the client id, under "<server>.clientId".
        if (!StringUtils.isEmpty(lb.getClientId())) {
            BaseSharedPreferences.setString(MobileSDKInitalCache.getInstance().getXconnectServer()
                    + ".clientId", lb.getClientId());
        }
        else {
            lb.setClientId(BaseSharedPreferences.getString(MobileSDKInitalCache.getInstance().getXconnectServer()
                    + ".clientId"));
        }

        // The bean is cached only after the token and client id are resolved, so readers of
        // MobileSDKLoginCache see the restored values.
        MobileSDKLoginCache.getInstance().setLocalLogin(false);
        MobileSDKLoginCache.getInstance().setLoginBean(lb);
    }

    /**
     * 登出时，删除xc/可连接登录/单域登录的部分缓存数据
     *
     * @param callback
     *            返回参数
     */
    private static void clearLoginState(Callback<LogoutResult> callback) {
        // Clears the credentials of every login kind and then reports success; logout calls it
        // only after the server has accepted the logout request.
        LogoutResult lr = new LogoutResult();

        // 删除可连接登录信息
        BaseSharedPreferences.remove(RestUtil.Params.getCouldAccessTokenKey());
        // The xc and accessToken keys are removed and then set to "" again, so afterwards they
        // exist and read as empty strings; isLogined then finds the xc credentials empty and
        // answers not logged in for HOSTING and IBRIDGE.
        BaseSharedPreferences.remove(RestUtil.Params.getCouldClientIdKey());
        BaseSharedPreferences.remove(RestUtil.Params.getXcTokenKey());
        BaseSharedPreferences.remove(RestUtil.Params.getXcClientIdKey());
        BaseSharedPreferences.remove("accessToken");
        // 删除单域登录条件
        BaseSharedPreferences.setString(RestUtil.Params.getXcTokenKey(), "");
        BaseSharedPreferences.setString(RestUtil.Params.getXcClientIdKey(), "");
        BaseSharedPreferences.setString("accessToken", "");
        // 登出时将两个集群的的token信息删除掉
        if (StringUtils.isNotEmpty(MobileSDKInitalCache.getInstance().getXconnectServer2())) {
            // When a second cluster is configured, its "<server2>.token" and "<server2>.clientId"
            // entries are blanked as well, so neither cluster keeps a usable credential after
            // logout.
            BaseSharedPreferences.setString(
                    MobileSDKInitalCache.getInstance().getXconnectServer2() + ".token",
                    "");
            BaseSharedPreferences.setString(
                    MobileSDKInitalCache.getInstance().getXconnectServer2() + ".clientId",
                    "");
        }
        // The cached bean is dropped before the callback runs, so the caller never sees a stale
        // login bean after logout succeeds.
        MobileSDKLoginCache.getInstance().setLoginBean(null);
        lr.setSuccess(true);
        callback.handle(lr);
    }

    /**
     * 发送xc请求
     *
     * @param path
     *            url
     * @param httpMethod
     *            httpMethod
     * @param parameters
     *            parameter
     * @param responseListener
     *            response
     */
    static void sendXcRequest(String path, HttpMethod httpMethod, JSONObject parameters,
            Response.Listener<JSONObject> responseListener) {

        // Builds the request from the path, method, body and listener, adds token and clientId
        // headers read from the xc preference keys at send time, and queues it on the OkHttp
        // queue; the response comes back only through responseListener.
        HttpJsonRequest.HttpJsonRequestBuilder httpJsonRequestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder();
        httpJsonRequestBuilder.setHttpPath(path);
        httpJsonRequestBuilder.setMethod(httpMethod);
        httpJsonRequestBuilder.setParameters(parameters);
        httpJsonRequestBuilder.setResponseListener(responseListener);

        // 设置签名
        Map<String, String> headers = new HashMap<>();
        // Headers are read on every call rather than cached, so a token stored by
        // ThirdAccountLoginTask or by a login callback is picked up by the next request.
        String newXcTokenKey = BaseSharedPreferences.getString(RestUtil.Params.getXcTokenKey());
        String newXcClientIdKey = BaseSharedPreferences.getString(RestUtil.Params.getXcClientIdKey());
        headers.put("token", newXcTokenKey);
        headers.put("clientId", newXcClientIdKey);

        httpJsonRequestBuilder.setHeader(headers);
        Logger.info(TAG, "request path: " + httpJsonRequestBuilder.getPath());
        XCHttpJsonRequest xcRequest = new XCHttpJsonRequest(httpJsonRequestBuilder);
        OkHttpQueue.getQueue().add(xcRequest);
    }

    /**
     * 解析登录相关信息
     *
     * @param obj
     *            返回对象
     * @return lb
     */
    private static LoginBean parseLoginBean(JSONObject obj) {
        // Turns a login response into a LoginBean: forward routes, token, client id, tenant info,
        // domain and backup server address.
        LoginBean lb = new LoginBean();

        // Each forwardRouteTable entry becomes a ForwardRouteBean with type and address; an entry
        // that is not a JSON object is logged and skipped, so two good entries and one bad one
        // give a list of two. With an empty table the list is not set at all.
        JSONArray frtArray = JsonUtil.getArrayParameter(obj, "forwardRouteTable");
        if (frtArray.length() > 0) {
            List<ForwardRouteBean> frtList = new ArrayList<>();
            for (int i = 0; i < frtArray.length(); i++) {
                try {
                    JSONObject frtJson = frtArray.getJSONObject(i);
                    ForwardRouteBean forwardRouteBean = new ForwardRouteBean();
                    forwardRouteBean.setType(JsonUtil.getParameter(frtJson, "type"));
                    forwardRouteBean.setAddress(JsonUtil.getParameter(frtJson, "address"));
                    frtList.add(forwardRouteBean);
                } catch (JSONException e) {
                    Logger.error(TAG, "", e);
                }
            }
            lb.setFrtList(frtList);
        }

        // The response's returnToken and returnClientId may be empty; saveLoginInfo then falls
        // back to the values already stored.
        lb.setToken(JsonUtil.getParameter(obj, "returnToken"));
        lb.setClientId(JsonUtil.getParameter(obj, "returnClientId"));

        // tenantInfo arrives as a string that is parsed again as JSON; if parsing fails the bean
        // keeps no tenant info and the login still goes on.
        if (obj.has("tenantInfo")) {
            String info = JsonUtil.getParameter(obj, "tenantInfo");
            try {
                lb.setTenantInfo(new TenantInfo(new JSONObject(info)));
            } catch (JSONException e) {
                Logger.error(TAG, "transfer TenantInfo error");
            }
        }

        // optString gives "" when domain is absent, so the bean never holds null here.
        lb.setDomain(obj.optString("domain"));

        // 解析backupServerIp
        String backupServerIp = JsonUtil.getParameter(obj, "backupServerIp");
        lb.setBackupServerIp(backupServerIp);
        // The backup address goes into the cache only when it differs, ignoring case, from the
        // server currently in use, so the active server is never recorded as its own backup.
        if (!backupServerIp.equalsIgnoreCase(HwNetopenMobileSDK.getUsingServerIp())) {
            MobileSDKInitalCache.getInstance().setXconnectBackupServerIp(backupServerIp);
        }
        return lb;
    }

    /**
     * Runs ThirdAccountLoginTask on a fresh single-thread executor and blocks the caller on
     * Future.get until run returns, which covers the possibly slow tokenHandle.getToken call but
     * not the HTTP reply, which arrives later through the listener.
     */
    private static void runTokenHandleTask() {
        ThirdAccountLoginTask tokenHandleTask = new ThirdAccountLoginTask(tokenHandle, appAuthCallback);
        ExecutorService taskExecutor = Executors.newSingleThreadExecutor();
        try {
            // A Runnable's Future yields null, so the debug log shows null when the task completes
            // normally.
            Future<?> result = taskExecutor.submit(tokenHandleTask);
            Logger.debug(TAG, "[tokenHandleTask]::" + result.get());
        } catch (InterruptedException e) {
            Logger.debug(TAG, "tokenHandleTask interrupted");
            // An exception thrown inside run, for example by getToken, reaches here wrapped in
            // ExecutionException and is reported to appAuthCallback with code "-7".
            appAuthCallback.exception(new ActionException("-7", e.getMessage()));
        } catch (ExecutionException e) {
            Logger.debug(TAG, "tokenHandleTask executionException");
            appAuthCallback.exception(new ActionException("-7", e.getMessage()));
        } finally {
            // Shutting down in finally releases the worker thread after every run, so each call,
            // including re-runs from interceptErrorMsg, starts and ends its own executor.
            taskExecutor.shutdown();
        }
    }

    /**
     * 保存地域相关信息
     *
     * @param lb
     *            lbean
     */
    private static void saveNetopenLoginBean(LoginBean lb) {
        // NETOPEN variant of saveXcLoginBean: a non-empty token or client id is persisted under
        // the cloud keys, and an empty one is restored from them before the bean is cached.
        if (!StringUtils.isEmpty(lb.getToken())) {
            BaseSharedPreferences.setString(RestUtil.Params.getCouldAccessTokenKey(), lb.getToken());
        }
        else {
            lb.setToken(BaseSharedPreferences.getString(RestUtil.Params.getCouldAccessTokenKey()));
        }

        if (!StringUtils.isEmpty(lb.getClientId())) {
            BaseSharedPreferences.setString(RestUtil.Params.getCouldClientIdKey(), lb.getClientId());
        }
        else {
            lb.setClientId(BaseSharedPreferences.getString(RestUtil.Params.getCouldClientIdKey()));
        }
        MobileSDKLoginCache.getInstance().setLocalLogin(false);
        MobileSDKLoginCache.getInstance().setLoginBean(lb);
    }

    /**
     * 处理isLogin 返回
     *
     * @param resultObj
     *            返回对象
     * @param callback
     *            回调
     */
    static void handleIsLoginedResponse(JSONObject resultObj, Callback<IsLoginedResult> callback) {
        // Stores the login data first, so MobileSDKLoginCache and preferences are updated before
        // the caller hears of the result.
        saveLoginInfo(parseLoginBean(resultObj));
        IsLoginedResult result = new IsLoginedResult();
        result.setSuccess(true);
        // tenantType is passed as "" when absent, so createTenantType decides what an empty value
        // maps to.
        result.setTenantType(TenantType.createTenantType(resultObj.optString("tenantType")));
        // The agent object is fetched from the result and filled in place; when the response has
        // no maintainAgent it keeps whatever defaults IsLoginedResult gives it.
        MaintainAgent maintainAgent = result.getMaintainAgent();

        JSONObject agentObj = resultObj.optJSONObject("maintainAgent");
        if (agentObj != null) {
            // onAgent counts as true only when it equals 1; a missing field reads as 0 through
            // optInt, so it gives false.
            maintainAgent.setIsOnAgent(agentObj.optInt("onAgent") == 1);
            maintainAgent.setTenantId(agentObj.optString("tenantId"));
            maintainAgent.setTenantName(agentObj.optString("tenantName"));
        }
        // 解析domain
        result.setDomain(resultObj.optString("domain"));
        // 解析backupServerIp
        result.setBackupServerIp(resultObj.optString("backupServerIp"));
        callback.handle(result);
    }

    /**
     * Resolves the phone MAC only once per process: a value from Util.getPhoneMac is also written
     * to preferences under "phoneMac", while the fixed fallback stays in memory only.
     */
    private static void initPhoneMac() {
        if (StringUtils.isEmpty(phoneMac)) {
            phoneMac = Util.getPhoneMac();
            if (StringUtils.isEmpty(phoneMac)) {
                phoneMac = "000000000000";
            }
            else {
                BaseSharedPreferences.setString("phoneMac", phoneMac);
            }
        }
    }

    /**
     * 接口login 相关信息处理
     *
     * @param resultObj
     *            结果
     * @param callback
     *            回调
     */
    static void handleLoginResponse(JSONObject resultObj, Callback<LoginResult> callback) {
        // Unlike handleIsLoginedResponse, the parsed bean is kept so that its tenant info and
        // domain can be copied into the result.
        LoginBean loginBean = parseLoginBean(resultObj);
        saveLoginInfo(loginBean);
        LoginResult result = new LoginResult();
        result.setSuccess(true);
        result.setTenantInfo(loginBean.getTenantInfo());
        String isDefaultPwd = resultObj.optString("isDefaultPwd");
        // Only the exact string "1" marks a default password; "0", "true" or a missing field all
        // give false.
        result.setDefaultPassword("1".equals(isDefaultPwd));
        result.setTenantType(TenantType.createTenantType(resultObj.optString("tenantType")));
        // 解析domain
        result.setDomain(loginBean.getDomain());
        // 解析backupServerIp
        result.setBackupServerIp(resultObj.optString("backupServerIp"));
        callback.handle(result);
    }

    /**
     * Removes session-specific preference entries so that values from an earlier account or server
     * do not leak into a new initialisation; both init methods call it after the cache is set up.
     */
    private static void clearCachedPreferences() {
        BaseSharedPreferences.remove("IsOntBindsearch");
        BaseSharedPreferences.remove("OntSupportSSL");
        BaseSharedPreferences.remove("TEMP_MAC");
        BaseSharedPreferences.remove("cs_accessToken");
        BaseSharedPreferences.remove("CLOUD_APP_DATA");
        BaseSharedPreferences.remove("cloudType");
        BaseSharedPreferences.remove("familyID");
        BaseSharedPreferences.remove("cameraSnapshotListData");
    }

    /**
     * 获取当前使用的集群模式
     * 
     * @return 集群模式
     */
    public static DeployModeType getDeployModeType() {
        // Reads the stored mode name and maps it to the enum; for example "NETOPEN" gives NETOPEN,
        // while a name the enum does not know is logged and gives the IBRIDGE default.
        String modeType = BaseSharedPreferences.getString("DeployModeType");
        DeployModeType deployModeType = DeployModeType.IBRIDGE;
        try {
            deployModeType = DeployModeType.valueOf(modeType);
        } catch (IllegalArgumentException e) {
            Logger.error(TAG, "getDeployModeType exception: " + e);
        }
        return deployModeType;
    }

    /**
     * 透传外部调用的接口，获取所需要的serivces实例
     *
     * @param serviceClass
     *            服务接口类
     * @param <T>
     *            服务类型
     * @return 如果找不到则为null
     */
    public static <T> T getService(Class<T> serviceClass) {
        // Maps a service interface to its implementation by fully qualified name and returns a new
        // instance through the public no-argument constructor, so each call yields a separate
        // object.
        if (serviceClass == null) {
            return null;
        }
        try {
            String serviceName = serviceClass.getName();
            Class implClass;
            switch (serviceName) {
                // Interfaces with two implementations choose by deploy mode: NETOPEN gets the
                // plain service, and every other mode gets the XC variant.
                case "com.huawei.netopen.mobile.sdk.service.gateway.IFindService":
                    if (getDeployModeType() == DeployModeType.NETOPEN) {
                        implClass = FindService.class;
                    } else {
                        implClass = XCFindService.class;
                    }
                    break;
                case "com.huawei.netopen.mobile.sdk.service.message.IMessageService":
                    implClass = MessageService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.diagnosis.IDiagnosisService":
                    implClass = DiagnosisService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService":
                    implClass = NetworkCheckService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService":
                    implClass = NativeNetworkService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.user.IUserService":
                    if (getDeployModeType() == DeployModeType.NETOPEN) {
                        implClass = UserService.class;
                    } else {
                        implClass = XCUserService.class;
                    }
                    break;
                case "com.huawei.netopen.mobile.sdk.service.system.ISystemService":
                    if (getDeployModeType() == DeployModeType.NETOPEN) {
                        implClass = SystemService.class;
                    } else {
                        implClass = XCSystemService.class;
                    }
                    break;
                case "com.huawei.netopen.mobile.sdk.service.controller.IControllerService":
                    implClass = ControllerService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.app.IApplicationService":
                    if (getDeployModeType() == DeployModeType.NETOPEN) {
                        implClass = ApplicationService.class;
                    } else {
                        implClass = XCApplicationService.class;
                    }
                    break;
                case "com.huawei.netopen.mobile.sdk.service.smarthome.ISmarthomeEngineService":
                    if (getDeployModeType() == DeployModeType.NETOPEN) {
                        implClass = SmarthomeEngineService.class;
                    } else {
                        implClass = XCSmarthomeEngineService.class;
                    }
                    break;
                case "com.huawei.netopen.mobile.sdk.service.smarthome.IDeviceMetaService":
                    implClass = DeviceMetaService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService":
                    if (getDeployModeType() == DeployModeType.NETOPEN) {
                        implClass = DeviceFeatureService.class;
                    } else {
                        implClass = XCDeviceFeatureService.class;
                    }
                    break;
                case "com.huawei.netopen.mobile.sdk.service.speedtest.ITestSpeedService":
                    implClass = TestSpeedService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService":
                    implClass = SegmentTestSpeedService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService":
                    implClass = AccessInsightService.class;
                    break;
                case "com.huawei.netopen.mobile.sdk.service.dpi.IDPIService":
                    implClass = DPIService.class;
                    break;
                default:
                    // 未知服务时直接尝试实例化所请求的类
                    implClass = serviceClass;
                    break;
            }
            // The cast is unchecked, so a mismatch between interface and implementation would only
            // surface where the caller uses the result.
            return (T) implClass.getConstructor(new Class[0]).newInstance();
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException | IllegalArgumentException
                | InvocationTargetException e) {
            Logger.error(TAG, "", e);
            return null;
        }
    }

    /**
     * APP被第三方账号注册统一认证TOKEN，初始化SDK
     *
     * @param initParams
     *            初始化参数
     * @param getTokenHandle
     *            获取第三方TOKEN回调方法
     * @param setAuthCallback
     *            初始化结果回调
     */
    public static void initWithAppAuth(AppAuthParam initParams, GetTokenHandle getTokenHandle,
            Callback<AppAuthResult> setAuthCallback) {
        // Any missing context, server address, user name or locale, or a negative port, rejects
        // the call with "-5" before any state changes; port 0 passes this check.
        boolean paramExpect = initParams == null || initParams.getCtx() == null
                || StringUtils.isEmpty(initParams.getNetopenServer()) || StringUtils.isEmpty(initParams.getUserName())
                || initParams.getPort() < 0 || initParams.getLocale() == null;

        if (paramExpect) {
            setAuthCallback.exception(new ActionException("-5"));
            return;
        }

        Context ctx = initParams.getCtx();
        // The cache must be filled first, because the later steps and the token task read the
        // server, port and context from MobileSDKInitalCache.
        initSdkCache(ctx, initParams.getNetopenServer(), initParams.getPort(), initParams.getLocale());

        // Trust managers are installed only if none are set yet, so an existing one survives
        // repeated initialisation.
        if (SSLCertificateManager.getTrustManager() == null) {
            resetHttpsTrustManager();
        }

        clearCachedPreferences();
        LocalTokenManager.clear();
        // The MAC must be known before runTokenHandleTask, since ThirdAccountLoginTask puts
        // phoneMac into its init packet.
        initPhoneMac();
        saveDeviceInfo(ctx);

        BaseSharedPreferences.setString("account", initParams.getUserName());
        // 将变量赋值给全局变量以便在未拿到token后，主动触发请求
        tokenHandle = getTokenHandle;
        // Both statics are assigned before the task runs, because runTokenHandleTask and a later
        // interceptErrorMsg re-run read them rather than the parameters.
        appAuthCallback = setAuthCallback;
        // 延迟拿第三方TOKEN时，启动线程阻塞方式取TOKEN
        runTokenHandleTask();
    }

    /**
     * APP被华为OMS统一认证TOKEN，初始化SDK
     *
     * @param initParam
     *            初始化参数
     * @param setAuthCallback
     *            初始化结果回调
     */
    public static void initWithHwAuth(HwAuthInitParam initParam, Callback<HwAuthResult> setAuthCallback) {
        // Same checks as initWithAppAuth except for the user name, rejecting with "-5" on any
        // failure.
        boolean paramExpect = initParam == null || initParam.getCtx() == null
                || StringUtils.isEmpty(initParam.getNetopenServer()) || initParam.getPort() < 0
                || initParam.getLocale() == null;

        if (paramExpect) {
            setAuthCallback.exception(new ActionException("-5"));
            return;
        }

        // Follows the initWithAppAuth order without LocalTokenManager.clear, without storing an
        // account and without a token request, so success is reported synchronously right after
        // the local setup.
        initSdkCache(initParam.getCtx(), initParam.getNetopenServer(), initParam.getPort(), initParam.getLocale());

        if (SSLCertificateManager.getTrustManager() == null) {
            resetHttpsTrustManager();
        }
        clearCachedPreferences();
        initPhoneMac();
        saveDeviceInfo(initParam.getCtx());

        HwAuthResult result = new HwAuthResult();
        result.setSuccess(true);
        setAuthCallback.handle(result);
    }

    /**
     * 是否是酒店模式
     *
     * @return 如果是酒店模式，则返回true
     */
    public static boolean isHostingMode() {
        // True only when the stored mode parses to HOSTING; a missing or unknown mode falls back
        // to IBRIDGE and so gives false.
        return getDeployModeType() == DeployModeType.HOSTING;
    }

    /**
     * 查询是否已经登录
     *
     * @param callback
     *            回调
     */
    public static void isLogined(Callback<IsLoginedResult> callback) {
        // Delegates with a null parameter, which is passed on to
        // LoginWrapper.createXCIsLoginedPacket unchanged.
        isLogined(null, callback);
    }

    /**
     * 查询是否已经登录
     *
     * @param isLoginedParam
     *            登录参数
     * @param callback
     *            回调
     */
    public static void isLogined(IsLoginedParam isLoginedParam, Callback<IsLoginedResult> callback) {
        // First checks locally whether credentials exist for the current deploy mode; only then
        // does it confirm with the server, replaying a login request and storing the returned
        // token and client id.
        IsLoginedResult isLoginedResult = new IsLoginedResult();
        boolean isNoLogin = true;
        // NETOPEN needs both cloud access token and client id, HOSTING and IBRIDGE need both xc
        // token and client id, and any other mode skips the local check and always goes to the
        // server.
        if (getDeployModeType() == DeployModeType.NETOPEN) {
            String accessToken = BaseSharedPreferences.getString(RestUtil.Params.getCouldAccessTokenKey());
            String clientId = BaseSharedPreferences.getString(RestUtil.Params.getCouldClientIdKey());
            if (!StringUtils.isEmpty(accessToken) && !StringUtils.isEmpty(clientId)) {
                isNoLogin = false;
            }
        } else if (getDeployModeType() == DeployModeType.HOSTING || getDeployModeType() == DeployModeType.IBRIDGE) {
            String token = BaseSharedPreferences.getString(RestUtil.Params.getXcTokenKey());
            String clientId = BaseSharedPreferences.getString(RestUtil.Params.getXcClientIdKey());
            if (!StringUtils.isEmpty(token) && !StringUtils.isEmpty(clientId)) {
                isNoLogin = false;
            }
        } else {
            isNoLogin = false;
        }
        // With no stored credentials the callback gets a result with success false and no request
        // is sent.
        if (isNoLogin) {
            isLoginedResult.setSuccess(false);
            callback.handle(isLoginedResult);
            return;
        } else {
            Logger.error(TAG, "DeployModeType:" + getDeployModeType());
            final JSONObject parametersIsLogin = LoginWrapper.createXCIsLoginedPacket(isLoginedParam);
            // The isThirdLogin flag set by ThirdAccountLoginTask switches the first request to the
            // third-account login path; the retries below always use the plain login path.
            boolean isLoginB = BaseSharedPreferences.getBoolean("isThirdLogin", false);
            String path = "rest/omapp/omuser/v1/user/action/login";
            if (isLoginB) {
                path = "rest/omapp/omuser/v1/user/thirdaccount/login";
            }
            sendXcRequest(path, HttpMethod.POST, parametersIsLogin, new Response.Listener<JSONObject>() {
                @Override
                public void onSuccess(JSONObject responseObj) {
                    // The returned credentials are stored under the current server's key before
                    // switchGroup is called, so they stay attached to the cluster that issued
                    // them.
                    BaseSharedPreferences.setString(
                            MobileSDKInitalCache.getInstance().getXconnectServer() + ".token",
                            JsonUtil.getParameter(responseObj, "returnToken"));
                    BaseSharedPreferences.setString(MobileSDKInitalCache.getInstance().getXconnectServer()
                            + ".clientId",
                            JsonUtil.getParameter(responseObj, "returnClientId"));
                    // When switchGroup returns true, the packet's token and clientId are replaced
                    // by those stored under the server key as it reads now, and the login is sent
                    // again.
                    if (MobileSDKInitalCache.getInstance().switchGroup()) {
                        try {
                            parametersIsLogin.put("token",
                                    BaseSharedPreferences.getString(MobileSDKInitalCache.getInstance().getXconnectServer()
                                            + ".token"));
                            parametersIsLogin.put("clientId",
                                    BaseSharedPreferences.getString(MobileSDKInitalCache.getInstance().getXconnectServer()
                                            + ".clientId"));
                        } catch (JSONException e) {
                            Logger.error(TAG, "change isXcLogined token failed", e);
                        }
                        sendXcRequest("rest/omapp/omuser/v1/user/action/login", HttpMethod.POST, parametersIsLogin,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject obj) {
                                        BaseSharedPreferences.setString(
                                                MobileSDKInitalCache.getInstance().getXconnectServer() + ".token",
                                                JsonUtil.getParameter(obj, "returnToken"));
                                        BaseSharedPreferences.setString(
                                                MobileSDKInitalCache.getInstance().getXconnectServer() + ".clientId",
                                                JsonUtil.getParameter(obj, "returnClientId"));
                                        // switchGroup is called again here, and its result decides
                                        // which response is reported: the first response when it
                                        // returns true, otherwise the second.
                                        JSONObject handledObj = responseObj != null
                                                && MobileSDKInitalCache.getInstance().switchGroup() ? responseObj : obj;
                                        // 单域 isLogin流程回来都走登录处理流程
                                        handleIsLoginedResponse(handledObj, callback);
                                    }

                                    @Override
                                    public void onError(ActionException e) {
                                        // If the second request fails but the first one succeeded,
                                        // that first response is still reported as success;
                                        // otherwise the error goes to the caller.
                                        if (responseObj != null && MobileSDKInitalCache.getInstance().switchGroup()) {
                                            handleIsLoginedResponse(responseObj, callback);
                                            Logger.error(TAG, "isLogon B failed", e);
                                            return;
                                        }
                                        callback.exception(e);
                                        Logger.error(TAG, "isLogonAnother failed", e);
                                    }
                                });
                        return;
                    }
                    // 单域 isLogin流程回来都走登录处理流程
                    handleIsLoginedResponse(responseObj, callback);
                }

                @Override
                public void onError(ActionException e) {
                    // On a first failure with switchGroup returning true, the same retry is made
                    // with the credentials stored for the server key as it reads now, and only the
                    // second response is reported.
                    if (MobileSDKInitalCache.getInstance().switchGroup()) {
                        try {
                            parametersIsLogin.put("token",
                                    BaseSharedPreferences.getString(MobileSDKInitalCache.getInstance().getXconnectServer()
                                            + ".token"));
                            parametersIsLogin.put("clientId",
                                    BaseSharedPreferences.getString(MobileSDKInitalCache.getInstance().getXconnectServer()
                                            + ".clientId"));
                        } catch (JSONException e1) {
                            Logger.error(TAG, "change isXcLogined token failed", e1);
                        }
                        sendXcRequest("rest/omapp/omuser/v1/user/action/login", HttpMethod.POST, parametersIsLogin,
                                new Response.Listener<JSONObject>() {
                                    @Override
                                    public void onSuccess(JSONObject obj) {
                                        BaseSharedPreferences.setString(
                                                MobileSDKInitalCache.getInstance().getXconnectServer() + ".token",
                                                JsonUtil.getParameter(obj, "returnToken"));
                                        BaseSharedPreferences.setString(
                                                MobileSDKInitalCache.getInstance().getXconnectServer() + ".clientId",
                                                JsonUtil.getParameter(obj, "returnClientId"));
                                        // 单域 isLogin流程回来都走登录处理流程
                                        handleIsLoginedResponse(obj, callback);
                                    }

                                    @Override
                                    public void onError(ActionException e) {
                                        callback.exception(e);
                                        Logger.error(TAG, "isLogonAnother failed", e);
                                    }
                                });
                        return;
                    }
                    // Without a group switch the original error is passed to the caller unchanged.
                    callback.exception(e);
                }
            });
        }
    }

    /**
     * APP升级检查接口
     *
     * @param callback
     *            回调
     */
    public static void isNeedAppForceUpdate(Callback<IsNeedForceUpdateResult> callback) {
        // Asks the server for the force-upgrade policy with an empty GET body and compares it with
        // the SDK version returned by Util.getSdkVersion.
        JSONObject param = new JSONObject();
        String path = "rest/omapp/app-manager/v2/isNeedUpdate";
        sendXcRequest(path, HttpMethod.GET, param, new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject responseObj) {
                // The JSON is mapped onto IsNeedForceUpdateResult with fastjson, so missing fields
                // leave its getters returning whatever the class defaults to.
                IsNeedForceUpdateResult result = JSON.parseObject(responseObj.toString(),
                        IsNeedForceUpdateResult.class);
                String sdkCurrentVersion = Util.getSdkVersion();
                String appForceUpgradeFlag = result.getAppForceUpgradeFlag();
                String appForceUpgradeVersion = result.getAppForceUpgradeAndroidSdkVersion();
                boolean needForceUpgradeFlag = false;
                // A flag of "false" or an empty target version never forces an update, and a flag
                // other than "true" or "auto" also leaves it false, since neither branch below
                // matches.
                if (!"false".equals(appForceUpgradeFlag) && !StringUtils.isEmpty(appForceUpgradeVersion)) {
                    // 比较version
                    if (("true".equals(appForceUpgradeFlag) && !appForceUpgradeVersion.equals(sdkCurrentVersion))
                            || ("auto".equals(appForceUpgradeFlag)
                                    && Util.isVersionUpdate(sdkCurrentVersion, appForceUpgradeVersion))) {
                        // Example: flag "true", target version "2.1" and SDK version "2.0" are
                        // unequal, so an update is needed; with "auto" the answer depends on
                        // Util.isVersionUpdate comparing the two versions.
                        needForceUpgradeFlag = true;
                    }
                }

                result.setNeedUpdate(needForceUpgradeFlag);
                callback.handle(result);
            }

            @Override
            public void onError(ActionException error) {
                callback.exception(error);
            }
        });
    }

    /**
     * 登录
     *
     * @param loginParam
     *            登录参数
     * @param callback
     *            回调
     */
    public static void login(LoginParam loginParam, Callback<LoginResult> callback) {
        // Empty account or password fails at once with "-5" and sends nothing.
        if (StringUtils.isEmpty(loginParam.getAccount()) || StringUtils.isEmpty(loginParam.getPassword())) {
            callback.exception(
                    new ActionException("-5", "userName or password is empty!"));
            return;
        }
        BaseSharedPreferences.setString("account", loginParam.getAccount());
        final JSONObject parameters = LoginWrapper.createLoginPacket(loginParam);
        // The mode is fixed to IBRIDGE and written to preferences, so after login
        // getDeployModeType returns IBRIDGE and getService, isLogined and logout take the XC
        // paths.
        DeployModeType deployModeType = DeployModeType.IBRIDGE;
        if (null == deployModeType) {
            BaseSharedPreferences.setString("DeployModeType",
                    DeployModeType.IBRIDGE.name());
        } else {
            BaseSharedPreferences.setString("DeployModeType",
                    deployModeType.name());
        }
        sendXcRequest("rest/omapp/omuser/v1/user/action/login", HttpMethod.POST, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject responseObj) {
                        // As in isLogined, the first cluster's credentials are stored under its
                        // server key before switchGroup is called.
                        BaseSharedPreferences.setString(
                                MobileSDKInitalCache.getInstance().getXconnectServer() + ".token",
                                JsonUtil.getParameter(responseObj, "returnToken"));
                        BaseSharedPreferences.setString(MobileSDKInitalCache.getInstance().getXconnectServer()
                                        + ".clientId",
                                JsonUtil.getParameter(responseObj, "returnClientId"));
                        if (MobileSDKInitalCache.getInstance().switchGroup()) {
                            // After a group switch the same login packet is sent to the other
                            // cluster, and its response is the one reported when it succeeds.
                            sendXcRequest("rest/omapp/omuser/v1/user/action/login", HttpMethod.POST, parameters,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject obj) {
                                            // 单域 login流程回来都走登录处理流程
                                            handleLoginResponse(obj, callback);
                                        }

                                        @Override
                                        public void onError(ActionException e) {
                                            // A second-cluster failure after a first-cluster
                                            // success still reports the first response as a
                                            // successful login.
                                            if (MobileSDKInitalCache.getInstance().switchGroup() && responseObj != null) {
                                                handleLoginResponse(responseObj, callback);
                                                Logger.error(TAG, "login the other cluster failed", e);
                                                return;
                                            }
                                            callback.exception(e);
                                            Logger.error(TAG, "", e);
                                        }
                                    });
                            return;
                        }
                        // 单域 login流程回来都走登录处理流程
                        handleLoginResponse(responseObj, callback);
                    }

                    @Override
                    public void onError(ActionException e) {
                        Logger.error(TAG, "", e);
                        // If the first cluster rejects the login, a group switch allows one retry
                        // against the other cluster; only that retry's outcome reaches the caller.
                        if (MobileSDKInitalCache.getInstance().switchGroup()) {
                            sendXcRequest("rest/omapp/omuser/v1/user/action/login", HttpMethod.POST, parameters,
                                    new Response.Listener<JSONObject>() {
                                        @Override
                                        public void onSuccess(JSONObject obj) {
                                            // 单域 login流程回来都走登录处理流程
                                            handleLoginResponse(obj, callback);
                                        }

                                        @Override
                                        public void onError(ActionException e) {
                                            callback.exception(e);
                                            Logger.error(TAG, "", e);
                                        }
                                    });
                            return;
                        }
                        callback.exception(e);
                    }
                });
    }

    /**
     * 用户登出
     *
     * @param callback
     *            回调函数
     */
    public static void logout(Callback<LogoutResult> callback) {
        // The cloud access token is read before the mode check; outside IBRIDGE mode, as reported
        // by HwNetopenMobileSDK.getDeployModeType, an empty token fails at once with "-7".
        String couldAccessTokenKey = BaseSharedPreferences.getString(RestUtil.Params.getCouldAccessTokenKey());

        if (DeployModeType.IBRIDGE != HwNetopenMobileSDK.getDeployModeType() && StringUtils.isEmpty(couldAccessTokenKey)) {
            callback.exception(new ActionException("-7"));
            return;
        }

        final JSONObject parameters = LoginWrapper.createLogoutPacket();

        // NETOPEN logs out through RequestQueue, and every other mode through the XC queue; both
        // paths end in clearLoginState only after the server accepts the request.
        if (getDeployModeType() == DeployModeType.NETOPEN) {
            Request<LogoutResult> request = new Request<>();
            request.setMethod(Request.Method.POST);
            request.setCallback(callback);
            // A fresh instance acts as the request's service, so the response comes back through
            // processResult, where service number 1003 leads to clearLoginState.
            request.setService(new HwNetopenMobileSDKImpl4Maint());
            request.setServiceNumber(1003);
            request.setUrl(RestUtil.postUrl("rest/maintainapp/1.0/maintainers/logout"));
            request.setBody(parameters.toString());
            RequestQueue queue = RequestQueue.getInstance();
            queue.add(request);
            // start is called after every add, so the queue is running even if nothing started it
            // before.
            queue.start();
        } else {
            sendXcRequest("rest/omapp/omuser/v1/user/action/logout", HttpMethod.POST, parameters,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject responseObj) {
                        clearLoginState(callback);
                    }

                    @Override
                    public void onError(ActionException e) {
                        // On failure no local state is cleared, so the stored credentials remain
                        // and isLogined still finds them.
                        callback.exception(e);
                    }
                });
        }
    }

    /**
     * resetHttpsTrustManager
     */
    public static void resetHttpsTrustManager() {
        // Installs new trust managers for both the remote and the near connection; if either
        // constructor throws, the error is only logged and setup goes on.
        try {
            SSLCertificateManager.setTrustManager(new HTTPSTrustManager());
            SSLCertificateManager.setNearTrustManager(new NearHTTPSTrustManager());

        } catch (NoSuchAlgorithmException e) {
            Logger.error(TAG, "resetHttpsTrustManager NoSuchAlgorithmException", e);
        } catch (KeyStoreException e) {
            Logger.error(TAG, "resetHttpsTrustManager KeyStoreException", e);
        }
    }

    /**
     * Schedules a login packet with no parameters to be sent after 1000 ms and then every 5 * 60 *
     * 1000 = 300000 ms, five minutes, until stopUpdateTokenTask is called.
     */
    public static void startUpdateTokenTask() {
        if (!tokenTaskStarted) {
            tokenTaskStarted = true;
            tokenUpdateTimer = Optional.ofNullable(tokenUpdateTimer).orElse(new Timer());
            tokenUpdateTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    // The replies are only logged; this task stores no returned token or client
                    // id.
                    JSONObject unifiedLoginPacket = LoginWrapper.createXCIsLoginedPacket(null);
                    sendXcRequest("rest/omapp/omuser/v1/user/action/login", HttpMethod.POST, unifiedLoginPacket,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onSuccess(JSONObject responseObj) {
                                    Logger.info(TAG, "update token success");
                                }

                                @Override
                                public void onError(ActionException actionException) {
                                    Logger.error(TAG, "update token failed");
                                }
                            });

                }
            }, 1000, 5 * 60 * 1000);
        }
    }

    /**
     * Resets the flag and cancels the timer; the field is set to null because a cancelled Timer
     * cannot take new tasks.
     */
    public static void stopUpdateTokenTask() {
        if (tokenTaskStarted) {
            tokenTaskStarted = false;
            if (Optional.ofNullable(tokenUpdateTimer).isPresent()) {
                tokenUpdateTimer.cancel();
                tokenUpdateTimer = null;
            }

        }
    }

    @Override
    protected boolean interceptErrorMsg(String err, String errMsg, Request request) {
        // Only the two listed error codes on a request with service number 1004 are taken here:
        // the cloud credentials are blanked and the third-party token flow runs again, using the
        // statics stored by initWithAppAuth.
        if (((err.equals("012")) || (err.equals("028")))
                && 1004 == request.getServiceNumber()) {
            BaseSharedPreferences.setString(RestUtil.Params.getCouldAccessTokenKey(), "");
            BaseSharedPreferences.setString(RestUtil.Params.getCouldClientIdKey(), "");
            // token过期后重新获取token并请求
            runTokenHandleTask();
            // Returning true tells the base class the error was handled, so it is not passed on to
            // the request's callback.
            return true;
        }
        return super.interceptErrorMsg(err, errMsg, request);
    }

    @Override
    public void processResult(Request paramsRequest, JSONObject result, Callback callback) {
        // Routes a successful response by the service number the request carries; logout uses
        // 1003, which clears the login state, and unknown numbers are only logged.
        switch (paramsRequest.getServiceNumber()) {
            case 1001:
                // Parses and stores the login data from the response before reporting success to
                // the caller.
                saveLoginInfo(parseLoginBean(result));
                AppAuthResult tokenResult = new AppAuthResult();
                tokenResult.setSuccess(true);
                callback.handle(tokenResult);
                break;
            case 1002:
                handleLoginResponse(result, callback);
                break;
            case 1005:
                // 单域和地域，isLogin流程回来都走登录处理流程
                handleIsLoginedResponse(result, callback);
                break;
            case 1003:
                clearLoginState(callback);
                break;
            case 1004:
                // Marks the login as non-local and reports success; unlike 1001 it saves no
                // credentials from the response.
                MobileSDKLoginCache.getInstance().setLocalLogin(false);
                AppAuthResult appAuthResult = new AppAuthResult();
                appAuthResult.setSuccess(true);
                callback.handle(appAuthResult);
                break;
            default:
                Logger.info(TAG, "ServiceNumber:" + paramsRequest.getServiceNumber());
                break;
        }
    }

    /**
     * Fetches a token from the third-party handle and trades it for server credentials; it runs on
     * the executor thread made by runTokenHandleTask, so the blocking getToken call happens off
     * the caller's thread.
     */
    private static final class ThirdAccountLoginTask implements Runnable {

        private GetTokenHandle tokenHandle;

        private Callback<AppAuthResult> callback;

        public ThirdAccountLoginTask(GetTokenHandle tokenHandle, Callback<AppAuthResult> callback) {
            this.tokenHandle = tokenHandle;
            this.callback = callback;
        }

        @Override
        public void run() {
            // 异步线程中获取第三方TOKEN
            String thirdToken = tokenHandle.getToken().getToken();
            // 拿华为TOKEN
            final JSONObject parameters = LoginWrapper.createSDKInitPacket(thirdToken, phoneMac);
            // The request is only queued here, so run returns before the reply arrives and the
            // result reaches the callback asynchronously.
            sendXcRequest("rest/omapp/omuser/v1/user/thirdaccount/login", HttpMethod.POST, parameters,
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onSuccess(JSONObject responseObj) {
                            // The credentials go under the xc keys that sendXcRequest reads for
                            // its headers, so later requests are signed with them.
                            BaseSharedPreferences.setString(RestUtil.Params.getXcTokenKey(),
                                    JsonUtil.getParameter(responseObj, "returnToken"));
                            BaseSharedPreferences.setString(RestUtil.Params.getXcClientIdKey(),
                                    JsonUtil.getParameter(responseObj, "returnClientId"));
                            // Setting isThirdLogin makes isLogined use the third-account login
                            // path for its first request.
                            BaseSharedPreferences.setBoolean("isThirdLogin", true);

                            AppAuthResult tokenResult = new AppAuthResult();
                            tokenResult.setSuccess(true);
                            callback.handle(tokenResult);
                        }

                        @Override
                        public void onError(ActionException t) {
                            callback.exception(t);
                        }
                    });
        }
    }
}
