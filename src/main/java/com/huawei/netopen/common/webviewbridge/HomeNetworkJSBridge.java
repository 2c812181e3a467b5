package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.BitmapUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FileUtil;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.SafeText;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest.PingService;
import com.huawei.netopen.mobile.sdk.network.socket.SocketBean;
import com.huawei.netopen.mobile.sdk.network.socket.SocketClient;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.plugin.model.ProductMeta;
import com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.BriefTestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeleteTestReportResult;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetOntPowerDataParam;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetTestReportFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.OntPowerData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncident;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityIncidentFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.QualityStatisticsFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.TestReport;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabel;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserLabelFilter;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.UserQualityStatistics;
import com.huawei.netopen.mobile.sdk.service.controller.IControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DialMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceSpeedupStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StopPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INetworkCheckService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CancelCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckItemInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.CheckResultInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.GetCheckResultParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.OptimizationInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartCheckResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationParam;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.StartOptimizationResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.SupportedCheckItem;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * js webView 接口
 */
public class HomeNetworkJSBridge implements HwWebView.KeyPressedListener {
    /**
     * Default name for a JS success handler, exposed as a public constant; the bridge methods
     * below receive their handler names as arguments instead.
     */
    public static final String SUCC_FUNC = "onSuccess"; // 成功回调函数名

    /**
     * Failure counterpart of SUCC_FUNC, likewise a public constant for callers.
     */
    public static final String FAIL_FUNC = "onFail"; // 失败回调函数名
    /**
     * log tag
     */
    final String logTag = HomeNetworkJSBridge.class.getName();

    /**
     * Created with the bridge and kept for its lifetime; socketConnect hands it the current
     * webView and the caller's handler names, and socketSend and socketDisconnect address
     * connections in it by socket id.
     */
    private SocketClient socketClient = new SocketClient();
    /**
     * 上下文
     */
    private Context context;
    /**
     * webView
     */
    private WebView webView;

    /**
     * 会话id
     */
    String sessionId;

    /**
     * 设备列表(历史接口)
     */
    protected List<DeviceInfo> netDeviceList = null;

    /**
     * 智能设备列表(历史接口)
     */
    protected JSONArray smartDevicesArray = null;

    /**
     * Host-screen hooks for title bar, progress, pickers, scanning and page navigation. Many entry
     * points check it for null first and then either report ERROR_INVALID_PARAMETER or return
     * without a reply.
     */
    private AppViewInterface viewInterface;

    /**
     * Filled lazily: getAllWiFiChannel, getNeighborInterference and jumpSwitchWifiPage each fetch
     * it from the SDK on first use and reuse it afterwards.
     */
    private INativeNetworkService nativeNetworkService = null;

    /**
     * Set only by the five-argument constructor; within this class it is read only by the log line
     * in openURL, because the methods that post to the main thread create their own local Handler,
     * which shadows this field.
     */
    private Handler handler = null;

    /**
     * Name of a JS function registered by setBackKeyPressedListener; when non-empty, onKeyPressed
     * invokes it and consumes the back key.
     */
    private String backKeyListener;

    /**
     * Leaves every field at its default value, so sessionId, context, webView and viewInterface
     * are all null on an instance built this way.
     */
    @Deprecated
    protected HomeNetworkJSBridge() {
    }

    /**
     * @param context  context
     * @param webView  webView
     * @param sid      sessionId
     * @param viewInfo viewInfo
     */
    public HomeNetworkJSBridge(Context context, WebView webView, String sid, AppViewInterface viewInfo) {
        // The context is used for location, Wi-Fi, networking helpers, file paths and the
        // AppJsBridgeService singleton; destroy sets it to null.
        this.context = context;
        // Replies are posted to this WebView; the three-argument callBack skips delivery when it
        // is null.
        this.webView = webView;
        this.sessionId = sid;
        // A null or empty sid becomes "", so every SDK call below receives a non-null session id;
        // getTenantInfo also uses this value as the gateway MAC when it matches bindONTList
        // entries.
        if (StringUtils.isEmpty(sid)) {
            sessionId = "";
        }
        this.viewInterface = viewInfo;
    }

    public HomeNetworkJSBridge(Context context, WebView webView, String sid, AppViewInterface viewInfo, Handler handler) {
        // Delegates to the four-argument constructor first, so the session id normalization also
        // applies here, and then stores the handler.
        this(context, webView, sid, viewInfo);
        this.handler = handler;
    }

    /**
     * 寻找远控gatewayMac对应的租户信息
     *
     * @param jsonObject jsonObject
     * @param gatewayMac gatewayMac
     */
    private String findTenantInfo(JSONObject jsonObject, String gatewayMac) {
        // Scans bindONTList for the first entry whose mac equals gatewayMac and returns its
        // tenantInfo text. It returns "" when no entry matches or when the matching entry has no
        // tenantInfo key. Example: [{mac:"B2",tenantInfo:"{...}"}] with gatewayMac "B2" returns
        // that text; with "b2" it returns "", because equals is case-sensitive.
        JSONArray bindONTList = JsonUtil.getArrayParameter(jsonObject, "bindONTList");
        String exitedTenantInfo = "";
        for (int i = 0; i < bindONTList.length(); i++) {
            // Each entry is read inside its own try, so a malformed element is logged and the scan
            // moves on to the next index.
            try {
                JSONObject ont = bindONTList.getJSONObject(i);
                String mac = JsonUtil.getParameter(ont, "mac");
                if (mac.equals(gatewayMac)) {
                    if (ont.has("tenantInfo")) {
                        exitedTenantInfo = JsonUtil.getParameter(ont, "tenantInfo");
                    }
                    // Stops at the first MAC match even when that entry has no tenantInfo, so a
                    // later entry with the same MAC is never consulted.
                    break;
                }
            } catch (JSONException jsonException) {
                Logger.error(logTag, "", jsonException);
            }
        }
        return exitedTenantInfo;
    }

    /**
     * 返回版本开关
     *
     * @param onSuccess onSuccess
     */
    private void callBatelcoVersion(String onSuccess) {
        // Puts the host's version flag as the string "true" or "false" under a single key and
        // sends it through the three-argument callBack with an empty frame name, so JS receives an
        // object literal; isBatelcoVersion calls this on the main looper.
        JSONObject ret = new JSONObject();
        try {
            ret.put("isBatelcoVersion", String.valueOf(viewInterface.isBatelcoVersion()));
        } catch (JSONException jsonException) {
            Logger.error(logTag, "isBatelcoVersion failed", jsonException);
        }
        callBack(onSuccess, "", ret.toString());
    }

    /**
     * 返回空的租户信息
     *
     * @param onSuccess onSuccess
     * @param frameName frameName
     */
    private void callEmptyTenantInfo(String onSuccess, String frameName) {
        // Sends a tenant object with empty name, desc and customAttribute, so JS gets the same
        // shape whether the lookup failed or found nothing.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("name", "");
            jsonObject.put("desc", "");
            jsonObject.put("customAttribute", "");
            callBack(onSuccess, frameName, jsonObject.toString());
        } catch (JSONException e) {
            // If building the object fails, the identical literal JSON text is sent instead, so
            // the caller still receives exactly one success reply.
            callBack(onSuccess, frameName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
            Logger.error(logTag, "JSONException : TenantInfo toJSONObject error ");
        }
    }

    /**
     * 统计在线/离线设备数并回调，网络设备列表和智能设备列表都获取到后才执行
     *
     * @param onSuccess onSuccess
     * @param frameName frameName
     */
    private void callBackDeviceCount(String onSuccess, String frameName) {
        // Produces a result only after both device lists are present. getNetworkInfo clears both
        // fields, and NetDeviceListCallback and SmartDeviceListCallback each call this after
        // storing their list, so whichever list arrives second triggers the count.
        if (smartDevicesArray == null || netDeviceList == null) {
            return;
        }
        int onlineCount = 0;
        int offlineCount = 0;
        // Smart devices are counted first from basic.status; any status other than "online"
        // (compared ignoring case), including a missing one, counts as offline.
        for (int i = 0; i < smartDevicesArray.length(); i++) {
            JSONObject device = smartDevicesArray.optJSONObject(i);
            // Elements that are not JSON objects are skipped and counted neither way.
            if (device == null) {
                continue;
            }
            JSONObject basicJson = JsonUtil.getJobParam(device, "basic");
            String status = JsonUtil.getParameter(basicJson, "status");
            String mac = JsonUtil.getParameter(basicJson, "mac");
            if ("online".equalsIgnoreCase(status)) {
                onlineCount++;
            } else {
                offlineCount++;
            }
            // Example: smart [aa online, bb offline] and network [aa online, cc offline, dd
            // online] give one online and one offline from smart devices; aa is then dropped from
            // the network list, and cc and dd add one of each, for a total of online 2 and offline
            // 2. A smart device with an empty MAC is counted but removes nothing.
            if (!StringUtils.isEmpty(mac)) {
                // 智能设备已计数，从网络设备列表中去掉同一设备
                Iterator<DeviceInfo> iterator = netDeviceList.iterator();
                while (iterator.hasNext()) {
                    DeviceInfo info = iterator.next();
                    if (mac.equalsIgnoreCase(info.getMac())) {
                        // The code removes through the list and breaks at once, so the iterator is
                        // never advanced after the list changed. Only the first MAC match
                        // (case-insensitive) is removed, and the removal changes the shared
                        // netDeviceList itself.
                        netDeviceList.remove(info);
                        break;
                    }
                }
            }
        }
        // Whatever is left in the network list after de-duplication is counted by its isOnline
        // flag.
        for (DeviceInfo info : netDeviceList) {
            if (info.isOnline()) {
                onlineCount++;
            } else {
                offlineCount++;
            }
        }
        JSONObject result = new JSONObject();
        try {
            // Counts are sent as strings such as "2" and reach JS as an object literal through the
            // three-argument callBack.
            result.put("deviceCountOnline", String.valueOf(onlineCount));
            result.put("deviceCountOffline", String.valueOf(offlineCount));
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(onSuccess, frameName, result.toString());
    }

    /**
     * 返回SOP方案上报结果
     *
     * @param in          in
     * @param frameName   frameName
     * @param complete    complete
     * @param exceptionFn exceptionFn
     */
    @JavascriptInterface
    public void acknowledgeSelfCheckResult(String in, String frameName,
                                           String complete, String exceptionFn) {
        // Parses in as JSON and passes only its resultId to the controller service; optString
        // turns a missing key into "". A null SDK result is reported as {} on the complete
        // function. Input that does not parse goes to exceptionFn as ERROR_INVALID_PARAMETER.
        Logger.error(logTag, "acknowledgeSelfCheckResult params:" + in);
        try {
            JSONObject inJsonObject = new JSONObject(in);
            AcknowledgeSelfCheckParam param = new AcknowledgeSelfCheckParam();
            param.setResultId(inJsonObject.optString("resultId"));
            IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
            controllerService.acknowledgeSelfCheckResult(sessionId, param,
                    new Callback<AcknowledgeSelfCheckResult>() {
                        @Override
                        public void handle(AcknowledgeSelfCheckResult result) {
                            JSONObject resultObject;
                            if (null == result) {
                                resultObject = new JSONObject();
                            } else {
                                Logger.error(logTag, "acknowledgeSelfCheckResult" + result.toJSONObject().toString());
                                resultObject = result.toJSONObject();
                            }
                            callBack(complete, frameName, resultObject.toString());
                        }

                        @Override
                        public void exception(ActionException exception) {
                            handleExceptionCallback(exceptionFn, frameName, exception);
                        }
                    });
        } catch (JSONException e) {
            Logger.error(logTag, "acknowledgeSelfCheckResult JSONException", e);
            handleExceptionCallback(exceptionFn, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        }
    }

    /**
     * 黑名单添加设备
     *
     * @param deviceMac   设备mac地址
     * @param frameName   frameName
     * @param onSuccess   成功回调方法
     * @param onException 失败回调方法
     */
    @JavascriptInterface
    public void addLanDeviceToBlackList(String deviceMac, String frameName,
                                        final String onSuccess, final String onException) {
        // Only the MAC is filled in on the LanDevice sent to the service; the returned result
        // object is not inspected, and JS just receives {"errCode":"0"} on success.
        LanDevice param = new LanDevice();
        param.setMac(deviceMac);
        HwNetopenMobileSDK.getService(IControllerService.class).addLanDeviceToBlackList(sessionId, param,
                new Callback<AddLanDeviceToBlackListResult>() {
                    @Override
                    public void handle(AddLanDeviceToBlackListResult addLanDeviceToBlackListResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        handleExceptionCallback(onException, frameName, actionException);
                    }
                });
    }

    /**
     * APP层的doAction调用方法
     *
     * @param actionId      动作id
     * @param param         参数
     * @param frameName     frameName
     * @param callbackFrame 回调方法
     */
    @JavascriptInterface
    public void applicationServiceDoAction(String actionId, String param, String frameName,
                                           final String callbackFrame) {
        // Delegates to AppJsBridgeService.applicationDoAction with this bridge's sessionId.
        // Success and failure both go to the same callbackFrame function, so the page tells them
        // apart by the body: the action's JSON (or {} for a null result) versus an errCode/errMsg
        // object.
        AppJsBridgeService.applicationDoAction(actionId, param, sessionId,
                new Callback<JSONObject>() {
                    @Override
                    public void handle(JSONObject result) {
                        if (null == result) {
                            result = new JSONObject();
                        }
                        callBack(callbackFrame, frameName, result.toString());
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(callbackFrame, frameName, exception);
                        Logger.debug(logTag, "doAction fail:"
                                + exception.toString());
                    }
                });
    }

    /**
     * js回调java
     *
     * @param function function
     * @param result   result
     */
    public void callBack(final String function, final String result) {
        // Delivers result as a JS string literal: JSONObject.quote escapes it, so a result of
        // {"a":1} runs fn("{\"a\":1}") and the page must parse the text itself. An empty function
        // name means no reply. Evaluation is posted to the WebView, so it runs on the WebView's
        // thread whichever thread calls this.
        Logger.debug("HomeNetworkJSBridge", "  function--" + function + " ,result--" + result);
        if (StringUtils.isEmpty(function)) {
            return;
        }
        webView.post(() -> webView.evaluateJavascript(function + "(" + JSONObject.quote(result) + ")", null));

    }

    /**
     * Delivers result as raw JS: the text is placed between the parentheses unchanged, so it must
     * already be a valid expression such as an object, array, number or quoted string; e.g.
     * {"errCode":"0"} runs onSuccess({"errCode":"0"}). Nothing is evaluated when webView is null,
     * when the function name is empty, or when frameName is non-empty; callers with no frame pass
     * "".
     */
    public void callBack(final String function, final String frameName, final String result) {
        if (null == webView) {
            return;
        }
        if (StringUtils.isEmpty(function)) {
            return;
        }
        webView.post(() -> {
            // The frameName test runs inside the posted task, so a call with a non-empty frame
            // name still posts work but evaluates nothing.
            if (StringUtils.isEmpty(frameName)) {
                webView.evaluateJavascript(function + "(" + result + ")", null);
            }
        });

    }

    /**
     * 停止网络体检
     *
     * @param cancelCheckParam cancelCheckParam
     * @param frameName        frameName
     * @param onSuccess        onSuccess
     * @param onException      onException
     */
    @JavascriptInterface
    public void cancelCheck(String cancelCheckParam, String frameName, final String onSuccess,
                            final String onException) {

        // Input that is not valid JSON is reported as ERROR_INVALID_PARAMETER before any service
        // call; from a valid object only checkTaskId is read and passed on in a CancelCheckParam.
        JSONObject cancelCheckParamObj;
        try {
            cancelCheckParamObj = new JSONObject(cancelCheckParam);
        } catch (JSONException e) {
            Logger.error(logTag, "cancelCheck JSONException cancelCheckParamObj = null");
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        String checkTaskId = JsonUtil.getParameter(cancelCheckParamObj, "checkTaskId");
        INetworkCheckService service = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        CancelCheckParam param = new CancelCheckParam();
        param.setCheckTaskId(checkTaskId);
        service.cancelCheck(sessionId, param, new Callback<CancelCheckResult>() {
            @Override
            public void handle(CancelCheckResult cancelCheckResult) {
                // The SDK result's own toJSONObject form is sent unchanged as an object literal.
                JSONObject jsonObject = cancelCheckResult.toJSONObject();
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 选择图片
     *
     * @param onSuccess onSuccess
     * @param onFailure onFailure
     */
    @JavascriptInterface
    public void chooseImages(final String onSuccess, final String onFailure) {
        // The picked image paths arrive as a list and are sent as JSON array text through the
        // two-argument callBack, so JS receives a string such as "[\"/a.jpg\"]" and must parse it.
        // Failures send the exception's toString text, not an errCode object.
        viewInterface.chooseImages(new Callback<List<String>>() {

            @Override
            public void handle(List<String> imgList) {
                JSONArray jsonArray = new JSONArray(imgList);
                callBack(onSuccess, jsonArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                callBack(onFailure, exception.toString());
            }

        });
    }

    /**
     * @param serviceGateway serviceGateway
     * @param onSuccess      onSuccess
     * @param onFailure      onFailure
     */
    @JavascriptInterface
    public void chooseWifiTestFiles(String serviceGateway, String onSuccess, String onFailure) {
        // Same delivery as chooseImages, with serviceGateway passed through to the host screen's
        // file picker.
        viewInterface.chooseWifiTestFiles(serviceGateway, new Callback<List<String>>() {

            @Override
            public void handle(List<String> imgList) {
                JSONArray jsonArray = new JSONArray(imgList);
                callBack(onSuccess, jsonArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                callBack(onFailure, exception.toString());
            }

        });
    }

    /**
     * createWifiTestRoom
     *
     * @param object 入参{"roomName":"客厅"}
     */
    @JavascriptInterface
    public void createWifiTestRoom(String object, String frameName, final String onSuccess,
                                   final String onException) {
        // The parsed object, or null when object is not valid JSON, is handed to
        // AppJsBridgeService, which answers synchronously. Its JSON is sent as a quoted string on
        // onSuccess; frameName and onException are not consulted here.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(object);
        } catch (JSONException e1) {
            Logger.error(logTag, "createWifiTestRoom JSONException");
        }
        callBack(onSuccess, AppJsBridgeService.getInstance(context).createWifiTestRoom(jsonObject).toString());
    }

    /**
     * 获取SSID和密码等信息
     *
     * @param frameName frameName
     * @param onSuccess onSuccess
     * @param onFail    onFail
     */
    @JavascriptInterface
    public void currentWifiInfo(final String frameName, final String onSuccess, final String onFail) {
        // A missing router address ends the call with error code "-2" before the SDK is contacted,
        // so a reply with data comes only when the phone has a gateway address.
        final String gatewayIp = NetworkUtils.getWifiHost(context); // 获取路由器IP
        if (StringUtils.isEmpty(gatewayIp)) {
            handleExceptionCallback(onFail, frameName, new ActionException("-2"));
            return;
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // Reads the Wi-Fi settings for index 1 and combines them with the router IP found locally,
        // giving {ssid, password, gatewayIP}.
        service.getWifiInfo(sessionId, 1, new Callback<WifiInfo>() {

            @Override
            public void handle(WifiInfo wifiInfo) {
                JSONObject result = new JSONObject();
                try {
                    result.put("ssid", wifiInfo.getSsid());
                    result.put("password", wifiInfo.getPassword());
                    result.put("gatewayIP", gatewayIp);
                } catch (JSONException jsonException) {
                    Logger.error(logTag, "", jsonException);
                }
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * 黑名单去掉设备
     *
     * @param deviceMac   设备mac地址
     * @param frameName   frameName
     * @param onSuccess   成功回调方法
     * @param onException 失败回调方法
     */
    @JavascriptInterface
    public void deleteLanDeviceFromBlackList(String deviceMac, String frameName, final String onSuccess,
                                             final String onException) {
        // Mirror of addLanDeviceToBlackList: only the MAC is sent, and success is a plain
        // {"errCode":"0"}.
        LanDevice param = new LanDevice();
        param.setMac(deviceMac);
        HwNetopenMobileSDK.getService(IControllerService.class).deleteLanDeviceFromBlackList(sessionId, param,
                new Callback<DeleteLanDeviceFromBlackListResult>() {
                    @Override
                    public void handle(DeleteLanDeviceFromBlackListResult
                                               deleteLanDeviceFromBlackListResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        handleExceptionCallback(onException, frameName, actionException);
                    }
                });
    }

    /**
     * deleteSinglePointTestResult
     *
     * @param result      result
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void deleteSinglePointTestResult(String result, String frameName,
                                            final String onSuccess, final String onException) {
        // The parsed object goes to AppJsBridgeService and its answer comes back as a quoted
        // string on onSuccess. When the input is not valid JSON the error is only logged and no
        // reply of either kind is sent.
        try {
            JSONObject jsonObject = new JSONObject(result);
            callBack(onSuccess, AppJsBridgeService.getInstance(context).deleteSinglePointTestResult(jsonObject).toString());
        } catch (JSONException e) {
            Logger.error(logTag, "deleteSinglePointTestResult JSONException");
        }
    }

    /**
     * deleteTestReport
     *
     * @param in          入参: 报告ID列表
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void deleteTestReport(String in, String frameName, final String onSuccess,
                                 final String onException) {
        // The input is parsed with fastjson as a list of report ids, e.g. ["r1","r2"]; the delete
        // result is serialized with fastjson and sent as an object literal.
        List<String> reportIdList = com.alibaba.fastjson.JSONArray.parseArray(in, String.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).deleteTestReport(reportIdList,
                new Callback<DeleteTestReportResult>() {
                    @Override
                    public void handle(DeleteTestReportResult deleteTestReportResult) {
                        callBack(onSuccess, frameName, JSON.toJSONString(deleteTestReportResult));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * deleteWifiTestRoom
     *
     * @param object 入参JSON
     */
    @JavascriptInterface
    public void deleteWifiTestRoom(String object, String frameName, final String onSuccess, final String onException) {
        // Same flow as createWifiTestRoom: a null object is passed on when parsing fails, and the
        // synchronous answer is sent as a quoted string.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(object);
        } catch (JSONException e1) {
            Logger.error(logTag, "deleteWifiTestRoom JSONException");
        }
        callBack(onSuccess, AppJsBridgeService.getInstance(context).deleteWifiTestRoom(jsonObject).toString());
    }

    /**
     * destroy
     */
    public void destroy() {
        // Raising stopped first means a point-test tick that reaches its report step afterwards
        // does not send its result.
        stopped = true;
        // Resets the shared AppJsBridgeService start and end times to 0 and turns its switch off;
        // these calls run before context is cleared, so getInstance still receives the live
        // context.
        AppJsBridgeService.getInstance(context).setEndTime(0L);
        AppJsBridgeService.getInstance(context).setStartTime(0L);
        AppJsBridgeService.getInstance(context).setSwitch(false);
        // Cancelling pointTimer stops any further point-test ticks.
        if (pointTimer != null) {
            pointTimer.cancel();
        }
        // Any context-based call made after this point receives a null context.
        context = null;
    }

    /**
     * Disable wifi 关闭WIFI
     *
     * @param index     xx
     * @param frameName xx
     * @param onSuccess onSuccess
     * @param onFail    onFail
     */
    @JavascriptInterface
    public void disableWifi(String index, String frameName, final String onSuccess, final String onFail) {
        // One invalid-parameter exception is built up front and reused for both an empty and a
        // non-numeric index; e.g. "1" becomes 1, while "" or "1a" is rejected before the service
        // is called.
        ActionException ex = new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        if (StringUtils.isEmpty(index)) {
            handleExceptionCallback(onFail, frameName, ex);
            return;
        }

        int coIndex;
        try {
            coIndex = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
            handleExceptionCallback(onFail, frameName, ex);
            return;
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // The result object is not inspected; any handle call is reported as {"errCode":"0"}.
        service.disableWifi(sessionId, coIndex, new Callback<DisableWifiResult>() {
            @Override
            public void handle(DisableWifiResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * 执行动作
     *
     * @param type 操作类型
     * @param fail 回调函数
     */
    @JavascriptInterface
    public void doAction(String type, String fail) {
        // 关闭当前界面
        if ("exit".equals(type.trim().toLowerCase(Locale.US)) && null != viewInterface) {
            // Only the type "exit" is recognized, after trimming and lower-casing with the US
            // locale, so " Exit " also closes the page, and that path sends no reply. Any other
            // type, or exit when there is no view interface, ends in an invalid-parameter reply on
            // fail.
            viewInterface.closeActivityPage();
            return;
        }

        // 无效的请求参数
        handleExceptionCallback(fail, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
    }

    /**
     * ibridge doRequest
     *
     * @param request request
     * @param success success
     * @param fail fail
     */
    @JavascriptInterface
    public void doiBridgeRequest(String request, String success, String fail) {
        // Without a view interface the request is rejected with ERROR_INVALID_PARAMETER; otherwise
        // the raw request text is handed to the host screen, whose callback decides the reply.
        if (null == viewInterface) {
            handleExceptionCallback(fail, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        Logger.info("zdez", "doiBridgeRequest : " + request);
        viewInterface.doRequest(request, new Callback<String>() {

            @Override
            public void handle(String result) {
                Logger.info("zdez", "doiBridgeRequest result: " + result);
                // The host's reply string is inserted as raw JS with an empty frame name, so it
                // must be a valid expression such as JSON text.
                callBack(success, "", result);
            }

            @Override
            public void exception(ActionException exception) {
                // Errors here use the keys code and message, unlike the errCode/errMsg pair from
                // handleExceptionCallback, so pages that read this method's failures must use
                // these names.
                JSONObject errJson = new JSONObject();
                String result;

                try {
                    errJson.put("code", exception.getErrorCode());
                    errJson.put("message", exception.getErrorMessage());
                    result = errJson.toString();
                } catch (JSONException e) {
                    // If even that object cannot be built, a fallback text containing the JSON
                    // exception's message is sent instead.
                    result = "{msg:" + e.getMessage() + "}";
                }

                Logger.info("zdez", "doiBridgeRequest result: " + result);
                callBack(fail, "", result);
            }

        });
    }

    /**
     * Enable wifi 打开WIFI
     *
     * @param index     index
     * @param frameName frameName
     * @param onSuccess onSuccess
     * @param onFail    onFail
     */
    @JavascriptInterface
    public void enableWifi(String index, String frameName, final String onSuccess, final String onFail) {
        // Same index validation as disableWifi: an empty or non-integer index is rejected before
        // any SDK call.
        ActionException ex = new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        if (StringUtils.isEmpty(index)) {
            handleExceptionCallback(onFail, frameName, ex);
            return;
        }

        int coIndex;
        try {
            coIndex = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
            handleExceptionCallback(onFail, frameName, ex);
            return;
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.enableWifi(sessionId, coIndex, new Callback<EnableWifiResult>() {

            @Override
            public void handle(EnableWifiResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * 获取所有的智能设备列表
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getAllSmartDeviceList(String frameName, final String onSuccess, final String onException) {
        // Uses list type 13011 with no parameter; that type is one of the two that
        // getONTSmartDeviceList accepts without jsonParam, and its results get product metadata
        // added before delivery.
        getONTSmartDeviceList(13011, null, frameName, onSuccess, onException);
    }

    /**
     * getAllWiFiChannel
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess:[{"wifiFrequencyBand", "frequency", "channel", "trafficCongestion",
     *                    "usedWifiCount"}]
     * @param onException onException
     */
    @JavascriptInterface
    public void getAllWiFiChannel(final String frameName, String onSuccess, final String onException) {
        Logger.info(logTag, "begin getAllWiFiChannel");
        // The native network service is fetched once and cached in the field, which is shared with
        // getNeighborInterference and jumpSwitchWifiPage.
        if (null == nativeNetworkService) {
            nativeNetworkService = HwNetopenMobileSDK.getService(INativeNetworkService.class);
        }
        nativeNetworkService.getAllWiFiChannel(new Callback<List<NativeWiFiChannel>>() {
            @Override
            public void handle(List<NativeWiFiChannel> nativeWiFiChannels) {
                JSONArray result = new JSONArray();
                // A null or empty channel list still counts as success and sends [].
                if (null == nativeWiFiChannels || nativeWiFiChannels.isEmpty()) {
                    callBack(onSuccess, frameName, result.toString());
                } else {
                    try {
                        // Each channel becomes {channel, wifiFrequencyBand, frequency,
                        // trafficCongestion, usedWifiCount}, with trafficCongestion sent as the
                        // enum constant's name.
                        for (NativeWiFiChannel nativeWiFiChannelTmp : nativeWiFiChannels) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("channel", nativeWiFiChannelTmp.getChannel());
                            jsonObject.put("wifiFrequencyBand", nativeWiFiChannelTmp.getWifiFrequencyBand());
                            jsonObject.put("frequency", nativeWiFiChannelTmp.getFrequency());
                            jsonObject.put("trafficCongestion", nativeWiFiChannelTmp.getTrafficCongestion().name());
                            jsonObject.put("usedWifiCount", nativeWiFiChannelTmp.getUsedWifiCount());
                            result.put(jsonObject);
                        }
                        Logger.error(logTag, "getAllWiFiChannel" + result.toString());
                        callBack(onSuccess, frameName, result.toString());
                    } catch (JSONException e) {
                        Logger.error(logTag, "getAllWiFiChannel JSONException", e);
                        handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
                    }
                }
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取无线网关无线信道流量信息
     *
     * @param radioType 无线频段
     * @param frameName frameName
     * @param onSuccess onSuccess
     * @param onFail    onFail
     */
    @JavascriptInterface
    public void getApTrafficInfo(String radioType, final String frameName, final String onSuccess,
                                 final String onFail) {
        Logger.info(logTag, "getApTrafficInfo " + radioType);
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getApTrafficInfo(sessionId, radioType, new Callback<List<ApTrafficInfo>>() {
            @Override
            public void handle(List<ApTrafficInfo> apTrafficInfos) {
                // For each AP the reply holds currentChannel as given, radioType as the enum name,
                // enable as the radio status value, and a trafficInfoList of {channel, traffic}
                // pairs; a null radio type or status is sent as "".
                JSONArray resultArray = new JSONArray();
                try {
                    for (ApTrafficInfo apInfo : apTrafficInfos) {
                        JSONObject obj = new JSONObject();
                        String currentChannel = apInfo.getCurrentChannel();
                        RadioType rType = apInfo.getRadioType();
                        String radioTypeStr = "";
                        if (null != rType) {
                            radioTypeStr = rType.name();
                        }
                        RadioTypeStatus radioTypeStatus = apInfo.getRadioTypeStatus();
                        String radioTypeStatusStr = "";
                        if (null != radioTypeStatus) {
                            radioTypeStatusStr = radioTypeStatus.getValue();
                        }
                        List<TrafficInfo> trafficInfoList = apInfo.getTrafficInfoList();
                        JSONArray trafficInfoArray = new JSONArray();
                        for (TrafficInfo tInfo : trafficInfoList) {
                            JSONObject tobj = new JSONObject();
                            tobj.put("channel", tInfo.getChannel());
                            tobj.put("traffic", tInfo.getTraffic());
                            trafficInfoArray.put(tobj);
                        }
                        obj.put("currentChannel", currentChannel);
                        obj.put("radioType", radioTypeStr);
                        obj.put("enable", radioTypeStatusStr);
                        obj.put("trafficInfoList", trafficInfoArray);
                        resultArray.put(obj);
                    }
                    callBack(onSuccess, frameName, resultArray.toString());
                } catch (JSONException jsonException) {
                    Logger.error(logTag, "", jsonException);
                }
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * 获取客户端全局样式
     */
    @JavascriptInterface
    public void getAppStyle(final String onSuccess) {
        // JS bridge calls arrive on a WebView background thread, so the usual path posts to the
        // main looper before asking the host for its color; a call made on the main thread itself
        // sends nothing. Success gives {"backgroundColor": color}.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                String color = viewInterface.getAppStyle();
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("backgroundColor", color);
                    callBack(onSuccess, "", jsonObject.toString());
                } catch (JSONException e) {
                    // A failure to build the reply is sent as error "-1" through the same
                    // onSuccess function, since the method receives no failure handler.
                    handleExceptionCallback(onSuccess, "", new ActionException("-1"));
                }
            });
        }
    }

    /**
     * 空实现
     *
     * @param cameraConfig cameraConfig
     * @param onSuccess    onSuccess
     * @param onFailure    onFailure
     */
    @JavascriptInterface
    public void getCameraOptions(String cameraConfig, String onSuccess, String onFailure) {
    }

    /**
     * 获取体检结果
     *
     * @param checkResultParam checkResultParam
     * @param frameName        frameName
     * @param onSuccess        onSuccess
     * @param onException      onException
     */
    @JavascriptInterface
    public void getCheckResult(String checkResultParam, String frameName, final String onSuccess,
                               final String onException) {
        // Same parsing and task-id extraction as cancelCheck; here the rejected input text itself
        // is written to the log.
        JSONObject checkParamObj;
        try {
            checkParamObj = new JSONObject(checkResultParam);
        } catch (JSONException e) {
            Logger.error(logTag, "getCheckResult JSONException checkParamObj = " + checkResultParam);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        String checkTaskId = JsonUtil.getParameter(checkParamObj, "checkTaskId");
        INetworkCheckService service = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        GetCheckResultParam param = new GetCheckResultParam();
        param.setCheckTaskId(checkTaskId);
        service.getCheckResult(sessionId, param, new Callback<CheckResultInfo>() {

            @Override
            public void handle(CheckResultInfo checkResultInfo) {
                // The check result's toJSONObject form is passed through unchanged.
                JSONObject jsonObject = checkResultInfo.toJSONObject();
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取cpu百分比
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getCpuPercent(String frameName, final String onSuccess, final String onException) {
        // Reports {"cpuPercent": percent} with the value as the SDK returns it, not converted to a
        // string.
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getCpuPercent(sessionId, new Callback<CpuInfo>() {
            @Override
            public void handle(CpuInfo cpuInfo) {
                JSONObject result = new JSONObject();
                try {
                    result.put("cpuPercent", cpuInfo.getPercent());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取当前用户
     *
     * @return String
     */
    @JavascriptInterface
    public String getCurrentUserInfo() {
        // Returns synchronously: the string reaches JS as the call's return value, not through a
        // callback. It reads the stored account, familyID and familyName entries and exposes them
        // as userName, familyId and familyName.
        JSONObject userInfo = new JSONObject();
        try {
            userInfo.put("userName", BaseSharedPreferences.getString("account"));
            userInfo.put("familyId", BaseSharedPreferences.getString("familyID"));
            userInfo.put("familyName", BaseSharedPreferences.getString("familyName"));
            Logger.info(logTag, "curtren userinfo =  " + userInfo.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        return userInfo.toString();
    }

    /**
     * 获取设备列表
     *
     * @param name        name
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getDeviceList(String name, final String onSuccess, final String onException) {

        // The single name argument is used as the frame name, not as a filter; type 13003 needs no
        // parameter. JS calls with three arguments reach this overload, and calls with four reach
        // the sn overload below.
        getONTSmartDeviceList(13003, null, name, onSuccess, onException);
    }

    /**
     * 获取ONT下的智能设备树
     *
     * @param sn          sn
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getDeviceList(String sn, String frameName, final String onSuccess, final String onException) {

        // Type 13004 requires a non-empty sn; its reply is the first element of the returned array
        // as an object, or {} when the array is empty.
        getONTSmartDeviceList(13004, sn, frameName, onSuccess, onException);
    }

    /**
     * getDeviceTraffic
     *
     * @param jsonArrayStr jsonArrayStr  mac地址JSON数组
     * @param frameName    frameName
     * @param onSuccess    onSuccess
     * @param onException  onException
     */
    @JavascriptInterface
    public void getDeviceTraffic(String jsonArrayStr, final String frameName,
                                 final String onSuccess, final String onException) {
        // Input is a JSON array of MAC strings, e.g. ["aa","bb"]; a malformed array or a null
        // entry rejects the whole call as ERROR_INVALID_PARAMETER before the SDK is contacted.
        List<String> strArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                strArrayList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getDeviceTraffic(sessionId, strArrayList, new Callback<Map<String, LanDeviceTraffic>>() {
            @Override
            public void handle(Map<String, LanDeviceTraffic> lanDeviceTrafficMap) {
                JSONObject resultObject = new JSONObject();
                try {
                    // The reply is an object keyed by the SDK map's MAC keys, each holding
                    // sendKBytes and recvKBytes, e.g. {"aa":{"sendKBytes":10,"recvKBytes":20}}.
                    for (Map.Entry<String, LanDeviceTraffic> entry : lanDeviceTrafficMap.entrySet()) {
                        String key = entry.getKey();
                        LanDeviceTraffic lanDeviceTraffic = entry.getValue();
                        JSONObject deviceObject = new JSONObject();
                        deviceObject.put("sendKBytes", lanDeviceTraffic.getSendKBytes());
                        deviceObject.put("recvKBytes", lanDeviceTraffic.getRecvKBytes());
                        resultObject.put(key, deviceObject);
                    }
                    callBack(onSuccess, frameName, resultObject.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "getDeviceTraffic error", e);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getDeviceTraffic error", exception);
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取家庭ID
     *
     * @param name name
     */
    @JavascriptInterface
    public void getFamilyId(String name) {
        // The value sent to JS comes from the stored clientId entry and is delivered as a quoted
        // string through the two-argument callBack; an empty name means no reply.
        String familyId = BaseSharedPreferences.getString("clientId");
        callBack(name, familyId);
    }

    /**
     * getFeatureList
     *
     * @param deviceFeatureNameJsonArrayStr deviceFeatureNameJsonArrayStr
     * @param frameName                     frameName
     * @param onSuccess                     onSuccess
     * @param onException                   onException
     */
    @JavascriptInterface
    public void getFeatureList(String deviceFeatureNameJsonArrayStr, String frameName, final String onSuccess, final String onException) {
        // Feature names come from a JSON array through optString, so non-string entries are turned
        // into their text form. The reply has the shape {"features":{key:{featureName,
        // featureValue, hasFeature}}}, keyed by the SDK map's keys.
        Logger.info(logTag, "getFeatureList " + deviceFeatureNameJsonArrayStr);
        try {
            JSONArray jsonArray = new JSONArray(deviceFeatureNameJsonArrayStr);
            final List<String> featureNameList = new ArrayList<String>();
            for (int i = 0; i < jsonArray.length(); i++) {
                featureNameList.add(jsonArray.optString(i));
            }
            IDeviceFeatureService deviceFeatureService = HwNetopenMobileSDK.getService(IDeviceFeatureService.class);
            deviceFeatureService.getFeatureList(sessionId, featureNameList, new Callback<Map<String, DeviceFeature>>() {
                @Override
                public void handle(Map<String, DeviceFeature> deviceFeatureMap) {
                    JSONObject resultObject = new JSONObject();
                    try {
                        JSONObject returnFeaturesArray = new JSONObject();
                        for (Map.Entry<String, DeviceFeature> entity : deviceFeatureMap.entrySet()) {
                            JSONObject deviceFeatureObject = new JSONObject();
                            deviceFeatureObject.put("featureName", entity.getValue().getFeatureName());
                            deviceFeatureObject.put("featureValue", entity.getValue().getFeatureValue());
                            deviceFeatureObject.put("hasFeature", entity.getValue().hasFeature());
                            returnFeaturesArray.put(entity.getKey(), deviceFeatureObject);
                        }
                        resultObject.put("features", returnFeaturesArray);
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException in handle", e);
                    }
                    callBack(onSuccess, frameName, resultObject.toString());
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(logTag, "", exception);
                    handleExceptionCallback(onException, frameName, exception);
                }
            });
        } catch (JSONException e) {
            // Only a malformed name array reaches this handler, and it is reported before the SDK
            // is called.
            Logger.error(logTag, "", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        }
    }

    /**
     * 获取网关ip
     *
     * @param onSuccess successFunName
     * @param onFail    failFunName
     */
    @JavascriptInterface
    public void getGateWayIp(final String onSuccess, final String onFail) {
        Logger.info(logTag, "getGatewayIp -> onSuccess = " + onSuccess + ", onFail = " + onFail);
        // Builds {gateWayIp, errCode, errDes} synchronously from the local network state and
        // answers on onSuccess as a quoted string; onFail is only logged. Outcomes: on Wi-Fi with
        // an address, errCode "0" and "ok"; on Wi-Fi without one, "-1" and "null ip"; otherwise
        // "1" and "no wifi".
        JSONObject result = new JSONObject();
        String errMsg;
        try {
            int state = NetworkUtils.getNetworkState(context); // 1表示WiFi
            if (1 == state) {
                String ip = NetworkUtils.getWifiHost(context); // 获取路由器IP
                if (StringUtils.isEmpty(ip)) {
                    result.put("gateWayIp", "");
                    result.put("errCode", "-1");
                    errMsg = "null ip";
                } else {
                    result.put("gateWayIp", ip);
                    result.put("errCode", "0");
                    errMsg = "ok";
                }

            } else {
                result.put("gateWayIp", "");
                result.put("errCode", "1");
                errMsg = "no wifi";
            }
            result.put("errDes", errMsg);
        } catch (JSONException jsonException) {
            Logger.debug(logTag, "", jsonException);
        }
        callBack(onSuccess, result.toString());
    }

    /**
     * getGatewayName
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getGatewayName(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.getGatewayName(sessionId, new Callback<String>() {
            @Override
            public void handle(String result) {
                // The name is quoted first because the three-argument callBack inserts raw JS;
                // e.g. the name My"Net becomes "My\"Net", and the page receives it as a string.
                callBack(onSuccess, frameName, JSONObject.quote(result));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getGatewayTimeDuration
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getGatewayTimeDuration(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.getGatewayTimeDuration(sessionId, new Callback<GatewayTimeDurationInfo>() {
            @Override
            public void handle(GatewayTimeDurationInfo result) {
                JSONObject resultJsonObject = new JSONObject();
                try {
                    // Durations are sent as strings. The PON entry's key is written as
                    // "ponDuration " with a trailing space, so a page must read that exact key.
                    resultJsonObject.put("sysDuration", String.valueOf(result.getSysDuration()));
                    resultJsonObject.put("pppoEDuration", String.valueOf(result.getPPPoEDuration()));
                    resultJsonObject.put("ponDuration ", String.valueOf(result.getPonDuration()));
                } catch (JSONException jsonException) {
                    Logger.error(logTag, "", jsonException);
                }
                callBack(onSuccess, frameName, resultJsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getGatewayTraffic
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getGatewayTraffic(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.getGatewayTraffic(sessionId, new Callback<GatewayTraffic>() {
            @Override
            public void handle(GatewayTraffic result) {
                JSONObject resultJsonObject = new JSONObject();
                try {
                    // Upstream and downstream traffic are converted to strings before they are
                    // sent.
                    resultJsonObject.put("usTraffic", String.valueOf(result.getUsTraffic()));
                    resultJsonObject.put("dsTraffic", String.valueOf(result.getDsTraffic()));
                } catch (JSONException jsonException) {
                    Logger.error(logTag, "", jsonException);
                }
                callBack(onSuccess, frameName, resultJsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getGuestWifiInfo
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getGuestWifiInfo(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getGuestWifiInfo(sessionId, new Callback<GuestWifiInfo>() {

            @Override
            public void handle(GuestWifiInfo guestWifiInfo) {
                // The numeric ssidIndex and duration become strings, and the enabled flag becomes
                // "1" or "0"; remainSec and remaining pass through as the SDK returns them.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("ssid", guestWifiInfo.getSsid());
                    jsonObject.put("ssidIndex", String.valueOf(guestWifiInfo.getSsidIndex()));
                    jsonObject.put("password", guestWifiInfo.getPassword());
                    jsonObject.put("duration", String.valueOf(guestWifiInfo.getDuration()));
                    String isEnabled = "0";
                    if (guestWifiInfo.isEnabled()) {
                        isEnabled = "1";
                    }
                    jsonObject.put("enable", isEnabled);
                    jsonObject.put("remainSec", guestWifiInfo.getRemainSec());
                    jsonObject.put("remaining", guestWifiInfo.getRemaining());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取带宽限速
     *
     * @param macInfo     macInfo
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getLanDeviceBandWidthLimit(String macInfo, String frameName,
                                           final String onSuccess, final String onException) {
        // The MAC is echoed back from the SDK result as lanDeviceMac, with upstream and downstream
        // bandwidths as strings.
        LanDevice param = new LanDevice();
        param.setMac(macInfo);
        HwNetopenMobileSDK.getService(IControllerService.class).getLanDeviceBandWidthLimit(sessionId, param,
                new Callback<LanDeviceBandWidth>() {

                    @Override
                    public void handle(LanDeviceBandWidth result) {
                        JSONObject resultObject = new JSONObject();
                        try {
                            resultObject.put("lanDeviceMac", result.getMac());
                            resultObject.put("usBandwidth", String.valueOf(result.getUsBandwidth()));
                            resultObject.put("dsBandwidth", String.valueOf(result.getDsBandwidth()));
                        } catch (JSONException jsonException) {
                            Logger.error(logTag, "", jsonException);
                        }
                        callBack(onSuccess, frameName, resultObject.toString());
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * 获取黑名单设备列表
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getLanDeviceBlackList(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getLanDeviceBlackList(sessionId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDeviceList) {
                // Each blacklisted device becomes {"lanDeviceMac": mac}; a JSON error on one
                // device still appends its empty object, so the array length matches the SDK list.
                JSONArray jsonArray = new JSONArray();
                for (LanDevice lanDeviceTmp : lanDeviceList) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("lanDeviceMac", lanDeviceTmp.getMac());
                    } catch (JSONException e) {
                        Logger.error(logTag, "", e);
                    }
                    jsonArray.put(jsonObject);
                }
                callBack(onSuccess, frameName, jsonArray.toString());
            }

            @Override
            public void exception(ActionException actionException) {
                handleExceptionCallback(onException, frameName, actionException);
            }
        });
    }

    /**
     * getLanDeviceMemoName
     *
     * @param jsonArrayStr jsonArrayStr
     * @param frameName    frameName
     * @param onSuccess    onSuccess
     * @param onException  onException
     */
    @JavascriptInterface
    public void getLanDeviceMemoName(String jsonArrayStr, final String frameName,
                                     final String onSuccess, final String onException) {
        // The MAC list is parsed with fastjson, unlike getLanDeviceName, which uses org.json and
        // rejects malformed input first.
        List<String> strArrayList = com.alibaba.fastjson.JSONObject.parseArray(jsonArrayStr, String.class);
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getLanDeviceMemoName(sessionId, strArrayList, new Callback<Map<String, LanDeviceMemo>>() {
            @Override
            public void handle(Map<String, LanDeviceMemo> result) {
                // A null or empty map still counts as success and sends {}.
                if (null == result || result.isEmpty()) {
                    callBack(onSuccess, frameName, new JSONObject().toString());
                    return;
                }
                JSONObject resultObject = new JSONObject();
                // Entries are flattened to {mac: memoName}; a failed put is logged and only that
                // entry is left out.
                for (Map.Entry<String, LanDeviceMemo> entry : result.entrySet()) {
                    try {
                        resultObject.put(entry.getKey(), entry.getValue().getName());
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException", e);
                    }
                }
                callBack(onSuccess, frameName, resultObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getLanDeviceName
     *
     * @param jsonArrayStr jsonArrayStr  mac地址JSON数组
     * @param frameName    frameName
     * @param onSuccess    onSuccess
     * @param onException  onException
     */
    @JavascriptInterface
    public void getLanDeviceName(String jsonArrayStr, final String frameName,
                                 final String onSuccess, final String onException) {
        // Same input handling as getDeviceTraffic; the reply is a flat {mac: name} object.
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        List<String> strArrayList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(jsonArrayStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                strArrayList.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        service.getLanDeviceName(sessionId, strArrayList, new Callback<Map<String, LanDeviceName>>() {
            @Override
            public void handle(Map<String, LanDeviceName> lanDeviceNameMap) {
                JSONObject resultObject = new JSONObject();
                try {
                    for (Map.Entry<String, LanDeviceName> entry : lanDeviceNameMap
                            .entrySet()) {
                        resultObject.put(entry.getKey(), entry.getValue().getName());
                    }
                    callBack(onSuccess, frameName, resultObject.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "getLanDeviceName error", e);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getLanDeviceName error", exception);
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取设备的加速状态
     *
     * @param lanDeviceMac lanDeviceMac
     * @param frameName    frameName
     * @param onSuccess    onSuccess
     * @param onException  onException
     */
    @JavascriptInterface
    public void getLanDeviceSpeedupState(String lanDeviceMac, String frameName,
                                         final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice param = new LanDevice();
        param.setMac(lanDeviceMac);
        service.getLanDeviceSpeedupState(sessionId, param, new Callback<SpeedupStateInfo>() {
            @Override
            public void handle(SpeedupStateInfo result) {
                JSONObject resultObject = new JSONObject();
                try {
                    // Reports the speedup state as its enum name, e.g. {"speedupState":"ON"}.
                    resultObject.put("speedupState", result.getSpeedupState().name());
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException", e);
                }
                callBack(onSuccess, frameName, resultObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取Led灯状态
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getLedStatus(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getLedStatus(sessionId, new Callback<LedInfo>() {

            @Override
            public void handle(LedInfo ledInfo) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // A null LED status is sent as "" rather than left out.
                    LedStatus ledStatus = ledInfo.getLedStatus();
                    String ledStatusStr = "";
                    if (null != ledStatus) {
                        ledStatusStr = ledStatus.name();
                    }
                    jsonObject.put("ledStatus", ledStatusStr);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取手机定位信息
     *
     * @param onSuccess onSuccess
     */
    @JavascriptInterface
    public void getLocation(String onSuccess, String onFail) {
        // Coordinates start at 0, so a phone with no last known fix reports {longitude:0,
        // latitude:0} instead of an error; onFail is never called.
        double longitude = 0;
        double latitude = 0;
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER); // 通过GPS获取位置
        if (location == null) {
            // The network provider's last fix is used only when GPS has none; neither source
            // starts a new location request.
            location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        }
        if (location != null) {
            latitude = location.getLatitude(); // 纬度
            longitude = location.getLongitude(); // 经度
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("longitude", longitude);
            jsonObject.put("latitude", latitude);
        } catch (JSONException e) {
            Logger.error(logTag, String.valueOf(e));
        }
        // Sent through the two-argument callBack, so JS receives the object as a quoted string.
        callBack(onSuccess, jsonObject.toString());
    }

    /**
     * 获取内存百分比
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getMemoryPercent(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getMemoryPercent(sessionId, new Callback<MemoryInfo>() {
            @Override
            public void handle(MemoryInfo memoryInfo) {
                JSONObject result = new JSONObject();
                try {
                    // Reports {"memoryPercent": percent} with the SDK's value as is.
                    result.put("memoryPercent", memoryInfo.getPercent());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getNativeWifiInfo
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getNativeWifiInfo(String frameName, final String onSuccess, final String onException) {
        Logger.info(logTag, "begin getNativeWifiInfo");
        // Answered synchronously from AppJsBridgeService's view of the connected Wi-Fi, as a
        // quoted string; frameName and onException are not consulted.
        callBack(onSuccess, AppJsBridgeService.getInstance(context).getConnectWiFi().toString());
    }

    /**
     * getNeighborInterference
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getNeighborInterference(String frameName, final String onSuccess,
                                        final String onException) {
        Logger.info(logTag, "begin getNeighborInterference");
        if (null == nativeNetworkService) {
            nativeNetworkService = HwNetopenMobileSDK.getService(INativeNetworkService.class);
        }
        nativeNetworkService.getNeighborInterference(new Callback<NativeNeighborInterferenceSourceInfo>() {
            @Override
            public void handle(NativeNeighborInterferenceSourceInfo result) {
                JSONArray array = new JSONArray();
                // A null result is sent as [], but a real one as the result's own object, so the
                // page must accept both an array and an object shape.
                if (null == result) {
                    callBack(onSuccess, frameName, array.toString());
                    return;
                }
                Logger.error(logTag, "getNeighborInterference" + result.toJSONObject().toString());
                callBack(onSuccess, frameName, result.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getNeighborInterference exception", exception);
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取网络设备、智能设备及ONT状态等数据
     *
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getNetworkInfo(final String onSuccess, final String onException) {
        // Clearing both lists first makes callBackDeviceCount wait until this request's two
        // answers have arrived, instead of combining a fresh list with one left from an earlier
        // call.
        smartDevicesArray = null;
        netDeviceList = null;
        // Three requests run independently, so onSuccess is called twice: once with the device
        // counts when both lists are in, and once with the ONT status. Each failure goes
        // separately to onException with an empty frame name.
        AppJsBridgeService.getNetDeviceList(sessionId, new NetDeviceListCallback(this, onException, onSuccess));
        // The two list callbacks take their handler names as (onException, onSuccess), but
        // OntStatusCallback takes (onSuccess, onException), so the argument order must match each
        // constructor.
        AppJsBridgeService.getSmartDeviceList(13003, sessionId, null, new SmartDeviceListCallback(this, onException, onSuccess));

        // 获取ONT名以及状态
        AppJsBridgeService.getOntStatus(sessionId, new OntStatusCallback(this, onSuccess, onException));
    }

    /**
     * 获取家庭网络绑定的智能设备列表
     *
     * @param type        type
     * @param jsonParam   jsonParam
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    public void getONTSmartDeviceList(int type, String jsonParam, final String frameName, final String onSuccess, final String onException) {

        // Types 13003 and 13011 may run without jsonParam; every other type used in this class
        // (13000, 13001, 13002 and 13004) is rejected with ERROR_INVALID_PARAMETER when jsonParam
        // is empty, e.g. getSmartDeviceBySnList with "" never reaches the service.
        if (13003 != type && 13011 != type && StringUtils.isEmpty(jsonParam)) {
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }

        AppJsBridgeService.getSmartDeviceList(type, sessionId, jsonParam, new Callback<JSONArray>() {
            @Override
            public void handle(JSONArray result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // Type 13004 replies with just the first array element as an object, or {} for
                    // an empty array, and returns before the general reply below.
                    if (type == 13004) {
                        if (result.length() > 0) {
                            jsonObject = result.getJSONObject(0);
                        }
                        callBack(onSuccess, frameName, jsonObject.toString());
                        return;
                    }

                    // Type 13011 enriches each device's basic object in place with brandTitle,
                    // manufacturerTitle, productNameTitle, onlineIconPath and offlineIconPath,
                    // taken from the plugin manager's product metadata looked up by manufacturer
                    // and productName. Devices where either value is empty, or where no metadata
                    // is found, are left as they are.
                    if (type == 13011) {
                        for (int i = 0; i < result.length(); ++i) {
                            JSONObject deviceJson = result.getJSONObject(i);
                            // getJSONObject and getString throw when basic, manufacturer or
                            // productName is missing; the catch below then ends the loop, and
                            // devices processed before the failing one keep their added fields.
                            JSONObject basicJson = deviceJson.getJSONObject("basic");
                            if (basicJson != null) {
                                String manufacturer = basicJson.getString("manufacturer");
                                String productName = basicJson.getString("productName");
                                if (!StringUtils.isEmpty(manufacturer) && !StringUtils.isEmpty(productName)) {
                                    ProductMeta productMeta = PluginManager.getInstance().getProdMeta(manufacturer, productName);
                                    if (productMeta != null) {
                                        String brandResource = productMeta.getBrandResource();
                                        String manufacturerResource = productMeta.getManufacturerResource();
                                        String title = productMeta.getTitle();
                                        String onlineIconPath = productMeta.getOnlineIconPath();
                                        String offlineIconPath = productMeta.getOfflineIconPath();
                                        basicJson.put("brandTitle", brandResource);
                                        basicJson.put("manufacturerTitle", manufacturerResource);
                                        basicJson.put("productNameTitle", title);
                                        basicJson.put("onlineIconPath", onlineIconPath);
                                        basicJson.put("offlineIconPath", offlineIconPath);
                                    }
                                }
                            }
                        }
                        Logger.info(logTag, result.toString());
                    }

                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                // Every type other than 13004 reaches this line and sends the whole array,
                // enriched or not, as a raw JS array.
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }

        });
    }

    /**
     * getOntPowerData
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getOntPowerData(String param, String frameName,
                                final String onSuccess, final String onException) {
        // The parameter object is bound from the input JSON by fastjson using field names, and the
        // result is serialized back the same way, so the field names on both sides follow the SDK
        // classes.
        GetOntPowerDataParam getOntPowerDataParam = JSON.parseObject(param, GetOntPowerDataParam.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).getOntPowerData(getOntPowerDataParam,
                new Callback<OntPowerData>() {
                    @Override
                    public void handle(OntPowerData ontPowerData) {
                        callBack(onSuccess, frameName, JSON.toJSONString(ontPowerData));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * 获取PPPoE账号信息
     *
     * @param wanName     wanName
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getPPPoEAccount(String wanName, String frameName, final String onSuccess,
                                final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getPPPoEAccount(sessionId, wanName, new Callback<PPPoEAccount>() {
            @Override
            public void handle(PPPoEAccount result) {
                // The idle time is sent as a string, and dialMode as its name, or "" when the SDK
                // gives none.
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("wanName", result.getWanName());
                    resultJson.put("account", result.getAccount());
                    resultJson.put("password", result.getPassword());
                    resultJson.put("idleTime", String.valueOf(result.getIdleTime()));
                    String dialModeStr = "";
                    if (null != result.getDialMode()) {
                        dialModeStr = result.getDialMode().getName();
                    }
                    resultJson.put("dialMode", dialModeStr);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, resultJson.toString());

            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取PPPoE拨号状态
     *
     * @param wanName     wanName
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getPPPoEDialStatus(String wanName, String frameName, final String onSuccess,
                                   final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getPPPoEDialStatus(sessionId, wanName, new Callback<PPPoEDialStatus>() {
            @Override
            public void handle(PPPoEDialStatus result) {
                JSONObject resultJson = new JSONObject();
                // Two parallel sets of fields are mapped the same way, the second with a "1"
                // suffix: the connection status as "1" or "0", and the WAN status and dial reason
                // as their names, or "" when null.
                try {
                    String connStatus = "0";
                    if (result.isConnectionStatus()) {
                        connStatus = "1";
                    }
                    resultJson.put("connectionStatus", connStatus);
                    String wanStatusStr = "";
                    if (null != result.getWanStatus()) {
                        wanStatusStr = result.getWanStatus().getName();
                    }
                    resultJson.put("wanStatus", wanStatusStr);
                    String dialReasonStr = "";
                    if (null != result.getDialReason()) {
                        dialReasonStr = result.getDialReason().getName();
                    }
                    resultJson.put("dialReason", dialReasonStr);

                    String connStatus1 = "0";
                    if (result.isConnectionStatus1()) {
                        connStatus1 = "1";
                    }
                    resultJson.put("connectionStatus1", connStatus1);
                    String wanStatusStr1 = "";
                    if (null != result.getWanStatus1()) {
                        wanStatusStr1 = result.getWanStatus1().getName();
                    }
                    resultJson.put("wanStatus1", wanStatusStr1);
                    String dialReasonStr1 = "";
                    if (null != result.getDialReason1()) {
                        dialReasonStr1 = result.getDialReason1().getName();
                    }
                    resultJson.put("dialReason1", dialReasonStr1);
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, resultJson.toString());

            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 空实现
     *
     * @param jsonParam   jsonParam
     * @param frameName   frameName
     * @param onException onException
     */
    @JavascriptInterface
    public void getPerfDataList(String jsonParam, String frameName, String onException) {
    }

    /**
     * getPonInformation
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getPonInformation(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.getPonInformation(sessionId, new Callback<PonInformation>() {
            @Override
            public void handle(PonInformation result) {
                JSONObject resultJsonObject = new JSONObject();
                try {
                    // Optical readings pass through as the SDK returns them; the key "vottage"
                    // follows the getter's spelling, so pages must use it as written.
                    resultJsonObject.put("temperature", result.getTemperature());
                    resultJsonObject.put("vottage", result.getVottage());
                    resultJsonObject.put("current", result.getCurrent());
                    resultJsonObject.put("txPower", result.getTxPower());
                    resultJsonObject.put("rxPower", result.getRxPower());
                } catch (JSONException jsonException) {
                    Logger.error(logTag, "", jsonException);
                }
                callBack(onSuccess, frameName, resultJsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getQualityIncident
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getQualityIncident(String param, String frameName,
                                   final String onSuccess, final String onException) {
        // The filter JSON is bound by fastjson, and the incident list is serialized back as a raw
        // JS array.
        QualityIncidentFilter filter = JSON.parseObject(param, QualityIncidentFilter.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).getQualityIncident(filter,
                new Callback<List<QualityIncident>>() {
                    @Override
                    public void handle(List<QualityIncident> incidentList) {
                        callBack(onSuccess, frameName, JSON.toJSONString(incidentList));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * getQualityStatistics
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getQualityStatistics(String param, String frameName,
                                     final String onSuccess, final String onException) {
        // Same binding as getQualityIncident, with a statistics filter and a statistics list in
        // reply.
        QualityStatisticsFilter filter = JSON.parseObject(param, QualityStatisticsFilter.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).getQualityStatistics(filter,
                new Callback<List<UserQualityStatistics>>() {
                    @Override
                    public void handle(List<UserQualityStatistics> statisticsList) {
                        callBack(onSuccess, frameName, JSON.toJSONString(statisticsList));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * 返回app的资源文件的路径名
     *
     * @param resourcePath path
     * @param frameName    frameName
     * @param onSuccess    回调方法 成功
     */
    @JavascriptInterface
    public void getResource(String resourcePath, String frameName, final String onSuccess) {
        // An empty path or a missing view interface is reported through onSuccess, the only
        // handler this method receives.
        if (StringUtils.isEmpty(resourcePath) || null == viewInterface) {
            handleExceptionCallback(onSuccess, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        AppJsBridgeService.getInstance(context);
        String filePath = Util.getResourcePath(resourcePath.replaceFirst("file://", ""));

        // As in getAppStyle, the host is asked for the plugin resource on the main looper only
        // when the call comes from another thread. The path it returns is passed as raw JS, so it
        // must already be a quoted string or another valid expression.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                String filePathString = viewInterface.getPluginResource(filePath);
                callBack(onSuccess, frameName, filePathString);
            });
        }
    }

    /**
     * getSelfCheckResult
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSelfCheckResult(String frameName, final String onSuccess, final String onException) {
        IControllerService controllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        controllerService.getSelfCheckResult(sessionId, new Callback<SelfCheckResult>() {
            @Override
            public void handle(SelfCheckResult result) {
                JSONObject resultObject;
                // A null result is sent as {}; otherwise the result's own JSON form is sent.
                if (null == result) {
                    resultObject = new JSONObject();
                    callBack(onSuccess, frameName, resultObject.toString());
                } else {
                    Logger.error(logTag, "getSelfCheckResult" + result.toJSONObject().toString());
                    resultObject = result.toJSONObject();
                    callBack(onSuccess, frameName, resultObject.toString());
                }

            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getSinglePointTestResultList 获取单点体验测试结果数据列表
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSinglePointTestResultList(String frameName, final String onSuccess, final String onException) {
        // Answered synchronously and, unlike the other AppJsBridgeService-backed getters, through
        // the three-argument callBack, so the list arrives as raw JS and only when frameName is
        // empty.
        callBack(onSuccess, frameName, AppJsBridgeService.getInstance(context).getSinglePointTestResultList().toString());
    }

    /**
     * 根据设备类型获取智能设备列表
     *
     * @param type        type
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSmartDeviceByClass(String type, String frameName, final String onSuccess, final String onException) {
        // Type 13001 with the class given in type; an empty type is rejected as invalid.
        getONTSmartDeviceList(13001, type, frameName, onSuccess, onException);
    }

    /**
     * 根据设备类型集合获取智能设备列表
     *
     * @param type        type
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSmartDeviceByClasses(String type, String frameName, final String onSuccess, final String onException) {
        // Type 13002 with a set of classes in type; an empty value is rejected as invalid.
        getONTSmartDeviceList(13002, type, frameName, onSuccess, onException);

    }

    /**
     * getSmartDeviceBySnList
     *
     * @param snList      snList
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSmartDeviceBySnList(String snList, String frameName, final String onSuccess, final String onException) {
        // Type 13000 is queried with the serial list text; an empty list text is rejected as
        // invalid.
        getONTSmartDeviceList(13000, snList, frameName, onSuccess, onException);
    }

    /**
     * getSupportedCheckItemList
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSupportedCheckItemList(String frameName, final String onSuccess, final String onException) {
        INetworkCheckService service = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        service.getSupportedCheckItemList(sessionId, new Callback<List<SupportedCheckItem>>() {
            @Override
            public void handle(List<SupportedCheckItem> supportedCheckItemList) {
                JSONArray supportedCheckItemListArray = new JSONArray();
                // Each item is reduced to {"checkItemId": id}; a failed put still appends the
                // empty object.
                for (SupportedCheckItem supportedCheckItem : supportedCheckItemList) {
                    JSONObject eachSupportedCheckItem = new JSONObject();
                    try {
                        eachSupportedCheckItem.put("checkItemId", supportedCheckItem.getCheckItemId());
                    } catch (JSONException e) {
                        Logger.error(logTag, "getSupportedCheckItemList JSONException");
                    }
                    supportedCheckItemListArray.put(eachSupportedCheckItem);
                }
                callBack(onSuccess, frameName, supportedCheckItemListArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取系统信息
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getSystemInfo(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getSystemInfo(sessionId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo systemInfo) {
                // Serialized with fastjson, so the reply carries the SDK class's property names.
                callBack(onSuccess, frameName, JSON.toJSONString(systemInfo));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getTenantInfo
     *
     * @param frameName frameName
     * @param onSuccess onSuccess
     */
    @JavascriptInterface
    public void getTenantInfo(final String frameName, final String onSuccess) {
        // A stored tenant JSON is returned straight away without a network call; the tenant list
        // is fetched only when nothing is stored.
        String tenantInfo = BaseSharedPreferences.getString("KEY_TENANT_INFO");
        if (!StringUtils.isEmpty(tenantInfo)) {
            callBack(onSuccess, frameName, tenantInfo);
            return;
        }
        AppJsBridgeService.getTenantInfo(new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject in) {
                // The session id doubles as the gateway MAC for matching bindONTList entries.
                String gatewayMAC = sessionId;
                String exitedTenantInfo = findTenantInfo(in, gatewayMAC);
                if (!exitedTenantInfo.equals("")) {
                    callBack(onSuccess, frameName, exitedTenantInfo);
                } else {
                    // Finding no matching tenant still counts as success, with the same
                    // empty-field object that callEmptyTenantInfo builds.
                    callBack(onSuccess, frameName, "{\"name\":\"\",\"desc\":\"\",\"customAttribute\":\"\"}");
                    Logger.error(logTag, "JSONException : TenantInfo is null ");
                }
            }

            @Override
            public void exception(ActionException exception) {
                // Fetch errors are not reported as failures; the page receives the empty tenant
                // object on onSuccess.
                callEmptyTenantInfo(onSuccess, frameName);
            }
        });
    }

    /**
     * getTestReportDetail
     *
     * @param id          id
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getTestReportDetail(String id, String frameName, final String onSuccess, final String onException) {
        // The report id is passed through unchanged; this service call takes no session id.
        HwNetopenMobileSDK.getService(IAccessInsightService.class).getTestReportDetail(id,
                new Callback<TestReport>() {
                    @Override
                    public void handle(TestReport testReport) {
                        callBack(onSuccess, frameName, JSON.toJSONString(testReport));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * getTestReportList
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getTestReportList(String param, String frameName, final String onSuccess, final String onException) {
        // The filter JSON is bound by fastjson, and the brief report list is serialized back as a
        // raw array.
        GetTestReportFilter filter = JSON.parseObject(param, GetTestReportFilter.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).getTestReportList(filter,
                new Callback<List<BriefTestReport>>() {
                    @Override
                    public void handle(List<BriefTestReport> briefTestReportList) {
                        callBack(onSuccess, frameName, JSON.toJSONString(briefTestReportList));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * getUplinkInfo
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getUplinkInfo(String frameName, final String onSuccess, final String onException) {
        // The uplink details are serialized with fastjson using the SDK class's property names.
        HwNetopenMobileSDK.getService(IControllerService.class).getUplinkInfo(sessionId, new Callback<UpLinkInfo>() {
            @Override
            public void handle(UpLinkInfo upLinkInfo) {
                callBack(onSuccess, frameName, JSON.toJSONString(upLinkInfo));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getUserLabelList
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getUserLabelList(String param, String frameName,
                                 final String onSuccess, final String onException) {
        // Same fastjson binding as the other access-insight queries, returning the label list as a
        // raw array.
        UserLabelFilter filter = JSON.parseObject(param, UserLabelFilter.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).getUserLabelList(filter,
                new Callback<List<UserLabel>>() {
                    @Override
                    public void handle(List<UserLabel> labels) {
                        callBack(onSuccess, frameName, JSON.toJSONString(labels));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * getWLANNeighbor
     *
     * @param radioType   radioType
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWLANNeighbor(String radioType, String frameName,
                                final String onSuccess, final String onException) {
        Logger.info(logTag, "HomeNetworkJSBridge getWLANNeighbor radioType:" + radioType);
        // radioType must equal an enum name exactly; anything else, including a null argument,
        // leaves radioTypeTmp null, and that null is passed to the service as is.
        RadioType radioTypeTmp = null;
        RadioType[] radioTypeList = RadioType.values();
        for (int i = 0; i < radioTypeList.length; i++) {
            if (radioTypeList[i].name().equals(radioType)) {
                radioTypeTmp = radioTypeList[i];
                break;
            }
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getWLANNeighbor(sessionId, radioTypeTmp, new Callback<List<WLANNeighborInfo>>() {
            @Override
            public void handle(List<WLANNeighborInfo> neighborInfos) {
                JSONArray resultArray = new JSONArray();
                try {
                    // Each neighbor becomes {ssidName, bssId, networkType, channel, rssi,
                    // standard}; a JSON error stops the reply and is only logged.
                    for (WLANNeighborInfo neighborInfo : neighborInfos) {
                        JSONObject obj = new JSONObject();
                        obj.put("ssidName", neighborInfo.getSsidName());
                        obj.put("bssId", neighborInfo.getBSsid());
                        obj.put("networkType", neighborInfo.getNetworkType());
                        obj.put("channel", neighborInfo.getChannel());
                        obj.put("rssi", neighborInfo.getRssi());
                        obj.put("standard", neighborInfo.getStandard());
                        resultArray.put(obj);
                    }
                    callBack(onSuccess, frameName, resultArray.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException in getWLANNeighbor", e);
                }
            }

            @Override
            public void exception(ActionException exception) {
                Logger.info(logTag, "getWLANNeighbor exception");
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 获取所有WiFi信息
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWiFiInfoAll(String frameName, final String onSuccess, final String onException) {
        // The whole Wi-Fi configuration is serialized with fastjson and sent as an object literal.
        HwNetopenMobileSDK.getService(IControllerService.class).getWiFiInfoAll(sessionId,
                new Callback<WiFiInfoAll>() {
                    @Override
                    public void handle(WiFiInfoAll wiFiInfoAll) {
                        callBack(onSuccess, frameName, JSON.toJSONString(wiFiInfoAll));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * 获取wifi信息 ssid，密码等
     *
     * @param index       index
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWifiInfo(String index, String frameName, final String onSuccess,
                            final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // index must be an integer string; Integer.parseInt also throws NumberFormatException for
        // null, so a missing index is reported as invalid.
        int idx;
        try {
            idx = Integer.parseInt(index);
        } catch (NumberFormatException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        service.getWifiInfo(sessionId, idx, new Callback<WifiInfo>() {
            @Override
            public void handle(WifiInfo result) {
                JSONObject resultJson = new JSONObject();
                try {
                    // encrypt is sent as the mode's index, powerLevel and channel as strings, and
                    // each boolean as "1" or "0"; frequencyWidth and standard pass through
                    // unchanged.
                    resultJson.put("ssid", result.getSsid());
                    resultJson.put("password", result.getPassword());
                    resultJson.put("encrypt", result.getEncrypt().getIndex());
                    resultJson.put("powerLevel", String.valueOf(result.getPowerLevel()));
                    resultJson.put("channel", String.valueOf(result.getChannel()));
                    String isEnable = "0";
                    if (result.isEnable()) {
                        isEnable = "1";
                    }
                    resultJson.put("enable", isEnable);
                    String ssidAdvertisementEnabled = "0";
                    if (result.isSsidAdvertisementEnabled()) {
                        ssidAdvertisementEnabled = "1";
                    }
                    resultJson.put("ssidAdvertisementEnabled", ssidAdvertisementEnabled);

                    String autoChannelEnable = "0";
                    if (result.isAutoChannelEnable()) {
                        autoChannelEnable = "1";
                    }
                    resultJson.put("autoChannelEnable", autoChannelEnable);
                    resultJson.put("frequencyWidth", result.getFrequencyWidth());
                    resultJson.put("standard", result.getStandard());
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException", e);
                }
                callBack(onSuccess, frameName, resultJson.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getWifiList
     *
     * @param onSuccess successFunName
     */
    @JavascriptInterface
    public void getWifiList(String onSuccess) {
        Logger.info(logTag, "currentWifiInfo ->");
        // Local scan results from WifiUtil, sent as a quoted JSON array string.
        WifiUtil wifiUtil = new WifiUtil(context);
        JSONArray list = wifiUtil.getAllNetWorkList();
        callBack(onSuccess, list.toString());
    }

    /**
     * getWifiTestSetting
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWifiTestSetting(String frameName, final String onSuccess, final String onException) {
        // Answered synchronously from AppJsBridgeService, as a quoted string.
        callBack(onSuccess, AppJsBridgeService.getInstance(context).getWifiTestSetting().toString());
    }

    /**
     * 获取WiFi定时开关配置信息
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWifiTimer(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getWifiTimer(sessionId, new Callback<WifiTimer>() {
            @Override
            public void handle(WifiTimer wifiTimer) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // enable becomes "1" or "0"; the start and end times pass through as the SDK
                    // gives them.
                    String isEnabled = "0";
                    if (wifiTimer.isEnabled()) {
                        isEnabled = "1";
                    }
                    jsonObject.put("enable", isEnabled);
                    jsonObject.put("startTime", wifiTimer.getStartTime());
                    jsonObject.put("endTime", wifiTimer.getEndTime());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getWifiTransmitPowerLevel
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWifiTransmitPowerLevel(String frameName, final String onSuccess,
                                          final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.getWifiTransmitPowerLevel(sessionId, new Callback<WifiTransmitPowerLevel>() {
            @Override
            public void handle(WifiTransmitPowerLevel result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // The level is sent as its PowerLevel enum name, the same text that
                    // setWifiTransmitPowerLevel accepts.
                    jsonObject.put("wifiTransmitPowerLevel", result.getPowerLevel().name());
                } catch (JSONException jsonException) {
                    Logger.error(logTag, "JSONException", jsonException);
                }
                callBack(onSuccess, frameName, jsonObject.toString());

            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * getWirelessAccessPointList
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void getWirelessAccessPointList(String frameName, final String onSuccess, final String onException) {
        Logger.info(logTag, "getWirelessAccessPointList begin");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.getWirelessAccessPointList(sessionId, new Callback<List<WirelessAccessPoint>>() {
            @Override
            public void handle(List<WirelessAccessPoint> wirelessAccessPointList) {
                JSONArray jsonArray = new JSONArray();
                // Each access point's own toJSONObject form goes into the array unchanged.
                for (WirelessAccessPoint wirelessAccessPoint : wirelessAccessPointList) {
                    jsonArray.put(wirelessAccessPoint.toJSONObject());
                }
                String result = jsonArray.toString();
                Logger.info(logTag, "getWirelessAccessPointList result: " + result);
                callBack(onSuccess, frameName, result);
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, String.valueOf(exception));
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 异常错误码的默认调用
     *
     * @param onFail    错误回调方法
     * @param frameName frameName
     * @param exception 异常
     */
    public void handleExceptionCallback(String onFail, String frameName, ActionException exception) {
        // Builds the standard failure body {"errCode": code, "errMsg": message} from the exception
        // and delivers it with the three-argument callBack, so it follows that method's rules for
        // empty names and non-empty frames.
        JSONObject result = new JSONObject();
        try {
            result.put("errCode", exception.getErrorCode());
            result.put("errMsg", exception.getErrorMessage());
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(onFail, frameName, result.toString());
    }

    /**
     * 正确返回的默认调用
     *
     * @param onSuccess 成功
     * @param frameName frameName
     */
    public void handleSimpleCorrectCallback(String onSuccess, String frameName) {
        // Standard success body for operations whose SDK result holds nothing the page needs; the
        // code is the string "0", not a number.
        JSONObject result = new JSONObject();
        try {
            result.put("errCode", "0");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(onSuccess, frameName, result.toString());
    }

    /**
     * 隐藏头部标题
     */
    @JavascriptInterface
    public void hideTitleBar() {
        // Ignored without a reply when there is no view interface.
        if (null != viewInterface) {
            viewInterface.hideActivityTitleBar();
        }
    }

    /**
     * 隐藏进度条
     */
    @JavascriptInterface
    public void iBridgeHideProgress() {
        Logger.info("zdez", "iBridgeHideProgress");
        if (null == viewInterface) {
            return;
        }
        viewInterface.hideProgress();
    }

    @JavascriptInterface
    public void iBridgeLog(String tag, String msg) {
        // Writes the page's message at debug level under the tag the page chooses.
        Logger.debug(tag, msg);
    }

    /**
     * 打印标签
     *
     * @param content 打印内容，json格式的字符串
     */
    @JavascriptInterface
    public void iBridgePrintLabel(String content) {
        Logger.info("zdez", "iBridgePrintLabel : " + content);
        if (null == viewInterface) {
            return;
        }
        // The content text is handed to the host without being parsed here.
        viewInterface.printLabel(content);
    }

    /**
     * 显示进度条
     *
     * @param title    title
     * @param msg      msg
     * @param progress progress
     */
    @JavascriptInterface
    public void iBridgeShowProgress(String title, String msg, String progress) {
        Logger.info("zdez", "iBridgeShowProgress : " + title + ", msg " + msg + ", progress " + progress);
        if (null == viewInterface) {
            return;
        }

        // A progress value that is not an integer is logged and shown as 0; e.g. "45" shows 45,
        // while "45%" shows 0.
        int intProgress = 0;
        try {
            intProgress = Integer.parseInt(progress);
        } catch (NumberFormatException e) {
            Logger.error(logTag, String.valueOf(e));
        }
        viewInterface.showProgress(title, msg, intProgress);
    }

    /**
     * invoke
     *
     * @param serviceName  serviceName
     * @param methodName   methodName
     * @param inputJsonStr inputJsonStr
     * @param frameName    frameName
     * @param onSuccess    onSuccess
     * @param onException  onException
     */
    @JavascriptInterface
    public void invoke(String serviceName, String methodName, String inputJsonStr,
                       String frameName, final String onSuccess, final String onException) {
        // Targets the stored deviceID rather than sessionId, passing the service name, method name
        // and input JSON text straight to the controller service's generic invoke.
        String deviceId = BaseSharedPreferences.getString("deviceID");
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.invoke(deviceId, serviceName, methodName, inputJsonStr, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                // The SDK's own error is replaced by the fixed code "-5", so the page receives
                // "-5" whatever the underlying error was.
                handleExceptionCallback(onException, frameName, new ActionException("-5"));
            }
        });
    }

    /**
     * 返回版本开关
     *
     * @param onSuccess onSuccess
     */
    @JavascriptInterface
    public void isBatelcoVersion(String onSuccess) {
        // Answers only when called off the main thread, by posting the lookup to the main looper;
        // JS bridge calls normally arrive on a background thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                callBatelcoVersion(onSuccess);
            });
        }
    }

    /**
     * judgeLocalNetwork
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void judgeLocalNetwork(String frameName, final String onSuccess, final String onException) {
        Logger.info(logTag, "judgeLocalNetwork -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.judgeLocalNetwork(sessionId, new Callback<LocalNetworkInfo>() {
            @Override
            public void handle(LocalNetworkInfo result) {
                JSONObject jsonObject = new JSONObject();
                // A null result is sent as {}; otherwise the reply holds localNetworkStatus plus
                // needLoginGateway, which is taken from the login-gateway status.
                if (null != result) {
                    try {
                        jsonObject.put("localNetworkStatus", result.getLocalNetworkStatus());
                        jsonObject.put("needLoginGateway", result.getLoginGatewayStatus());
                    } catch (JSONException e) {
                        Logger.debug(logTag, "", e);
                    }
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * jumpSwitchWifiPage
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void jumpSwitchWifiPage(String frameName, final String onSuccess,
                                   final String onException) {
        // The native service is cached before the view-interface check, so even a rejected call
        // leaves it initialized.
        if (null == nativeNetworkService) {
            nativeNetworkService = HwNetopenMobileSDK.getService(INativeNetworkService.class);
        }
        if (null == viewInterface) {
            // Without a view interface the failure function receives {} rather than an errCode
            // object.
            callBack(onException, frameName, new JSONObject().toString());
            return;
        }
        // The page's reply comes only from the host's switchWifi callback: the network switched to
        // as JSON, or {} when the result is null.
        viewInterface.switchWifi(new Callback<NativeWifiInfo>() {
            @Override
            public void handle(NativeWifiInfo result) {
                JSONObject resultObject;
                if (null == result) {
                    resultObject = new JSONObject();
                    callBack(onSuccess, frameName, resultObject.toString());
                } else {
                    Logger.error(logTag, "jumpSwitchWifiPage" + result.toJSONObject().toString());
                    resultObject = result.toJSONObject();
                    callBack(onSuccess, frameName, resultObject.toString());
                }

            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });

        // The native service's own jump is started as well; its result and errors are dropped, so
        // it never produces a reply.
        nativeNetworkService.jumpSwitchWifiPage(new Callback<NativeWifiInfo>() {
            @Override
            public void handle(NativeWifiInfo result) {
            }

            @Override
            public void exception(ActionException exception) {
            }
        });
    }

    /**
     * loginGateway
     *
     * @param jsonParam   jsonParam
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void loginGateway(String jsonParam, String frameName, final String onSuccess,
                             final String onException) {
        Logger.info(logTag, "loginGateway -> onSuccess = " + onSuccess + ", frameName = " + frameName);
        // Account and password default to "" and stay empty when the JSON is invalid, so the login
        // request is still sent, with empty credentials. The gateway login takes only the
        // credentials, not the session id.
        String accountStr = "";
        String passwordStr = "";
        try {
            JSONObject UserJsonObject = new JSONObject(jsonParam);
            accountStr = UserJsonObject.optString("account");
            passwordStr = UserJsonObject.optString("password");
        } catch (JSONException jsonException) {
            Logger.error(logTag, "");
        }
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        LoginGatewayParam param = new LoginGatewayParam();
        param.setGatewayAdminAccount(accountStr);
        param.setGatewayAdminPassword(passwordStr);
        iControllerService.loginGateway(param, new Callback<LoginGatewayResult>() {
            @Override
            public void handle(LoginGatewayResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * Guards point-test reporting: startTestAtPoint clears it, while stopTestAtPoint and destroy
     * set it, so that timer ticks stop sending results.
     */
    private boolean stopped = false;

    @Override
    public boolean onKeyPressed(KeyEvent event) {
        Logger.debug("zdez", "JS bridge onKeyPressed " + event.getKeyCode() + " listener " + backKeyListener);
        // Only the back key is handled, and only when the page has registered a listener; the
        // listener is called with an empty quoted string, and true is returned so the key is
        // consumed. Any other key, or no listener, returns false and leaves the default handling
        // in place.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (!StringUtils.isEmpty(backKeyListener)) {
                callBack(backKeyListener, "");
                return true;
            }
        }

        return false;
    }

    /**
     * javascript 打开Activity指定对应页面
     *
     * @param message     message
     * @param frameName   frameName
     * @param onException onException
     */
    @JavascriptInterface
    public void openActivity(String message, String frameName, String onException) {
        // A missing view interface is reported before the message is parsed.
        if (null == viewInterface) {
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(message);
            // getString throws when target is absent, which leads to the catch and ends in
            // ERROR_INVALID_PARAMETER; an empty target ends the same way.
            String actTarget = jsonObject.getString("target");
            if (!StringUtils.isEmpty(actTarget)) {
                // Names are matched after upper-casing: "findDevice" maps to FIND_SMART_DEVICE,
                // and both "myFamilyNet" and "myHomeDevice" map to MY_NETWORK.
                String targetName = actTarget.toUpperCase(Locale.getDefault());
                AppViewInterface.ActivityTarget target = null;

                switch (targetName) {
                    case "SMARTDEVIVCELIST":
                        target = AppViewInterface.ActivityTarget.SMART_DEVCIE;
                        break;
                    case "FINDDEVICE":
                        target = AppViewInterface.ActivityTarget.FIND_SMART_DEVICE;
                        break;
                    case "APPSTORE":
                        target = AppViewInterface.ActivityTarget.APP_STORE;
                        break;
                    case "MYFAMILYNET":
                    case "MYHOMEDEVICE":
                        target = AppViewInterface.ActivityTarget.MY_NETWORK;
                        break;
                    default:
                        break;
                }

                if (null != target) {
                    viewInterface.openActivity(target);
                } else {
                    // A name with no enum match is passed to the host's string overload in its
                    // original case.
                    viewInterface.openActivity(actTarget);
                }

                // Success is reported as {"errCode":"0"} on onException, the only handler this
                // method receives, so the page reads errCode to tell the outcomes apart.
                handleSimpleCorrectCallback(onException, frameName);
                return;
            }
        } catch (JSONException e) {
            Logger.error(logTag, SafeText.safeExceptionLog(e));
        }
        handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
    }

    /**
     * @param url       url
     * @param title     title
     * @param frameName frameName
     * @param onFailure onFailure
     */
    @JavascriptInterface
    public void openURL(String url, String title, String frameName, String onFailure) {
        // An empty url or a missing view interface is rejected at once.
        if (StringUtils.isEmpty(url) || (viewInterface == null)) {
            handleExceptionCallback(onFailure, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }

        // The new page is built on the main looper: a fresh HwWebView with its own bridge that
        // shares this session and view interface, registered both as the JS interface and as the
        // key listener. When the call is already on the main thread, nothing is opened and only
        // the handler is logged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // 打开带有增值应用webView的wrapper界面
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(() -> {
                final HwWebView webView = new HwWebView(context);
                webView.init();
                // The new bridge comes from the four-argument constructor, so it has its own
                // socket client, point-test timer and back-key listener.
                HomeNetworkJSBridge jsbridge = new HomeNetworkJSBridge(context, webView,
                        sessionId, viewInterface);
                webView.setJavascriptInterface(jsbridge);
                webView.setKeyPressedListener(jsbridge);
                webView.clearCache(true);
                webView.loadUrl(url.startsWith("file://") ? url : "file://" + url);
                Logger.debug(logTag, url);
                viewInterface.openWebView(webView, title);
            });
        } else {
            Logger.info(logTag, "handler:" + handler);
        }

        // 异步打开，此处只返回是否可以打开
        handleSimpleCorrectCallback(onFailure, frameName); // 可打开
    }

    /**
     * queryAllWanBasicInfo
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryAllWanBasicInfo(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.queryAllWanBasicInfo(sessionId, new Callback<List<WanBasicInfo>>() {
            @Override
            public void handle(List<WanBasicInfo> result) {
                JSONArray resultJsonArray = new JSONArray();
                try {
                    // Each WAN becomes {index as a string, wanDescription}; a JSON error aborts
                    // the reply and is only logged.
                    for (WanBasicInfo wanBasicInfo : result) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("index", String.valueOf(wanBasicInfo.getIndex()));
                        jsonObject.put("wanDescription", wanBasicInfo.getWanDescription());
                        resultJsonArray.put(jsonObject);
                    }
                    callBack(onSuccess, frameName, resultJsonArray.toString());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * queryLanDeviceCount
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryLanDeviceCount(String frameName, final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.queryLanDeviceCount(sessionId, new Callback<LanDeviceCount>() {
            @Override
            public void handle(LanDeviceCount result) {
                // The count text is inserted as raw JS, so a numeric count such as 5 runs
                // onSuccess(5), and the page receives a number.
                callBack(onSuccess, frameName, String.valueOf(result.getCount()));
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 本地局域网接口获取lan口设备列表
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryLanDeviceList(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.queryLanDeviceList(sessionId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> result) {
                JSONArray resultArray = new JSONArray();
                try {
                    // Fields are renamed for the page (name to lanDeviceName, mac to
                    // lanDeviceMac); a JSON error stops the loop, but the devices added so far are
                    // still sent.
                    for (LanDevice lanDevice : result) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lanDeviceName", lanDevice.getName());
                        jsonObject.put("lanDeviceMac", lanDevice.getMac());
                        jsonObject.put("ip", lanDevice.getIp());
                        jsonObject.put("connectInterface", lanDevice.getConnectInterface());
                        jsonObject.put("speedupState", lanDevice.getSpeedupState());
                        jsonObject.put("powerLevel", lanDevice.getPowerLevel());
                        jsonObject.put("onlineTime", lanDevice.getOnlineTime());
                        jsonObject.put("apMac", lanDevice.getApMac());
                        resultArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    Logger.error(logTag, "queryLanDeviceList error", e);
                }
                callBack(onSuccess, frameName, resultArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                // Builds the same errCode/errMsg body as handleExceptionCallback, inline.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode", exception.getErrorCode());
                    jsonObject.put("errMsg", exception.getErrorMessage());
                } catch (JSONException e) {
                    Logger.error(logTag, "queryLanDeviceList error", e);
                }
                callBack(onException, frameName, jsonObject.toString());
            }
        });
    }

    /**
     * queryLanDeviceListEx
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryLanDeviceListEx(String frameName, final String onSuccess,
                                     final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.queryLanDeviceListEx(sessionId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDeviceList) {
                // A null or empty list is sent as {}, while a non-empty one is an array, so pages
                // must accept both shapes.
                if (null == lanDeviceList || lanDeviceList.isEmpty()) {
                    callBack(onSuccess, frameName, new JSONObject().toString());
                    return;
                }
                Logger.info(logTag, "queryLanDeviceListEx" + lanDeviceList.toString());
                JSONArray resultJsonArray = new JSONArray();
                for (LanDevice lanDevice : lanDeviceList) {
                    JSONObject jsonObject = new JSONObject();
                    // All fields of one device are put inside a single try, so a JSON error drops
                    // only that device and the rest of the list is still sent.
                    try {
                        jsonObject.put("name", lanDevice.getName());
                        jsonObject.put("apType", lanDevice.getApDeviceType());
                        jsonObject.put("ip", lanDevice.getIp());
                        jsonObject.put("mac", lanDevice.getMac());
                        jsonObject.put("connectInterface", lanDevice.getConnectInterface());
                        jsonObject.put("powerLevel", lanDevice.getPowerLevel());
                        jsonObject.put("onlineTime", lanDevice.getOnlineTime());
                        jsonObject.put("speedupState", lanDevice.getSpeedupState());
                        jsonObject.put("apMac", lanDevice.getApMac());
                        jsonObject.put("upSpeed", lanDevice.getUpSpeed());
                        jsonObject.put("downSpeed", lanDevice.getDownSpeed());
                        jsonObject.put("isInBlackList", lanDevice.isBlackList());
                        jsonObject.put("upLimitSpeed", lanDevice.getUpLimitSpeed());
                        jsonObject.put("downLimitSpeed", lanDevice.getDownLimitSpeed());
                        jsonObject.put("online", lanDevice.isOnline());
                        jsonObject.put("downlinkNegotiationRate", lanDevice.getDownLinkNegotiationRate());
                        jsonObject.put("uplinkNegotiationRate", lanDevice.getUpLinkNegotiationRate());
                        jsonObject.put("isAp", lanDevice.isAp());
                        jsonObject.put("lastOnlineTime", lanDevice.getLastOnlineTime());
                        jsonObject.put("lastOfflineTime", lanDevice.getLastOfflineTime());
                        jsonObject.put("lanMac", lanDevice.getLanMac());
                        resultJsonArray.put(jsonObject);
                    } catch (JSONException e) {
                        Logger.error(logTag, "JSONException", e);
                    }
                }
                callBack(onSuccess, frameName, resultJsonArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * queryWanDetailInfoByName
     *
     * @param wanName     wanName
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryWanDetailInfoByName(String wanName, String frameName,
                                         final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.queryWanDetailInfoByName(sessionId, wanName, new Callback<WanDetailInfo>() {
            @Override
            public void handle(WanDetailInfo result) {
                JSONObject jsonObject = new JSONObject();
                try {
                    // vlanId and ieee8021p are turned into strings; the other WAN fields,
                    // including the IPv6 ones, pass through as returned.
                    jsonObject.put("index", result.getIndex());
                    jsonObject.put("ifName", result.getIfName());
                    jsonObject.put("serviceList", result.getServiceList());
                    jsonObject.put("connectionType", result.getConnectionType());
                    jsonObject.put("vlanId", String.valueOf(result.getVlanId()));
                    jsonObject.put("ieee8021p", String.valueOf(result.getIeee8021p()));
                    jsonObject.put("connectionStatus", result.getConnectionStatus());
                    jsonObject.put("ipAddress", result.getIpAddress());
                    jsonObject.put("subNetMask", result.getSubNetMask());
                    jsonObject.put("gateway", result.getGateway());
                    jsonObject.put("dns1", result.getDns1());
                    jsonObject.put("dns2", result.getDns2());
                    jsonObject.put("ipv6ConnectionStatus", result.getIpv6ConnectionStatus());
                    jsonObject.put("ipv6IpAddress", result.getIpv6IpAddress());
                    jsonObject.put("ipv6PrefixLength", result.getIpv6PrefixLength());
                    jsonObject.put("ipv6Gateway", result.getIpv6Gateway());
                    jsonObject.put("ipv6Dns1", result.getIpv6Dns1());
                    jsonObject.put("ipv6Dns2", result.getIpv6Dns2());
                    jsonObject.put("ipv6Prifix", result.getIpv6Prifix());
                    jsonObject.put("ipProtocol", result.getIpProtocol());
                } catch (JSONException e) {
                    Logger.error(logTag, "", e);
                }
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * queryWifiDeviceList
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryWifiDeviceList(String frameName, final String onSuccess, final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        iControllerService.queryWifiDeviceList(sessionId, new Callback<List<WifiDevice>>() {
            @Override
            public void handle(List<WifiDevice> result) {
                JSONArray resultArray = new JSONArray();
                try {
                    // Each device becomes {wifiDeviceMac, ip, ssidName, powerLevel}; a JSON error
                    // stops the loop and sends what has been built so far.
                    for (WifiDevice wifiDevice : result) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("wifiDeviceMac", wifiDevice.getMac());
                        jsonObject.put("ip", wifiDevice.getIp());
                        jsonObject.put("ssidName", wifiDevice.getSsid());
                        jsonObject.put("powerLevel", wifiDevice.getPowerLevel());
                        resultArray.put(jsonObject);
                    }
                } catch (JSONException e) {
                    Logger.error(logTag, "queryWifiDeviceList error", e);
                }
                callBack(onSuccess, frameName, resultArray.toString());
            }

            @Override
            public void exception(ActionException exception) {
                // Builds the standard errCode/errMsg body inline rather than through
                // handleExceptionCallback.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("errCode", exception.getErrorCode());
                    jsonObject.put("errMsg", exception.getErrorMessage());
                } catch (JSONException e) {
                    Logger.error(logTag, "queryWifiDeviceList error", e);
                }
                callBack(onException, frameName, jsonObject.toString());
            }
        });
    }

    /**
     * queryWifiTestRoomList 查询Wi-Fi测试房间
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void queryWifiTestRoomList(String frameName, final String onSuccess, final String onException) {
        // Answered synchronously from AppJsBridgeService, as a quoted string.
        callBack(onSuccess, AppJsBridgeService.getInstance(context).queryWifiTestRoomList().toString());
    }

    /**
     * 重命名SSID
     *
     * @param ssidName    修改信息
     * @param frameName   frameName
     * @param onSuccess   onSuccess 成功回调
     * @param onException onException 失败回调
     */
    @JavascriptInterface
    public void rename(String ssidName, String frameName, final String onSuccess,
                       final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        // Only the SSID name text is sent along with the session; success carries no data.
        service.rename(sessionId, ssidName, new Callback<RenameResult>() {
            @Override
            public void handle(RenameResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 重命名lan口设备名称
     *
     * @param deviceMac   deviceMac
     * @param name        name
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void renameLanDevice(String deviceMac, String name, String frameName,
                                final String onSuccess, final String onException) {
        // The MAC and the new name are set on a LanDevice; its other fields keep their defaults.
        LanDevice param = new LanDevice();
        param.setMac(deviceMac);
        param.setName(name);
        HwNetopenMobileSDK.getService(IControllerService.class).renameLanDevice(sessionId, param,
                new Callback<RenameLanDeviceResult>() {
                    @Override
                    public void handle(RenameLanDeviceResult renameLanDeviceResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException actionException) {
                        handleExceptionCallback(onException, frameName, actionException);
                    }
                });
    }

    /**
     * saveComprehensiveEvaluationResult 保存综合评估结果数据
     *
     * @param evaluationResult evaluationResult
     * @param frameName        frameName
     * @param onSuccess        onSuccess
     * @param onException      onException
     */
    @JavascriptInterface
    public void saveComprehensiveEvaluationResult(String evaluationResult, String frameName, final String onSuccess,
                                                  final String onException) {
        // Same flow as createWifiTestRoom: a null object is passed on when parsing fails, and the
        // synchronous answer is sent as a quoted string.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(evaluationResult);
        } catch (JSONException e1) {
            Logger.error(logTag, "saveComprehensiveEvaluationResult JSONException");
        }
        callBack(onSuccess, AppJsBridgeService.getInstance(context).saveComprehensiveEvaluationResult(jsonObject).toString());
    }

    /**
     * 分享图片
     * 图片格式.jpg
     *
     * @param imgPath imgPath
     */
    @JavascriptInterface
    public void saveEvaluationPicture(String imgPath, String frameName, final String onSuccess,
                                      final String onException) {

        // Image decoding and file writing run on a worker thread from ThreadUtils; the results
        // come back through ShareImageTask's callbacks.
        ThreadUtils.execute(new ShareImageTask(imgPath, frameName, onSuccess, onException));
    }

    /**
     * saveTestReport
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void saveTestReport(String param, String frameName, final String onSuccess,
                               final String onException) {
        // The report JSON is bound into a TestReport by fastjson, and the save result is
        // serialized back the same way.
        TestReport testReport = JSON.parseObject(param, TestReport.class);
        HwNetopenMobileSDK.getService(IAccessInsightService.class).saveTestReport(testReport,
                new Callback<BaseResult>() {
                    @Override
                    public void handle(BaseResult baseResult) {
                        callBack(onSuccess, frameName, JSON.toJSONString(baseResult));
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * 扫码
     *
     * @param onSuccess onSuccess
     * @param onFailure onFailure
     */
    @JavascriptInterface
    public void scan(String onSuccess, final String onFailure) {
        // The scan result's JSON arrives as a quoted string; failures send the exception's text
        // rather than an errCode object.
        viewInterface.scan(new Callback<ScannerResult>() {
            @Override
            public void handle(ScannerResult result) {
                callBack(onSuccess, result.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "scan error", exception);
                callBack(onFailure, exception.toString());
            }
        });
    }

    /**
     * 扫描条形码
     *
     * @param onSuccess onSuccess
     * @param onFailure onFailure
     */
    @JavascriptInterface
    public void scanBarcode(String onSuccess, final String onFailure) {
        // Same delivery as scan, for barcode scanning.
        viewInterface.scanBarcode(new Callback<ScannerResult>() {
            @Override
            public void handle(ScannerResult result) {
                callBack(onSuccess, result.toJSONObject().toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "scanBarcode error", exception);
                callBack(onFailure, exception.toString());
            }
        });
    }

    /**
     * segmentGetTestConfig
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void segmentGetTestConfig(final String frameName, final String onSuccess, final String onException) {
        // The configuration JSON is sent raw; errors are logged and then reported in the standard
        // form.
        AppJsBridgeService.getSegmentSpeedTestConfigManagement(new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getSegmentSpeedTestConfigManagement error");
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * segmentGetTestHistoryRecord
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void segmentGetTestHistoryRecord(String param, final String frameName,
                                            final String onSuccess, final String onException) {
        // The query text is handed to AppJsBridgeService without being parsed here.
        AppJsBridgeService.getSegmentSpeedTestHistoryRecord(param, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "getSegmentSpeedTestHistoryRecord error");
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * segmentSaveTestRecord
     *
     * @param jsonParam   jsonParam
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void segmentSaveTestRecord(String jsonParam, final String frameName,
                                      final String onSuccess, final String onException) {
        // The record JSON text is handed to AppJsBridgeService unparsed, and its answer is sent
        // raw.
        AppJsBridgeService.saveSegmentSpeedTestRecord(jsonParam, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                callBack(onSuccess, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "saveSegmentSpeedTestRecord error");
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * setApChannel
     *
     * @param paramString {
     *                    "channel":"1",
     *                    "apMac":"000000000001",
     *                    "radioType":"TWO_DOT_FOUR"
     *                    }
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setApChannel(String paramString, String frameName,
                             final String onSuccess, final String onException) {
        // radioType must exactly match an enum constant name such as TWO_DOT_FOUR; otherwise the
        // call fails before the SDK, with an ActionException built from the text "radioType is
        // null".
        ApChannelInfo param = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            String apMac = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            RadioType radioTypeTmp = null;
            RadioType[] radioTypeList = RadioType.values();
            for (int i = 0; i < radioTypeList.length; i++) {
                if (radioTypeList[i].name().equals(radioType)) {
                    radioTypeTmp = radioTypeList[i];
                    break;
                }
            }
            if (null == radioTypeTmp) {
                Logger.error(logTag, "radioType is null");
                handleExceptionCallback(onException, frameName, new ActionException("radioType is null"));
                return;
            }
            // apMac and channel are read with optString, so missing keys become "" and are sent
            // that way.
            String channel = jsonObject.optString("channel");
            param.setApMac(apMac);
            param.setRadioType(radioTypeTmp);
            param.setChannel(channel);
        } catch (JSONException jsonException) {
            Logger.error(logTag, "", jsonException);
            // A JSON parse failure is reported through an ActionException built from the parser's
            // message.
            handleExceptionCallback(onException, frameName, new ActionException(jsonException.getMessage()));
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setApChannel(sessionId, param,
                new Callback<SetApChannelResult>() {
                    @Override
                    public void handle(SetApChannelResult setApChannelResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * setApChannelAuto
     *
     * @param paramString {
     *                    "apMac":"000000000001",
     *                    "radioType":"TWO_DOT_FOUR",
     *                    "mode":"NO"
     *                    }
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setApChannelAuto(String paramString, String frameName,
                                 final String onSuccess, final String onException) {
        ApChannelInfo param = new ApChannelInfo();
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            String apMac = jsonObject.optString("apMac");
            String radioType = jsonObject.optString("radioType");
            RadioType radioTypeTmp = null;
            RadioType[] radioTypeList = RadioType.values();
            for (int i = 0; i < radioTypeList.length; i++) {
                if (radioTypeList[i].name().equals(radioType)) {
                    radioTypeTmp = radioTypeList[i];
                    break;
                }
            }
            // mode is matched against the Mode enum names in the same way as radioType. radioType
            // is checked first, so when both are wrong only the radioType error is reported.
            String mode = jsonObject.optString("mode");
            Mode modeTmp = null;
            Mode[] modeList = Mode.values();
            for (int i = 0; i < modeList.length; i++) {
                if (modeList[i].name().equals(mode)) {
                    modeTmp = modeList[i];
                    break;
                }
            }
            if (null == radioTypeTmp) {
                Logger.error(logTag, "radioType is null");
                handleExceptionCallback(onException, frameName, new ActionException("radioType is null"));
                return;
            }
            if (null == modeTmp) {
                Logger.error(logTag, "mode is null");
                handleExceptionCallback(onException, frameName, new ActionException("mode is null"));
                return;
            }
            param.setApMac(apMac);
            param.setRadioType(radioTypeTmp);
            param.setMode(modeTmp);
        } catch (JSONException jsonException) {
            Logger.error(logTag, "", jsonException);
            handleExceptionCallback(onException, frameName, new ActionException(jsonException.getMessage()));
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setApChannelAuto(sessionId, param,
                new Callback<SetApChannelAutoResult>() {
                    @Override
                    public void handle(SetApChannelAutoResult setApChannelAutoResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * setBackKeyPressedListener
     *
     * @param listener listener
     */
    @JavascriptInterface
    public void setBackKeyPressedListener(String listener) {
        Logger.debug("zdez", "setBackKeyPressedListener " + listener);
        // Replaces any earlier listener; an empty or null name turns the back-key override off.
        backKeyListener = listener;
    }

    /**
     * 设置状态栏样式
     *
     * @param params    params
     * @param onFailure error handler
     */
    @JavascriptInterface
    public void setBarStyle(String params, String onFailure) {
        try {
            // isBarFontBlackColor defaults to false when absent.
            JSONObject jsonObj = new JSONObject(params);
            String color = jsonObj.optString("barBackgroundColor");
            boolean isDark = jsonObj.optBoolean("isBarFontBlackColor");
            // Applied on the main looper when called from another thread, and the host's boolean
            // result decides the reply, which goes to onFailure either way: {"errCode":"0"} on
            // success or error "-1". A call made on the main thread does nothing.
            if (Looper.myLooper() != Looper.getMainLooper()) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (!viewInterface.setBarStyle(color, isDark)) {
                        handleExceptionCallback(onFailure, "", new ActionException("-1"));
                    } else {
                        handleSimpleCorrectCallback(onFailure, "");
                    }
                });
            }
        } catch (JSONException e) {
            handleExceptionCallback(onFailure, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        }
    }

    /**
     * setGatewayAcsStart
     *
     * @param paramString {"radioType":"TWO_DOT_FOUR"}
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setGatewayAcsStart(String paramString,
                                   String frameName, final String onSuccess, final String onException) {
        // Unlike setApChannel, an unknown radioType or even invalid JSON does not stop the
        // request: the param is sent without a radio type, with only a log entry for the JSON
        // error.
        SetGatewayAcsStartParam param = new SetGatewayAcsStartParam();
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            String radioType = jsonObject.optString("radioType");
            RadioType[] radioTypeList = RadioType.values();
            for (int i = 0; i < radioTypeList.length; i++) {
                if (radioTypeList[i].name().equals(radioType)) {
                    param.setRadioType(radioTypeList[i]);
                    break;
                }
            }
        } catch (JSONException e) {
            Logger.error(logTag, "setGatewayAcsStart JSONException", e);
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setGatewayAcsStart(sessionId, param,
                new Callback<SetGatewayAcsStartResult>() {
                    @Override
                    public void handle(SetGatewayAcsStartResult setGatewayAcsStartResult) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * {"ssid":"...","enable":"1","password":"********","duration":"480"}
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setGuestWifiInfo(String param, String frameName, final String onSuccess,
                                 final String onException) {
        // Checks run in order: non-empty text, valid JSON holding both duration and enable, then
        // enable exactly "1" or "0"; each failure returns ERROR_INVALID_PARAMETER.
        ActionException ex = new ActionException(ErrorCode.ERROR_INVALID_PARAMETER);
        if (StringUtils.isEmpty(param)) {
            handleExceptionCallback(onException, frameName, ex);
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(param);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        if (null == jsonObject || !jsonObject.has("duration") || !jsonObject.has("enable")) {
            handleExceptionCallback(onException, frameName, ex);
            return;
        }
        String enbaleTag = JsonUtil.getParameter(jsonObject, "enable");
        if (!"1".equals(enbaleTag) && !"0".equals(enbaleTag)) {
            handleExceptionCallback(onException, frameName, ex);
            return;
        }
        // A duration that is not an integer is logged and sent as -1; e.g.
        // {"duration":"480","enable":"1"} gives 480 and enabled true, while "8h" gives -1.
        int durationTime = -1;
        try {
            durationTime = Integer
                    .parseInt(JsonUtil.getParameter(jsonObject, "duration"));

        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
        }
        GuestWifiInfo paramInfo = new GuestWifiInfo();
        paramInfo.setDuration(durationTime);
        paramInfo.setEnabled("1".equals(JsonUtil.getParameter(jsonObject, "enable")));
        // password and ssid are read without validation.
        paramInfo.setPassword(JsonUtil.getParameter(jsonObject, "password"));
        paramInfo.setSsid(JsonUtil.getParameter(jsonObject, "ssid"));
        HwNetopenMobileSDK.getService(IControllerService.class).setGuestWifiInfo(sessionId, paramInfo, new Callback<SetGuestWifiInfoResult>() {
            @Override
            public void handle(SetGuestWifiInfoResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 设置设备限速值
     *
     * @param recordStr   传入的参数
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setLanDeviceBandWidthLimit(String recordStr, String frameName,
                                           final String onSuccess, final String onException) {
        // The bandwidth values are read as text and converted with StringSDKUtils.stringToInt;
        // only a JSON parse failure is rejected here.
        LanDeviceBandWidth param = new LanDeviceBandWidth();
        try {
            JSONObject recordJsonObject = new JSONObject(recordStr);
            String lanDeviceMac = recordJsonObject.optString("lanDeviceMac");
            String usBandwidth = recordJsonObject.optString("usBandwidth");
            String dsBandwidth = recordJsonObject.optString("dsBandwidth");
            param.setMac(lanDeviceMac);
            param.setUsBandwidth(StringSDKUtils.stringToInt(usBandwidth));
            param.setDsBandwidth(StringSDKUtils.stringToInt(dsBandwidth));
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        HwNetopenMobileSDK.getService(IControllerService.class).setLanDeviceBandWidthLimit(sessionId, param, new Callback<SetLanDeviceBandWidthLimitResult>() {

            @Override
            public void handle(SetLanDeviceBandWidthLimitResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 修改设备的加速状态
     *
     * @param lanDeviceMac lanDeviceMac
     * @param param        param
     * @param frameName    frameName
     * @param onSuccess    onSuccess
     * @param onException  onException
     */
    @JavascriptInterface
    public void setLanDeviceSpeedupState(String lanDeviceMac, String param, String frameName,
                                         final String onSuccess, final String onException) {
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        LanDevice lanDevice = new LanDevice();
        lanDevice.setMac(lanDeviceMac);

        SpeedupState speedupState;
        try {
            JSONObject rootJsonParamObject = new JSONObject(param);
            // Only the exact upper-case strings "ON" and "OFF" are accepted; "on" or a missing key
            // is rejected as invalid before the SDK call.
            String speedupStateStr = JsonUtil.getParameter(rootJsonParamObject, "speedupState");
            if ("ON".equals(speedupStateStr)) {
                speedupState = SpeedupState.ON;
            } else if ("OFF".equals(speedupStateStr)) {
                speedupState = SpeedupState.OFF;
            } else {
                handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
                return;
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        SpeedupStateInfo speedupStateInfo = new SpeedupStateInfo();
        speedupStateInfo.setSpeedupState(speedupState);
        service.setLanDeviceSpeedupState(sessionId, lanDevice, speedupStateInfo,
                new Callback<SetLanDeviceSpeedupStateResult>() {
                    @Override
                    public void handle(SetLanDeviceSpeedupStateResult result) {
                        handleSimpleCorrectCallback(onSuccess, frameName);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        handleExceptionCallback(onException, frameName, exception);
                    }
                });
    }

    /**
     * 设置Led灯状态
     *
     * @param param       param
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setLedStatus(String param, String frameName, final String onSuccess,
                             final String onException) {

        // A parse failure or an unknown name leaves the LedInfo without a status, and the request
        // is still sent; the status must match a LedStatus name exactly to be set.
        String status = "";
        try {
            JSONObject paramJsonObject = new JSONObject(param);
            status = paramJsonObject.optString("ledStatus");
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        LedInfo led = new LedInfo();
        for (LedStatus item : LedStatus.values()) {
            if (item.name().equals(status)) {
                led.setLedStatus(item);
                break;
            }
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setLedStatus(sessionId, led, new Callback<SetLedStatusResult>() {

            @Override
            public void handle(SetLedStatusResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 设置PPPoE账号信息
     *
     * @param paramStr    paramStr
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setPPPoEAccount(String paramStr, String frameName,
                                final String onSuccess, final String onException) {
        // One error body, holding the invalid-parameter code and its message, is built once and
        // reused for every validation failure below.
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("errCode", ErrorCode.ERROR_INVALID_PARAMETER);
            errorObject.put("errMsg", ErrorCode.getErrorMessage(ErrorCode.ERROR_INVALID_PARAMETER));
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        // Rejected cases are empty text, invalid JSON, no idleTime key, or an idleTime that is not
        // an integer; e.g. "300" passes and "5m" fails.
        if (StringUtils.isEmpty(paramStr)) {
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(paramStr);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        if (!jsonObject.has("idleTime")) {
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        int idleTime = 0;
        try {
            idleTime = Integer
                    .parseInt(JsonUtil.getParameter(jsonObject, "idleTime"));

        } catch (NumberFormatException e) {
            Logger.error(logTag, "NumberFormatException", e);
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        PPPoEAccount paramInfo = new PPPoEAccount();
        paramInfo.setWanName(JsonUtil.getParameter(jsonObject, "wanName"));
        paramInfo.setAccount(JsonUtil.getParameter(jsonObject, "account"));
        paramInfo.setPassword(JsonUtil.getParameter(jsonObject, "password"));
        paramInfo.setIdleTime(idleTime);
        // The dialMode text is converted through DialMode.createDialMode; wanName, account and
        // password pass through unchecked.
        paramInfo.setDialMode(DialMode
                .createDialMode(JsonUtil.getParameter(jsonObject, "dialMode")));
        HwNetopenMobileSDK.getService(IControllerService.class).setPPPoEAccount(sessionId, paramInfo, new Callback<SetPPPoEAccountResult>() {

            @Override
            public void handle(SetPPPoEAccountResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 设置头部标题
     *
     * @param title     title
     * @param onFailure error handler
     */
    @JavascriptInterface
    public void setTitleBar(String title, String onFailure) {
        // The failure reply uses an empty frame name, so it is delivered whenever onFailure is
        // non-empty.
        if (null == viewInterface) {
            handleExceptionCallback(onFailure, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        viewInterface.setActivityTitleBar(title);
    }

    /**
     * set webView
     *
     * @param webView webView
     */
    public void setWebView(WebView webView) {
        // Replies sent after this go to the new view, including replies to requests already in
        // flight, because callBack reads the field each time it runs.
        this.webView = webView;
    }

    /**
     * 设置无线配置参数
     *
     * @param index     index
     * @param wifiJson  wifiJson
     * @param frameName frameName
     * @param onSuccess onSuccess
     * @param onFail    onFail
     */
    @JavascriptInterface
    public void setWifiInfo(String index, String wifiJson, String frameName, final String onSuccess,
                            final String onFail) {
        // Parsing and conversion share one try. A non-integer index, powerLevel or channel, or
        // JSON that does not parse, all end in ERROR_INVALID_PARAMETER; Double.parseDouble and
        // Integer.parseInt also reject "", so both numeric keys are required, e.g.
        // {"powerLevel":"100","channel":"6",...} passes.
        int idx;
        WifiInfo info = new WifiInfo();
        try {
            idx = Integer.parseInt(index);
            JSONObject jsonObject = new JSONObject(wifiJson);
            info.setSsid(jsonObject.optString("ssid"));
            info.setPassword(jsonObject.optString("password"));
            String encrypt = jsonObject.optString("encrypt");
            info.setEncrypt(EncryptMode.createEncryptMode(encrypt));
            String powerLevelStr = jsonObject.optString("powerLevel");
            info.setPowerLevel(Double.parseDouble(powerLevelStr));
            String channelStr = jsonObject.optString("channel");
            info.setChannel(Integer.parseInt(channelStr));
            String enable = jsonObject.optString("enable");
            // Each flag is true only for the exact string "1"; any other value, including a
            // missing key, sets false.
            info.setEnable("1".equals(enable));
            String ssidAdvertisementEnabledStr = jsonObject.optString("ssidAdvertisementEnabled");
            info.setSsidAdvertisementEnabled("1".equals(ssidAdvertisementEnabledStr));
            String autoChannelEnable = jsonObject.optString("autoChannelEnable");
            info.setAutoChannelEnable("1".equals(autoChannelEnable));
            String frequencyWidthStr = jsonObject.optString("frequencyWidth");
            info.setFrequencyWidth(frequencyWidthStr);
            String standardstr = jsonObject.optString("standard");
            info.setStandard(standardstr);
        } catch (JSONException | NumberFormatException e) {
            Logger.error(logTag, "", e);
            handleExceptionCallback(onFail, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiInfo(sessionId, idx, info, new Callback<SetWifiInfoResult>() {

            @Override
            public void handle(SetWifiInfoResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onFail, frameName, exception);
            }
        });
    }

    /**
     * setWifiTestSetting
     *
     * @param params      params
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setWifiTestSetting(String params, String frameName, final String onSuccess, final String onException) {
        // Invalid JSON is only logged and produces no reply; otherwise the synchronous answer is
        // sent as a quoted string.
        try {
            JSONObject jsonObject = new JSONObject(params);
            callBack(onSuccess, AppJsBridgeService.getInstance(context).setWifiTestSetting(jsonObject).toString());
        } catch (JSONException e) {
            Logger.error(logTag, "setWifiTestSetting JSONException");
        }
    }

    /**
     * 设置WiFi定时开关
     *
     * @param timerStr    设置信息
     * @param frameName   frameName
     * @param onSuccess   onSuccess 成功回调
     * @param onException onException 失败回调
     */
    @JavascriptInterface
    public void setWifiTimer(String timerStr, String frameName, final String onSuccess, final String onException) {
        // startTime and endTime are passed as text without checks; enable is true only for "1".
        WifiTimer timer = new WifiTimer();
        try {
            JSONObject jsonObject = new JSONObject(timerStr);
            timer.setStartTime(jsonObject.optString("startTime"));
            timer.setEndTime(jsonObject.optString("endTime"));
            String enable = jsonObject.optString("enable");
            timer.setEnabled("1".equals(enable));
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        IControllerService service = HwNetopenMobileSDK.getService(IControllerService.class);
        service.setWifiTimer(sessionId, timer, new Callback<SetWifiTimerResult>() {
            @Override
            public void handle(SetWifiTimerResult info) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * setWifiTransmitPowerLevel
     *
     * @param paramStr    paramStr
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void setWifiTransmitPowerLevel(String paramStr, String frameName,
                                          final String onSuccess, final String onException) {
        // The shared error body here has a numeric errCode of -1 and no errMsg. It covers empty
        // input, invalid JSON, a missing level and an unknown level name.
        JSONObject errorObject = new JSONObject();
        try {
            errorObject.put("errCode", -1);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException", e);
        }
        if (StringUtils.isEmpty(paramStr)) {
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(paramStr);
        } catch (JSONException e) {
            Logger.error(logTag, "JSONException");
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        String wifiTransmitPowerLevelStr = JsonUtil.getParameter(jsonObject, "wifiTransmitPowerLevel");
        if (StringUtils.isEmpty(wifiTransmitPowerLevelStr)) {
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        WifiTransmitPowerLevel wifiTransmitPowerLevel = new WifiTransmitPowerLevel();
        try {
            // valueOf requires the exact enum name, the same text that getWifiTransmitPowerLevel
            // sends, and throws IllegalArgumentException for anything else.
            wifiTransmitPowerLevel.setPowerLevel(PowerLevel.valueOf(wifiTransmitPowerLevelStr));
        } catch (IllegalArgumentException e) {
            Logger.error(logTag, "IllegalArgumentException");
            callBack(onException, frameName, errorObject.toString());
            return;
        }
        iControllerService.setWifiTransmitPowerLevel(sessionId, wifiTransmitPowerLevel, new Callback<SetWifiTransmitPowerLevelResult>() {
            @Override
            public void handle(SetWifiTransmitPowerLevelResult result) {
                // Success is the same {"errCode":"0"} body as handleSimpleCorrectCallback, built
                // inline.
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("errCode", "0");
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException");
                }
                callBack(onSuccess, frameName, resultJson.toString());
            }

            @Override
            public void exception(ActionException exception) {
                JSONObject resultJson = new JSONObject();
                try {
                    resultJson.put("errCode", exception.getErrorCode());
                    resultJson.put("errMsg", exception.getErrorMessage());
                } catch (JSONException e) {
                    Logger.error(logTag, "JSONException");
                }
                callBack(onException, frameName, resultJson.toString());
            }
        });
    }

    /**
     * 显示头部标题
     */
    @JavascriptInterface
    public void showTitleBar() {
        // Ignored without a reply when there is no view interface.
        if (null != viewInterface) {
            viewInterface.showActivityTitleBar();
        }
    }

    /**
     * 签名
     *
     * @param onSuccess onSuccess
     * @param onFailure onFailure
     */
    @JavascriptInterface
    public void sign(String onSuccess, final String onFailure) {
        // The signature text from the host arrives as a quoted string; failures send the
        // exception's text.
        viewInterface.sign(new Callback<String>() {

            @Override
            public void handle(String result) {
                callBack(onSuccess, result);
            }

            @Override
            public void exception(ActionException exception) {
                callBack(onFailure, exception.toString());
            }

        });
    }

    /**
     * smartDeviceDoAction
     *
     * @param action        action 动作ID
     * @param params        动作参数
     * @param frameName     frameName
     * @param callbackFrame 回调方法
     */
    @JavascriptInterface
    public void smartDeviceDoAction(String action, String params, String frameName,
                                    final String callbackFrame) {
        // Both outcomes go to callbackFrame: the action's JSON ({} when null) or an errCode/errMsg
        // object.
        AppJsBridgeService.smartDeviceDoAction(action, params, sessionId, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                if (null == result) {
                    result = new JSONObject();
                }
                callBack(callbackFrame, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "smartDeviceDoAction error", exception);
                handleExceptionCallback(callbackFrame, frameName, exception);
            }
        });
    }

    /**
     * smartDeviceDoConfig
     *
     * @param action        action
     * @param params        入参：用户自定义入参
     * @param frameName     frameName（可选）
     * @param callbackFrame 回调方法
     */
    @JavascriptInterface
    public void smartDeviceDoConfig(String action, String params, String frameName,
                                    final String callbackFrame) {
        // Same single-handler reply scheme as smartDeviceDoAction, for configuration requests.
        AppJsBridgeService.smartDeviceDoConfig(action, params, sessionId, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                if (null == result) {
                    result = new JSONObject();
                }
                callBack(callbackFrame, frameName, result.toString());
            }

            @Override
            public void exception(ActionException exception) {
                Logger.error(logTag, "smartDeviceDoConfig error", exception);
                handleExceptionCallback(callbackFrame, frameName, exception);
            }
        });
    }

    /**
     * socket 连接
     *
     * @param socketInfoJson socketInfoJson
     * @param connectId      connectId
     * @param onSuccess      successFunName
     * @param onFail         failFunName
     * @param onReceive      receiveFunName
     */
    @JavascriptInterface
    public void socketConnect(String socketInfoJson, String connectId, String onSuccess, String onFail,
                              String onReceive) {
        Logger.info(logTag, "socketConnect--" + socketInfoJson);
        // mode, port, type and timeout must all be non-empty. A blank ip falls back to the Wi-Fi
        // gateway address and is rejected when still empty, for example when the phone is not on
        // Wi-Fi.
        if (!StringUtils.isEmpty(socketInfoJson)) {
            try {
                JSONObject jsonObject = new JSONObject(socketInfoJson);
                String mode = JsonUtil.getParameter(jsonObject, "mode");
                String ip = JsonUtil.getParameter(jsonObject, "ip");
                String port = JsonUtil.getParameter(jsonObject, "port");
                String type = JsonUtil.getParameter(jsonObject, "type");
                String timeout = JsonUtil.getParameter(jsonObject, "timeout");

                // Validation failures send an empty quoted string to onFail, not an error object.
                if (mode.isEmpty() || port.isEmpty() || type.isEmpty() || timeout.isEmpty()) {
                    Logger.debug(logTag, " data has null");
                    callBack(onFail, "");
                    return;
                }
                if (ip.isEmpty()) { // 默认给网关的连接
                    int state = NetworkUtils.getNetworkState(context); // 1表示WiFi
                    if (1 == state) {
                        ip = NetworkUtils.getWifiHost(context);
                    }
                }

                if (StringUtils.isEmpty(ip)) { // 网络没有连接
                    Logger.debug(logTag, " ip is null");
                    callBack(onFail, "");
                    return;

                }

                SocketBean bean = new SocketBean();
                bean.setIp(ip);
                bean.setMode(mode);
                bean.setPort(port);
                bean.setTimeout(timeout);
                bean.setType(type);
                // From here SocketClient owns the outcome: it receives the webView and both
                // handler names, so this method returns without a reply of its own.
                socketClient.connect(bean, connectId, webView, onSuccess, onFail);
                return;
            } catch (JSONException e) {
                Logger.debug(logTag, "socketConnect json err ", e);
            }
        } else {
            Logger.debug(logTag, "socketConnect data is null");
        }
        // Reached for empty input or invalid JSON.
        callBack(onFail, "");
    }

    /**
     * socket 断开连接
     *
     * @param socketId  socketId
     * @param frameName frameName
     * @param onSuccess successFunName
     */
    @JavascriptInterface
    public void socketDisconnect(String socketId, String frameName, String onSuccess) {
        Logger.info(logTag, "socketDisconnect connectId--" + socketId);
        try {
            JSONObject jsonObject = new JSONObject();
            boolean disConnectRet = false;
            // An empty id or the literal text "undefind error" counts as a failed disconnect and
            // never reaches the client.
            if ((StringUtils.isEmpty(socketId)) || ("undefind error".equals(socketId))) {
                disConnectRet = false;
            } else {
                disConnectRet = socketClient.disconnect(socketId);
            }
            String result = "-1";
            if (disConnectRet) {
                result = "0";
            }
            // The outcome is {"Error":"0"} or {"Error":"-1"}, delivered as a quoted string through
            // the two-argument callBack; frameName is not used.
            jsonObject.put("Error", result);
            callBack(onSuccess, jsonObject.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            callBack(onSuccess, "{\"Error\":\"-1\"}");
        }
    }

    /**
     * socket 发送报文
     *
     * @param socketId  socketId
     * @param str       str
     * @param frameName frameName
     * @param onSuccess successFunName
     */
    @JavascriptInterface
    public void socketSend(String socketId, String str, String frameName, String onSuccess) {
        Logger.info(logTag, "socketSend connectId--" + socketId + ", data = " + str);
        try {
            JSONObject jsonObject = new JSONObject();
            boolean succ = false;
            // Both the id and the payload must be non-empty and must not be the text "undefind
            // error" before anything is sent.
            if ((StringUtils.isEmpty(socketId)) || ("undefind error".equals(socketId)) || (StringUtils.isEmpty(str)) || ("undefind error".equals(str))) {
                succ = false;
            } else {
                succ = socketClient.send(socketId, str);
            }

            String eStr = "-1";
            if (succ) {
                eStr = "0";
            }
            jsonObject.put("Error", eStr);
            // Unlike socketDisconnect, the reply goes through the three-argument callBack, so it
            // arrives as a raw object and only when frameName is empty.
            callBack(onSuccess, frameName, jsonObject.toString());
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
            callBack(onSuccess, frameName, "{\"Error\":\"-1\"}");
        }
    }

    /**
     * 开始网络体检
     *
     * @param checkParam  checkParam
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void startCheck(String checkParam, String frameName, final String onSuccess,
                           final String onException) {
        JSONObject checkParamObj;
        try {
            checkParamObj = new JSONObject(checkParam);
        } catch (JSONException e) {
            Logger.error(logTag, "startCheck JSONException checkParamObj = " + checkParam);
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        // checkItemInfoList must be non-empty. The length test counts raw elements, so a list of
        // only non-objects passes it but sends an empty item list.
        JSONArray checkListArray = JsonUtil.getArrayParameter(checkParamObj, "checkItemInfoList");
        int arrayLength = checkListArray.length();
        if (0 == arrayLength) {
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER, "checkItemInfoList is empty"));
            return;
        }
        List<CheckItemInfo> checkItemInfoList = new ArrayList<>();
        for (int i = 0; i < arrayLength; i++) {
            CheckItemInfo checkItemInfo = new CheckItemInfo();
            // Non-object entries are skipped; e.g. [{"checkItemId":"a"}, 5] yields one item with
            // id a.
            JSONObject checkItemInfoObj = checkListArray.optJSONObject(i);
            if (null != checkItemInfoObj) {
                checkItemInfo.setCheckItemId(checkItemInfoObj.optString("checkItemId"));
                checkItemInfoList.add(checkItemInfo);
            }
        }
        INetworkCheckService service = HwNetopenMobileSDK
                .getService(INetworkCheckService.class);
        StartCheckParam param = new StartCheckParam();
        param.setCheckItemInfoList(checkItemInfoList);
        service.startCheck(sessionId, param, new Callback<StartCheckResult>() {
            @Override
            public void handle(StartCheckResult startCheckResult) {
                JSONObject jsonObject = startCheckResult.toJSONObject();
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 开始优化
     *
     * @param startOptimizationParam 开始优化参数
     * @param frameName              frameName
     * @param onSuccess              onSuccess
     * @param onException            onException
     */
    @JavascriptInterface
    public void startOptimization(String startOptimizationParam, String frameName,
                                  final String onSuccess, final String onException) {
        JSONObject startOptimizationParamObj;
        try {
            startOptimizationParamObj = new JSONObject(startOptimizationParam);
        } catch (JSONException e) {
            Logger.error(logTag, "startOptimization JSONException startOptimizationParamObj = null");
            handleExceptionCallback(onException, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }

        // Each optimizationInfoList entry must be an object that holds a nested optimizationInfo
        // object, whose optimizationId is kept. For example,
        // [{"optimizationInfo":{"optimizationId":"o1"}}] yields one item, and entries lacking
        // either level are skipped.
        INetworkCheckService service = HwNetopenMobileSDK.getService(INetworkCheckService.class);
        StartOptimizationParam param = new StartOptimizationParam();
        String checkTaskId = JsonUtil.getParameter(startOptimizationParamObj, "checkTaskId");
        param.setCheckTaskId(checkTaskId);
        List<OptimizationInfo> optimizationInfoList = new ArrayList<>();
        JSONArray optimizationInfoArray = JsonUtil.getArrayParameter(startOptimizationParamObj, "optimizationInfoList");
        int optimizationInfoArrayLength = optimizationInfoArray.length();
        for (int i = 0; i < optimizationInfoArrayLength; i++) {
            JSONObject optimizationInfoArrayObject = optimizationInfoArray.optJSONObject(i);
            if (null == optimizationInfoArrayObject) {
                continue;
            }
            OptimizationInfo optimizationInfo = new OptimizationInfo();
            JSONObject optimizationInfoObject = optimizationInfoArrayObject.optJSONObject("optimizationInfo");
            if (null == optimizationInfoObject) {
                continue;
            }
            String optimizationId = JsonUtil.getParameter(optimizationInfoObject, "optimizationId");
            optimizationInfo.setOptimizationId(optimizationId);
            optimizationInfoList.add(optimizationInfo);
        }
        param.setOptimizationInfoList(optimizationInfoList);
        service.startOptimization(sessionId, param, new Callback<StartOptimizationResult>() {
            @Override
            public void handle(StartOptimizationResult result) {
                JSONObject jsonObject = result.toJSONObject();
                callBack(onSuccess, frameName, jsonObject.toString());
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 开始PPPoE拨号
     *
     * @param wanName     wanName
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void startPPPoEDial(String wanName, String frameName, final String onSuccess,
                               final String onException) {
        // Only the WAN name and session go to the SDK; success carries no data.
        HwNetopenMobileSDK.getService(IControllerService.class).startPPPoEDial(sessionId, wanName, new Callback<StartPPPoEDialResult>() {

            @Override
            public void handle(StartPPPoEDialResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * Repeating timer for point tests; it is replaced on each start and cancelled by
     * stopTestAtPoint and destroy.
     */
    private Timer pointTimer;

    /**
     * 开始定点测速
     *
     * @param unusedString unusedString
     * @param onSuccess    onSuccess 获取客户端测速上报数据
     * @param frameName    frameName
     */
    @JavascriptInterface
    public void startTestAtPoint(String unusedString, String onSuccess, final String frameName) {
        // 开启定点测速
        PingService.getInstance().createPingSchedule();
        // Clearing stopped lets the new timer report again after an earlier stop.
        stopped = false;
        // Any earlier timer is cancelled first, so only one schedule reports at a time.
        if (null != pointTimer) {
            pointTimer.cancel();
        }
        pointTimer = new Timer();
        // Ticks start immediately and repeat every 300 ms on the timer's own thread, so the page
        // receives roughly three results per second until the test ends.
        pointTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (null != context) {
                    JSONObject jsonObject = AppJsBridgeService.getInstance(context).startTestAtPoint();
                    Logger.error(logTag, "startTestAtPoint：" + jsonObject.toString());
                    // A result whose state is false marks the end: the state key is removed, the
                    // service's change flag is cleared and pointTimer is cancelled, while this
                    // last result is still reported below.
                    if (jsonObject.has("state")) {
                        boolean stateTemp = jsonObject.optBoolean("state");
                        if (!stateTemp) {
                            jsonObject.remove("state");
                            AppJsBridgeService.getInstance(context).setChange(false);
                            pointTimer.cancel();
                        }
                    }
                    // Ticks that finish after stopTestAtPoint or destroy skip the report.
                    if (!stopped) {
                        callBack(onSuccess, jsonObject.toString());
                    }
                } else {
                    // With no context, the schedule ends and an interface error object is sent;
                    // this branch does not check stopped.
                    pointTimer.cancel();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("errorCode", "-1");
                        jsonObject.put("errorMessage", "interface error");
                    } catch (JSONException e) {
                        Logger.error(logTag, "startTestAtPoint JSONException", e);
                    }
                    callBack(onSuccess, jsonObject.toString());
                }
            }
        }, 0L, 300L);

    }

    /**
     * 停止PPPoE拨号
     *
     * @param wanName     wanName
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void stopPPPoEDial(String wanName, String frameName, final String onSuccess,
                              final String onException) {
        // Counterpart of startPPPoEDial, with the same plain success body.
        HwNetopenMobileSDK.getService(IControllerService.class).stopPPPoEDial(sessionId, wanName, new Callback<StopPPPoEDialResult>() {
            @Override
            public void handle(StopPPPoEDialResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * stopTestAtPoint
     *
     * @param unusedString unusedString
     * @param onSuccess    onSuccess
     * @param frameName    frameName
     */
    @JavascriptInterface
    public void stopTestAtPoint(String unusedString, String onSuccess, String frameName) {
        // Stops the ping schedule, marks the bridge stopped, cancels the timer and tells
        // AppJsBridgeService to stop, then confirms with {"errorCode":"0"} as a quoted string.
        PingService.getInstance().shutdownPingSchedule();
        stopped = true;
        if (null != pointTimer) {
            pointTimer.cancel();
        }
        AppJsBridgeService.getInstance(context).stopTestAtPoint();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("errorCode", "0");
        } catch (JSONException e) {
            Logger.error(logTag, "stopTestAtPoint JSONException", e);
        }
        callBack(onSuccess, jsonObject.toString());
    }

    /**
     * 切换WiFi连接
     *
     * @param ssid      传入的要切换WiFi的ssid、wifi密码等信息。
     * @param frameName frameName
     * @param callback  结果回调
     */
    @JavascriptInterface
    public void switchWifi(String ssid, String frameName, String callback) {
        Logger.info(logTag, "switchWifi -> wifiInfo = " + ssid);

        // Joins the network described by the ssid argument through WifiUtil and waits for its
        // boolean; the reply is errCode "0" when joinWifi reports success and "-1" otherwise.
        WifiUtil wifiUtil = new WifiUtil(context);
        boolean connOk = wifiUtil.joinWifi(ssid);

        JSONObject result = new JSONObject();
        try {
            if (connOk) {
                result.put("errCode", "0");
            } else {
                result.put("errCode", "-1");
            }
        } catch (JSONException e) {
            Logger.error(logTag, "", e);
        }
        callBack(callback, frameName, result.toString());
    }

    /**
     * triggerWholeNetWifiChannelAutoSelect
     *
     * @param frameName   frameName
     * @param onSuccess   onSuccess
     * @param onException onException
     */
    @JavascriptInterface
    public void triggerWholeNetWifiChannelAutoSelect(String frameName, final String onSuccess,
                                                     final String onException) {
        IControllerService iControllerService = HwNetopenMobileSDK.getService(IControllerService.class);
        // Starts whole-network channel selection; success carries no data.
        iControllerService.triggerWholeNetWifiChannelAutoSelect(sessionId, new Callback<TriggerWholeNetWifiChannelAutoSelectResult>() {
            @Override
            public void handle(TriggerWholeNetWifiChannelAutoSelectResult result) {
                handleSimpleCorrectCallback(onSuccess, frameName);
            }

            @Override
            public void exception(ActionException exception) {
                handleExceptionCallback(onException, frameName, exception);
            }
        });
    }

    /**
     * 网络设备列表回调
     */
    private static class NetDeviceListCallback implements Callback<List<DeviceInfo>> {
        /**
         * Static nested callback that holds its bridge explicitly. It stores the network device
         * list on the bridge and then asks callBackDeviceCount to report, which happens only once
         * the smart list is also present.
         */
        private HomeNetworkJSBridge homeNetworkJSBridge;
        private String mOnException;
        private String mOnSuccess;

        public NetDeviceListCallback(HomeNetworkJSBridge homeNetworkJSBridge, String onException, String onSuccess) {
            this.homeNetworkJSBridge = homeNetworkJSBridge;
            mOnSuccess = onSuccess;
            mOnException = onException;
        }

        @Override
        public void handle(List<DeviceInfo> result) {
            Logger.debug(homeNetworkJSBridge.logTag, "getnet begin...");
            // Storing the list before counting is what lets the count see it; the count later
            // removes matched devices from this same list.
            homeNetworkJSBridge.netDeviceList = result;
            homeNetworkJSBridge.callBackDeviceCount(mOnSuccess, "");
        }

        @Override
        public void exception(ActionException exception) {
            homeNetworkJSBridge.handleExceptionCallback(mOnException, "", exception);
        }
    }

    /**
     * ONT状态回调
     */
    private static class OntStatusCallback implements Callback<OntOnlineStatus> {
        /**
         * Sends the ONT status straight to onSuccess as its own JSON, separate from the
         * device-count reply.
         */
        private HomeNetworkJSBridge homeNetworkJSBridge;
        private String mOnException;
        private String mOnSuccess;

        public OntStatusCallback(HomeNetworkJSBridge homeNetworkJSBridge, String onSuccess, String onException) {
            this.homeNetworkJSBridge = homeNetworkJSBridge;
            mOnException = onException;
            mOnSuccess = onSuccess;
        }

        @Override
        public void handle(OntOnlineStatus result) {
            Logger.debug(homeNetworkJSBridge.logTag, "getOntStatus begin...");
            homeNetworkJSBridge.callBack(mOnSuccess, "", result.toJSONObject().toString());
        }

        @Override
        public void exception(ActionException exception) {
            homeNetworkJSBridge.handleExceptionCallback(mOnException, "", exception);
        }
    }

    /**
     * 智能设备列表回调
     */
    private static class SmartDeviceListCallback implements Callback<JSONArray> {
        /**
         * Stores the smart device array on the bridge and then triggers the shared count,
         * mirroring NetDeviceListCallback.
         */
        private HomeNetworkJSBridge homeNetworkJSBridge;
        private String mOnException;
        private String mOnSuccess;

        public SmartDeviceListCallback(HomeNetworkJSBridge homeNetworkJSBridge, String onException, String onSuccess) {
            this.homeNetworkJSBridge = homeNetworkJSBridge;
            mOnException = onException;
            mOnSuccess = onSuccess;
        }

        @Override
        public void handle(JSONArray result) {
            Logger.debug(homeNetworkJSBridge.logTag, "getAllSmartDeviceList begin...");
            homeNetworkJSBridge.smartDevicesArray = result;
            homeNetworkJSBridge.callBackDeviceCount(mOnSuccess, "");
        }

        @Override
        public void exception(ActionException exception) {
            homeNetworkJSBridge.handleExceptionCallback(mOnException, "", exception);
        }
    }

    /**
     * Runs on a worker thread. It loads the image at imagePath, writes it as a JPEG under the app
     * save path, then opens a share chooser on the main thread and reports the saved path, using
     * the outer bridge's context and reply methods.
     */
    private final class ShareImageTask implements Runnable {
        private String imagePath;
        private String frameName;
        private String successFunc;
        private String failFunc;

        public ShareImageTask(String imagePath, String frameName, String successFunc,
                              String failFunc) {
            this.imagePath = imagePath;
            this.frameName = frameName;
            this.successFunc = successFunc;
            this.failFunc = failFunc;
        }

        @Override
        public void run() {
            // An empty path is rejected before any file work.
            if (StringUtils.isEmpty(imagePath)) {
                handleExceptionCallback(failFunc, frameName, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
                return;
            }
            try {
                // The file name is a 14-digit local timestamp in yyyyMMddHHmmss form followed by
                // _Report.jpg, inside a WiFiTestReport folder under the app save path.
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
                String nowDatatime = dateFormat.format(new Date());
                String savePath = FileUtil.getAppSavePath(context) + "WiFiTestReport"
                        + File.separator + nowDatatime
                        + "_Report.jpg";
                File file = new File(savePath);
                Bitmap bitmap = BitmapUtil.getImage(imagePath);
                if (bitmap != null) {
                    // Parent folders are created only when the target file does not exist yet; a
                    // false from mkdirs, which is also returned when the folder already exists, is
                    // only logged.
                    if (!file.exists()) {
                        if (null != file.getParentFile()) {
                            if (!file.getParentFile().mkdirs()) {
                                Logger.error(logTag, "mkdirs fail");
                            }
                        } else {
                            Logger.error(logTag, "getParentFile null");
                        }
                    }
                    // Written at maximum JPEG quality; try-with-resources closes the stream before
                    // sharing starts.
                    try (BufferedOutputStream fos = new BufferedOutputStream(new FileOutputStream(file))) {
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    }
                    // The chooser is started on the main thread, and FLAG_ACTIVITY_NEW_TASK lets
                    // startActivity work even when context is not an Activity.
                    Handler mainHandler = new Handler(Looper.getMainLooper());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            Uri uri = Uri.fromFile(file);
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.setType("image/*");
                            Intent chooserIntent = Intent.createChooser(shareIntent, "Share");
                            chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(chooserIntent);
                            // The saved path is quoted, so the page receives it as a string.
                            callBack(successFunc, frameName, JSONObject.quote(savePath));
                        }
                    });


                    return;
                }
                Logger.error(logTag, "bitmap null");
                // A null bitmap and an IOException both report the error code "-5".
                handleExceptionCallback(failFunc, frameName, new ActionException("-5"));
            } catch (IOException e) {
                Logger.error(logTag, "", e);
                handleExceptionCallback(failFunc, frameName, new ActionException("-5"));
            }

        }
    }
}
