/*
 * Exposes native functions to JavaScript in a WebViewActivity. Each @JavascriptInterface method
 * takes the page's argument, usually cast to a fastjson JSONObject, and replies through a
 * CompletionHandler, either once with complete or repeatedly with setProgressData. Most methods
 * hand off to singletons such as WifiTestManager, ReportBridge, NetworkToolPlugin,
 * SpeedTestManager and PingScheduler. Replies carry an errorCode field: "0" means success, "-1" or
 * "1" mean failure, and "-2" means a missing parameter. The Wi-Fi test and the roam test run on
 * scheduled executors, and Wi-Fi change observation runs on a static Timer; these share the
 * activity reference and the two stop flags. Call destroy when the page goes away, so that running
 * ticks stop reporting and the activity reference is dropped.
 */
package com.huawei.netopen.ifield.plugin;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.applications.opticalmodule.PluginActivity;
import com.huawei.netopen.ifield.business.htmlshowtop.HtmlShowTopPresenter;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.File;
import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.Logger;
import unnamed.PermissionHelper;
import unnamed.SignalIconHelper;
import unnamed.PreferenceUtils;
import unnamed.PingScheduler;
import unnamed.PingUtil;
import unnamed.ReportBridge;
import unnamed.HomePluginModules;
import unnamed.WifiTestManager;

public abstract class PluginJsApi {
    /**
     * Failure code used by combineReturnJson and by the "interface error" replies that a test tick
     * sends once the activity is gone.
     */
    protected static final String DEFAULT_ERROR_CODE = "-1";

    protected static final String ERROR_CODE_ZERO = "0";

    private static final String TAG = PluginJsApi.class.getName();

    /**
     * Core thread count of the roam-test executor. The Wi-Fi test executor is created with one
     * thread instead.
     */
    private static final int CORE_POOL_SIZE = 2;

    /**
     * Milliseconds between two ticks of the roam test in startRoamTest.
     */
    private static final int ROMAN_TEST_PERIOD = 400;

    /**
     * Milliseconds between two calls of reportWifiTestProgress.
     */
    private static final int WIFI_TEST_PERIOD = 300;

    /**
     * Milliseconds between two runs of the Wi-Fi change observer task. The first run starts at
     * once.
     */
    private static final int WIFI_CHANGE_OBSERVE_INTERVAL = 300;

    /**
     * Zero delay, so the first tick of each test runs as soon as it is scheduled.
     */
    private static final int INIT_DELAY = 0;

    /**
     * Keys of the JSON replies that the page reads: "data" holds the payload and "errorCode" holds
     * the status.
     */
    private static final String DATA_KEY = "data";

    private static final String ERROR_CODE = "errorCode";

    private static final String ERROR_MSG = "errorMessage";

    private static final String URL = "url";

    private static final String HEADER_TITLE = "headerTitle";

    /**
     * Argument keys read by saveScreenShotPicture: the file name and the data URL of the image.
     */
    private static final String FILE_NAME_KEY = "urlName";

    private static final String BASE64_URL_KEY = "baseUrl";

    private static final String STATE = "state";

    /**
     * Message sent with ERROR_CODE_2 when a test-report call gets a null or empty argument.
     */
    private static final String ERROR_PARAM = "param is null";

    private static final String ERROR_CODE_2 = "-2";

    /**
     * Static, so one observer Timer is shared by every instance. Cancelling it through any
     * instance stops the observation that another instance started.
     */
    private static Timer wiFiChangeObserverTimer;

    /**
     * Holds a new single-thread executor on each startWifiTest call. It is shut down by the tick
     * itself, by stopWifiTest or by destroy, but the reference is never cleared.
     */
    private ScheduledExecutorService wifiTestExecutor;

    /**
     * Non-null while a roam test is scheduled. startRoamTest creates an executor only when this is
     * null, and the tick, stopRoamTest and stopRoamTestWithoutSave clear it.
     */
    private ScheduledExecutorService roamTestExecutor;

    /**
     * Set to null by destroy. Every tick checks it and switches to the "interface error" reply
     * once it is gone.
     */
    private WebViewActivity mActivity;

    /**
     * Task of the current observer Timer. It is null when no observation was started through this
     * instance, or after cancelTimer.
     */
    private WifiChangeInformer wiFiChangeTimerTask;

    /**
     * Raised by stopWifiTest and destroy, and cleared by startWifiTest. While it is raised, Wi-Fi
     * test ticks push no progress.
     */
    private boolean isStop;

    /**
     * Raised by stopRoamTest, stopRoamTestWithoutSave and destroy, and cleared by startRoamTest.
     * While it is raised, a roam tick calls complete instead of setProgressData.
     */
    private boolean isRoamStop;

    public PluginJsApi(WebViewActivity activity) {
        mActivity = activity;
    }

    /**
     * Clears both the static Timer and this instance's task. A cancelled java.util.Timer cannot
     * schedule again, so the field must be nulled for startObservingWiFiChangeStatus to create a
     * new one.
     */
    private void cancelTimer() {
        if (wiFiChangeObserverTimer != null) {
            wiFiChangeObserverTimer.cancel();
            wiFiChangeObserverTimer = null;
        }
        wiFiChangeTimerTask = null;
    }

    /**
     * Builds a reply with "0" or "-1" and the given string. For example, combineReturnJson(false,
     * "") gives errorCode "-1" and data "".
     */
    private JSONObject combineReturnJson(boolean flag, String str) {
        JSONObject json = new JSONObject();
        json.put(ERROR_CODE, flag ? ERROR_CODE_ZERO : DEFAULT_ERROR_CODE);
        json.put(DATA_KEY, str);
        return json;
    }

    /**
     * Runs every WIFI_TEST_PERIOD ms on wifiTestExecutor. A false state ends the test: the flag
     * is removed, the wifi-changed mark is cleared and the executor is shut down. The final value
     * is still pushed as progress unless stopWifiTest or destroy set isStop. Once the activity is
     * gone, it answers "-1" with "interface error" instead.
     */
    private void reportWifiTestProgress(CompletionHandler handler) {
        if (mActivity != null) {
            JSONObject progress = WifiTestManager.getInstance().startWifiTest();
            // A missing state key means the test is still running. Only an explicit false ends it,
            // and the key is removed before the value goes to the page.
            if (progress.containsKey(STATE) && !progress.getBooleanValue(STATE)) {
                progress.remove(STATE);
                WifiTestManager.getInstance().setWifiChanged(false);
                if (wifiTestExecutor != null) {
                    // shutdown lets the current tick finish and cancels later ones. The reference
                    // stays set, so the later shutdown calls from stopWifiTest and destroy have no
                    // further effect.
                    wifiTestExecutor.shutdown();
                }
            }
            if (!isStop) {
                Logger.info(TAG, "startWifiTest setProgressData");
                handler.setProgressData(progress);
            }
        } else {
            if (wifiTestExecutor != null) {
                wifiTestExecutor.shutdown();
            }
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE, DEFAULT_ERROR_CODE);
            result.put(ERROR_MSG, "interface error");
            Logger.info(TAG, "startWifiTest result");
            handler.complete(result);
        }
    }

    /**
     * Accepts only a bare file name. Names containing '/', '\' or NUL are rejected, as are "." and
     * "..", and so is any name that File.getName would shorten. For example, "shot.png" passes and
     * "a/shot.png" fails. The caller checks for empty input first, so name is never null here.
     */
    private static boolean isPlainFileName(String name) {
        if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf('\0') >= 0) {
            return false;
        }
        return !".".equals(name) && !"..".equals(name) && name.equals(new File(name).getName());
    }

    /**
     * Same shape as combineReturnJson, but the failure code is "1". For example, getResult(true,
     * "/x.png") gives errorCode "0" and data "/x.png".
     */
    private JSONObject getResult(boolean flag, String data) {
        JSONObject object = new JSONObject();
        object.put(ERROR_CODE, flag ? ERROR_CODE_ZERO : "1");
        object.put(DATA_KEY, data);
        return object;
    }

    @JavascriptInterface
    public void addRoom(Object arg, CompletionHandler handler) {
        // The cast assumes the bridge passes a JSONObject. Any other type throws
        // ClassCastException before WifiTestManager is reached. The other methods that cast arg
        // share this rule.
        JSONObject result = WifiTestManager.getInstance().addRoom((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void clearCloudRecodList(Object arg, CompletionHandler handler) {
        // The raw argument and the handler both go to ReportBridge, which is then responsible for
        // completing the call. delCloudRecodList uses the same call.
        ReportBridge.getInstance().deleteReport(arg, handler);
    }

    /**
     * Never completes the handler. It only asks a live activity to refresh, and it does nothing
     * after destroy.
     */
    @JavascriptInterface
    public void closePage(Object arg, CompletionHandler handler) {
        if (mActivity != null) {
            mActivity.refreshStatus();
        }
    }

    @JavascriptInterface
    public void delAllReport(Object arg, CompletionHandler handler) {
        JSONObject result = ReportBridge.getInstance().deleteEvaluationReportsByType((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void delCloudRecodList(Object arg, CompletionHandler handler) {
        ReportBridge.getInstance().deleteReport(arg, handler);
    }

    @JavascriptInterface
    public void delReport(Object arg, CompletionHandler handler) {
        JSONObject result = ReportBridge.getInstance().deleteLocalReport((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void delReports(Object arg, CompletionHandler handler) {
        JSONObject result = ReportBridge.getInstance().deleteLocalReportList((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void deleteResultList(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().deleteResultList((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void deleteRoamTestResultList(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().deleteRoamTestResultList((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void deleteRoom(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().deleteRoom((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void deleteTestReport(Object arg, CompletionHandler handler) {
        // A null or empty object is answered here with "-2" and "param is null", and ReportBridge
        // is not called. Otherwise ReportBridge completes the handler.
        JSONObject obj = (JSONObject) arg;
        if (obj == null || obj.size() == 0) {
            JSONObject error = new JSONObject();
            error.put(ERROR_CODE, ERROR_CODE_2);
            error.put(ERROR_MSG, ERROR_PARAM);
            Logger.debug(TAG, "deleteTestReport failed, param is null");
            handler.complete(error);
        } else {
            ReportBridge.getInstance().deleteTestReports(obj, handler);
        }
    }

    /**
     * Stop flags are raised before the executors are shut down, so a tick in progress stops
     * pushing progress. The activity is cleared last, and a tick still running after that takes
     * the "interface error" path. The times, switching flag and switch record live in the
     * WifiTestManager singleton, not in this object, so they are reset here.
     */
    public void destroy() {
        this.isStop = true;
        this.isRoamStop = true;
        WifiTestManager.getInstance().setEndTime(0L);
        WifiTestManager.getInstance().setStartTime(0L);
        WifiTestManager.getInstance().setSwitching(false);
        // The speed-test scheduler is stopped only when HomePluginModules reports itself
        // available.
        if (HomePluginModules.isAvailable()) {
            SpeedTestManager.getInstance().stopScheduler();
        }
        if (null != wifiTestExecutor) {
            wifiTestExecutor.shutdown();
        }

        if (null != roamTestExecutor) {
            roamTestExecutor.shutdown();
        }
        WifiTestManager.getInstance().clearSwitchRecord();
        // The shared Timer is cancelled only if this instance started an observation. An
        // observation started by another instance keeps running.
        if (wiFiChangeTimerTask != null) {
            cancelTimer();
        }
        mActivity = null;
    }

    @JavascriptInterface
    public void downloadFile(Object arg, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void endObservingWiFiChangeStatus(Object arg, CompletionHandler handler) {
        // Cancels the static Timer whichever instance started it, then completes with no value.
        cancelTimer();
        handler.complete();
        Logger.info(TAG, "endObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void getAllLanDeviceCache(Object arg, CompletionHandler handler) {
        // The callback's error string is ignored. Whatever status arrives, including on failure,
        // goes to the page unchanged. The other NetworkToolPlugin lambdas and callbacks below
        // follow the same rule.
        NetworkToolPlugin.getInstance().getAllLanDeviceCache((status, err) -> handler.complete(status));
    }

    @JavascriptInterface
    public void getAllResultList(Object arg, CompletionHandler handler) {
        handler.complete(WifiTestManager.getInstance().getAllResultList());
    }

    /**
     * Reads mActivity directly, so it must be called before destroy. The reply is a JSON string,
     * not a JSONObject, made from the theme color as hex text and errorCode "0".
     */
    @JavascriptInterface
    public void getAppStyle(Object arg, CompletionHandler handler) {
        int color = mActivity.getResources().getColor(R.color.theme_color);
        String colorToStr = ColorUtils.toHexString(color);
        Map<String, Object> map = new HashMap();
        map.put("backgroundColor", colorToStr);
        map.put(ERROR_CODE, ERROR_CODE_ZERO);
        handler.complete(JSON.toJSONString(map));
    }

    @JavascriptInterface
    public void getAppTarget(Object arg, CompletionHandler handler) {
        JSONObject object = new JSONObject();
        object.put(ERROR_CODE, ERROR_CODE_ZERO);
        // The target depends on FileUtils.isFeatureDisabled. The system value, SDK level and flags
        // are fixed, and the page receives them exactly as written.
        object.put("target", FileUtils.isFeatureDisabled() ? "linkfirm" : "linkhome");
        object.put("system", "andriod");
        object.put("version", Build.VERSION.SDK_INT);
        object.put("isAssistant", true);
        object.put("SUPPORT_GET_APP_CACHE", "1");
        JSONObject wifiInfo = WifiTestManager.getInstance().getConnectWiFi();
        // optString is used, so a missing SSID or RadioType in the connected Wi-Fi info yields a
        // default value rather than an exception.
        object.put("wifiName", JsonUtil.optString(wifiInfo, "SSID"));
        object.put("radioType", JsonUtil.optString(wifiInfo, "RadioType"));

        handler.complete(object);
    }

    @JavascriptInterface
    public void getBandWidthResult(Object arg, final CompletionHandler handler) {
        NetworkToolPlugin.getInstance().getSegmentSpeedTestResult((JSONObject) arg, new ResultCallback<JSONObject>() {
            @Override
            public void deliverResult(JSONObject status, String err) {
                handler.complete(status);
            }
        });
    }

    @JavascriptInterface
    public void getCloudRecodDetail(Object arg, CompletionHandler handler) {
        ReportBridge.getInstance().getReportDetail(arg, handler);
    }

    @JavascriptInterface
    public void getCloudRecodList(Object arg, CompletionHandler handler) {
        ReportBridge.getInstance().getReportList(arg, handler);
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object arg, CompletionHandler handler) {
        SignalIconHelper.getInstance().getThresholdJson(handler);
    }

    @JavascriptInterface
    public void getConnectWiFi(Object arg, CompletionHandler handler) {
        handler.complete(WifiTestManager.getInstance().getConnectWiFi());
    }

    @JavascriptInterface
    public void getHwOntMac(Object arg, CompletionHandler handler) {
        ReportBridge.getInstance().getGatewayMacs(handler);
    }

    @JavascriptInterface
    public void getLanDeviceManufacturingInfoCache(Object arg, CompletionHandler handler) {
        // The raw argument is passed on to queryDeviceTypes without a cast or a check.
        NetworkToolPlugin.getInstance().queryDeviceTypes(arg, (status, err) -> handler.complete(status));
    }

    @JavascriptInterface
    public void getRealTopo(Object arg, CompletionHandler handler) {
        // The presenter is fetched with the current activity and completes the handler itself.
        HtmlShowTopPresenter.getInstance(mActivity).loadHomePage(handler);
    }

    @JavascriptInterface
    public void getReports(Object arg, CompletionHandler handler) {
        JSONObject result = ReportBridge.getInstance().getLocalReports((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void getResource(Object arg, CompletionHandler handler) {
        handler.complete(WifiTestManager.getInstance().getLocalizedProperties());
    }

    @JavascriptInterface
    public void getRoamTestResultList(Object arg, CompletionHandler handler) {
        handler.complete(WifiTestManager.getInstance().getRoamTestResultList());
    }

    @JavascriptInterface
    public void getRoomList(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().getRoomList((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void getSetting(Object arg, CompletionHandler handler) {
        handler.complete(WifiTestManager.getInstance().getSetting());
    }

    @JavascriptInterface
    public void getSpecifiedAPList(Object arg, CompletionHandler handler) {
        NetworkToolPlugin.getInstance().queryLanDevices((status, err) -> handler.complete(status));
    }

    @JavascriptInterface
    public void getSpeedTestHost(Object arg, CompletionHandler handler) {
        SpeedTestManager.getInstance().handleSpeedTestHost(handler);
    }

    @JavascriptInterface
    public void getSpeedTestHostList(Object arg, CompletionHandler handler) {
        SpeedTestManager.getInstance().handleSpeedTestHostList(handler);
    }

    @JavascriptInterface
    public void getSystemInfoCache(Object arg, CompletionHandler handler) {
        NetworkToolPlugin.getInstance().getSystemInfo((status, err) -> handler.complete(status));
    }

    @JavascriptInterface
    public void getTestConfig(Object arg, final CompletionHandler handler) {
        NetworkToolPlugin.getInstance().getSegmentSpeedTestConfig(new ResultCallback<JSONObject>() {
            @Override
            public void deliverResult(JSONObject status, String err) {
                handler.complete(status);
            }
        });
    }

    @JavascriptInterface
    public void getTestReportDetail(Object arg, CompletionHandler handler) {
        JSONObject obj = (JSONObject) arg;
        // Same guard as deleteTestReport: an empty or null object gets "-2" here, and anything
        // else is answered by ReportBridge.
        if (obj == null || obj.size() == 0) {
            JSONObject error = new JSONObject();
            error.put(ERROR_CODE, ERROR_CODE_2);
            error.put(ERROR_MSG, ERROR_PARAM);
            Logger.debug(TAG, "queryTestReportDetail failed, param is null");
            handler.complete(error);
        } else {
            ReportBridge.getInstance().getTestReportDetail(obj, handler);
        }
    }

    @JavascriptInterface
    public void getTestReportList(Object arg, CompletionHandler handler) {
        JSONObject obj = (JSONObject) arg;
        if (obj == null || obj.size() == 0) {
            JSONObject error = new JSONObject();
            error.put(ERROR_CODE, ERROR_CODE_2);
            error.put(ERROR_MSG, ERROR_PARAM);
            Logger.debug(TAG, "queryTestReportList failed, param is null");
            handler.complete(error);
        } else {
            ReportBridge.getInstance().getTestReportList(obj, handler);
        }
    }

    @JavascriptInterface
    public void getUserInfo(Object arg, CompletionHandler handler) {
        handler.complete(WifiTestManager.getInstance().getDeviceInfo());
    }

    @JavascriptInterface
    public void getWLANNeighbor(Object arg, final CompletionHandler handler) {
        // The callback parameter is also named arg and hides the method's argument. The value
        // delivered by NetworkToolPlugin is what goes to the page.
        NetworkToolPlugin.getInstance().queryApWlanNeighborInfo(new ResultCallback<JSONObject>() {
            @Override
            public void deliverResult(JSONObject arg, String err) {
                handler.complete(arg);
            }
        });
    }

    @JavascriptInterface
    public void goBack(Object arg, CompletionHandler handler) {
        // Reads mActivity directly, so it must be called before destroy. The handler is not
        // completed.
        mActivity.goBack();
    }

    @JavascriptInterface
    public void isAssistant(Object arg, CompletionHandler handler) {
        JSONObject result = new JSONObject();
        // Always answers with the string "true" and errorCode "0", whatever the argument.
        result.put("isAssistantFlag", "true");
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        handler.complete(result);
    }

    @JavascriptInterface
    public void isDirectConnected(Object arg, CompletionHandler handler) {
        JSONObject result = new JSONObject();
        // Starts at "0", meaning not direct. It becomes "1" only through the branches below.
        result.put("isDirectConnected", "0");
        // Before the application finishes initializing, the checks are skipped and the call falls
        // through to "1".
        if (BaseApplication.getInstance().isInitCompleted()) {
            Context context = BaseApplication.getInstance().getApplicationContext();
            JSONObject temp = WifiTestManager.getInstance().getWifiInfoMap(context);
            String mac = PreferenceUtils.getString("mac");
            String bssid = JsonUtil.optString(temp, "BSSID");
            // Colons are stripped before the comparison. For example, "AA:BB:CC:DD:EE:FF" becomes
            // "AABBCCDDEEFF", which is then compared with the MAC stored under the "mac"
            // preference.
            bssid = bssid.replaceAll(":", "");
            /**
             * 判断wifi连接的BSSID是否为网关或AP的MAC
             */
            Logger.info(TAG, "isDirectConnected judge ont mac");
            // A match with the stored MAC skips the device scan and falls through to the "1" reply
            // at the end.
            if (!WifiTestManager.getInstance().isSameMac(bssid, mac)) {
                LanDeviceGroups allParams = LanDeviceCache.getInstance().getCurrentDevices();
                // When there is no device cache, the answer is "0", because a match cannot be
                // checked.
                if (allParams == null || allParams.getTopLevelDevices() == null) {
                    handler.complete(result);
                    return;
                }
                List<LanDevice> lanDevices = allParams.getTopLevelDevices();
                Logger.info(TAG, "isDirectConnected judge AP mac");
                // The first top-level device whose MAC matches gives "1". When none match, the
                // reply stays "0".
                for (LanDevice lanDevice : lanDevices) {
                    if (WifiTestManager.getInstance().isSameMac(bssid, lanDevice.getMac())) {
                        result.put("isDirectConnected", "1");
                        handler.complete(result);
                        return;
                    }
                }
                handler.complete(result);
                return;
            }
        }
        result.put("isDirectConnected", "1");
        handler.complete(result);
    }

    @JavascriptInterface
    public void isUploadEnable(Object arg, CompletionHandler handler) {
        // Returns exactly what ReportBridge.getReportList produces, like getCloudRecodList does.
        ReportBridge.getInstance().getReportList(arg, handler);
    }

    @JavascriptInterface
    public void modifyRoom(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().modifyRoom((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void modifySetting(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().modifySetting((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void openAppActivity(Object arg, CompletionHandler handler) {
        String appName = JsonUtil.optString((JSONObject) arg, "pluginName");
        // Only the plugin name "wifidisturbReport" is accepted. Any other name, or a missing
        // activity, does nothing, and the handler is never completed on any path.
        if (null != mActivity && !StringUtils.isBlank(appName) && "wifidisturbReport".equals(appName)) {
            AppMeta appMeta = HomePluginModules.findAppMeta("wifidisturbReport");
            if (null == appMeta) {
                // When no app metadata is found, the method returns without opening anything or
                // replying.
                return;
            }
            Intent intent = new Intent();
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent.setClass(mActivity, PluginActivity.class);
            Bundle bundle = new Bundle();
            intent.putExtra("appTitle", appMeta.getTitle());
            intent.putExtra("appName", appMeta.getName());
            // The entry path is turned into a file URL and passed under the "URL" key of the
            // extras Bundle. The title and name go in as separate extras.
            String entrance = "file://" + appMeta.getEntry();
            bundle.putString("URL", entrance);
            intent.putExtras(bundle);
            mActivity.startActivity(intent);
        }
    }

    @JavascriptInterface
    public void openCamera(Object arg, final CompletionHandler handler) {
        // Asks for camera and storage together. If both are granted, the activity answers the
        // handler; if they are denied, the reply is "-1" with empty data.
        PermissionHelper.getInstance().requestCameraAndStorage(mActivity, new PermissionHelper.SimpleCallback() {
            @Override
            public void onGranted() {
                mActivity.fetchJsonData(handler);
            }

            @Override
            public void onDenied() {
                handler.complete(combineReturnJson(false, ""));
            }
        });
    }

    @JavascriptInterface
    public void openSystemWifiSurface(Object arg, CompletionHandler handler) {
        // Opens the system Wi-Fi settings screen without completing the handler.
        mActivity.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    @JavascriptInterface
    public void openUrl(Object arg, CompletionHandler handler) {
        String url = JsonUtil.optString((JSONObject) arg, URL);
        // The URL is read with optString, and the activity receives it as read.
        mActivity.openPlugin(url);
    }

    @JavascriptInterface
    public void openWebsiteUrl(Object arg, CompletionHandler handler) {
        JSONObject obj = (JSONObject) arg;
        String url = JsonUtil.optString(obj, URL);
        String headerTitle = JsonUtil.optString(obj, HEADER_TITLE);
        // When a non-empty headerTitle is given, the titled variant is used. Otherwise the page
        // opens with its own title handling.
        if (!TextUtils.isEmpty(headerTitle)) {
            mActivity.openWebsiteWithTitle(url, headerTitle);
        } else {
            mActivity.openWebsite(url);
        }
    }

    @JavascriptInterface
    public void queryAccessMode(Object arg, CompletionHandler handler) {
        JSONObject obj = (JSONObject) arg;
        String parentMac = JsonUtil.optString(obj, "parentMac");
        String connectInterface = JsonUtil.optString(obj, "SSID");
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        // A temporary LanDevice carries only the interface value, taken from the "SSID" key, and
        // the parent MAC, so AccessModeUtils classifies from those two fields alone. The errorCode
        // is always "0".
        LanDevice lanDevice = new LanDevice();
        lanDevice.setConnectInterface(connectInterface);
        lanDevice.setApMac(parentMac);
        result.put("radioType", AccessModeUtils.getConnectType(lanDevice));
        handler.complete(result);
    }

    @JavascriptInterface
    public void saveReport(Object arg, CompletionHandler handler) {
        JSONObject result = ReportBridge.getInstance().saveLocalReport((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void saveResult(Object arg, CompletionHandler handler) {
        JSONObject result = WifiTestManager.getInstance().saveResult((JSONObject) arg);
        handler.complete(result);
    }

    @JavascriptInterface
    public void saveScreenShotPicture(Object arg, final CompletionHandler handler) {
        // Each path through the callback completes the handler exactly once. A denied permission,
        // invalid input, a null save result or a JSONException from JsonUtil.getString all give
        // errorCode "1" with empty data.
        PermissionHelper.getInstance().requestStorage(mActivity, new PermissionHelper.SimpleCallback() {
            @Override
            public void onGranted() {
                JSONObject json = (JSONObject) arg;
                String filePath = null;
                try {
                    String fileName = JsonUtil.getString(json, FILE_NAME_KEY);
                    String url = JsonUtil.getString(json, BASE64_URL_KEY);
                    // The name check runs before any file is written, so names that would leave
                    // the save directory are refused.
                    if (TextUtils.isEmpty(url) || TextUtils.isEmpty(fileName) || !isPlainFileName(fileName)) {
                        handler.complete(getResult(false, ""));
                        return;
                    }

                    filePath = FileUtils.saveDataUrlImage(url, fileName);
                    if (filePath != null) {
                        // The path is returned to the page before FileUtils.scanMediaFile runs on
                        // the saved file.
                        handler.complete(getResult(true, filePath));
                        FileUtils.scanMediaFile(new File(filePath));
                        return;
                    }
                } catch (JSONException e) {
                    Logger.debug(TAG, "saveScreenShotPicture JSONException");
                }
                handler.complete(getResult(false, ""));
            }

            @Override
            public void onDenied() {
                handler.complete(getResult(false, ""));
            }
        });
    }

    @JavascriptInterface
    public void saveTestReport(Object arg, CompletionHandler handler) {
        JSONObject obj = (JSONObject) arg;
        // Same guard as deleteTestReport: an empty or null object gets "-2" and "param is null",
        // and anything else is answered by ReportBridge.
        if (obj == null || obj.size() == 0) {
            JSONObject error = new JSONObject();
            error.put(ERROR_CODE, ERROR_CODE_2);
            error.put(ERROR_MSG, ERROR_PARAM);
            Logger.debug(TAG, "saveTestReport failed, param is null");
            handler.complete(error);
        } else {
            ReportBridge.getInstance().saveTestReport(obj, handler);
        }
    }

    @JavascriptInterface
    public void selectPig(Object arg, CompletionHandler handler) {
        mActivity.fetchPluginData(handler);
    }

    @JavascriptInterface
    public void setBarStyle(Object arg, CompletionHandler handler) {
        // The success reply is sent before the argument is read. The page gets "0" even if reading
        // the argument or applying the style fails afterwards.
        Map<String, Object> map = new HashMap();
        map.put(ERROR_CODE, ERROR_CODE_ZERO);
        handler.complete(JSON.toJSONString(map));

        JSONObject json = (JSONObject) arg;
        String barBackgroundColor = JsonUtil.optString(json, "barBackgroundColor");
        // fastjson getBooleanValue returns false for a missing key, so an absent
        // isBarFontBlackColor means a non-black font.
        boolean isBarFontBlack = json.getBooleanValue("isBarFontBlackColor");
        mActivity.setBarStyle(barBackgroundColor, isBarFontBlack);
    }

    /**
     * The parameter hides the isStop field and does not change it. The value is passed unchanged
     * to the observer task, and the call does nothing when no observation was started here.
     */
    public void setObservingTaskBackground(boolean isStop) {
        if (wiFiChangeTimerTask == null) {
            return;
        }
        wiFiChangeTimerTask.setEnabled(isStop);
    }

    @JavascriptInterface
    public void startBandWidthTest(Object arg, final CompletionHandler handler) {
        NetworkToolPlugin.getInstance().startSegmentSpeedTest((JSONObject) arg, new ResultCallback<JSONObject>() {
            @Override
            public void deliverResult(JSONObject status, String err) {
                handler.complete(status);
            }
        });
    }

    @JavascriptInterface
    public void startObservingWiFiChangeStatus(Object arg, CompletionHandler handler) {
        // Any earlier observation is cancelled first. Because the Timer is static, this includes
        // one started by another instance, and a new Timer is needed because a cancelled one
        // cannot be reused.
        cancelTimer();
        wiFiChangeObserverTimer = new Timer();
        // The handler is kept by the task and is not completed here. The task reports through it
        // on each run.
        wiFiChangeTimerTask = new WifiChangeInformer(handler);
        wiFiChangeObserverTimer.schedule(wiFiChangeTimerTask, 0, WIFI_CHANGE_OBSERVE_INTERVAL);
        Logger.info(TAG, "startObservingWiFiChangeStatus");
    }

    @JavascriptInterface
    public void startPing(Object arg, CompletionHandler handler) {
        JSONObject result = new JSONObject();
        // Starts at failure code "1". Only a positive latency changes it to "0" and adds data.
        String errorCode = "1";
        result.put(ERROR_CODE, errorCode);
        if (!(arg instanceof JSONObject)) {
            Logger.debug(TAG, "Invalid parameter.");
        } else {
            String pingAddress = JsonUtil.optString((JSONObject) arg, "address");
            if (TextUtils.isEmpty(pingAddress)) {
                Logger.debug(TAG, "The ping address is empty.");
            } else {
                // Sends a single ping, with BigInteger.ONE.intValue() equal to 1.
                String pingRet = PingUtil.ping(pingAddress, BigInteger.ONE.intValue());
                if (!TextUtils.isEmpty(pingRet)) {
                    long latency = PingUtil.parseLatency(pingRet);
                    // A latency of zero or less still gives "1". For example, a latency of 23
                    // gives errorCode "0" and data "23".
                    if (latency > 0) {
                        result.put(ERROR_CODE, ERROR_CODE_ZERO);
                        result.put(DATA_KEY, String.valueOf(latency));
                    }
                    handler.complete(result);
                    return;
                }
                Logger.debug(TAG, "Ping failed.");
            }

        }
        // Reached when arg is not a JSONObject, when the address is empty, or when ping output is
        // empty. In each case the reply is errorCode "1" with no data.
        handler.complete(result);
    }

    @JavascriptInterface
    public void startRoamTest(Object arg, final CompletionHandler handler) {
        Logger.info(TAG, "startRoamTest start");

        // 获取移动数据连接状态
        final ConnectivityManager connectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Mobile data only triggers a warning toast. The test still starts.
        if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
            ToastUtils.showToastResId(mActivity, R.string.use_mobile_data_tip);
        }
        // Unlike startWifiTest, the roam test asks PingScheduler to reset its server before
        // scheduling starts.
        PingScheduler.getInstance().setResetServer(true);
        PingScheduler.getInstance().startScheduling();
        // Switching state and times in the WifiTestManager singleton are reset before the first
        // tick reads them.
        WifiTestManager.getInstance().setSwitching(false);
        WifiTestManager.getInstance().setStartTime(0L);
        WifiTestManager.getInstance().setEndTime(0L);
        if (mActivity instanceof PluginWebViewActivity) {
            ((PluginWebViewActivity) mActivity).setWaitingForWifi(false);
        }
        this.isRoamStop = false;
        // When a roam executor already exists, the call only resets the state above. Earlier ticks
        // keep reporting to the earlier handler, and this call's handler is never used.
        if (null == roamTestExecutor) {
            final ScheduledExecutorService executor = new ScheduledThreadPoolExecutor(CORE_POOL_SIZE);
            roamTestExecutor = executor;
            // With scheduleAtFixedRate, runs of the same task never overlap, even with two core
            // threads.
            executor.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    if (null != mActivity) {
                        JSONObject value = WifiTestManager.getInstance().startRoamTest();
                        // An explicit false state ends the test. The key is removed, the executor
                        // is shut down, and the reference is cleared only if it still points to
                        // this executor, so a newer roam test is not affected.
                        if (value.containsKey(STATE) && !value.getBooleanValue(STATE)) {
                            value.remove(STATE);
                            executor.shutdown();
                            if (roamTestExecutor == executor) {
                                roamTestExecutor = null;
                            }
                        }
                        // The final value is pushed as progress while the test is running. After a
                        // stop, it goes out as the completion instead.
                        if (!isRoamStop) {
                            Logger.info(TAG, "startRoamTest progressData");
                            handler.setProgressData(value);
                        } else {
                            Logger.info(TAG, "startRoamTest result");
                            handler.complete(value);
                        }
                    } else {
                        // Once the activity is gone, the tick stops the executor and answers "-1"
                        // with "interface error".
                        executor.shutdown();
                        JSONObject result = new JSONObject();
                        Logger.debug(TAG, "result error");
                        result.put(ERROR_CODE, DEFAULT_ERROR_CODE);
                        result.put(ERROR_MSG, "interface error");
                        Logger.info(TAG, "startRoamTest error result");
                        handler.complete(result);
                        if (roamTestExecutor == executor) {
                            roamTestExecutor = null;
                        }
                    }

                }
            }, INIT_DELAY, ROMAN_TEST_PERIOD, TimeUnit.MILLISECONDS);
        }
    }

    @JavascriptInterface
    public void startSpeedTest(Object arg, CompletionHandler handler) {
        // Progress reporting is attached to the handler before the test is started.
        SpeedTestManager.getInstance().startProgressReporting(handler);
        SpeedTestManager.getInstance().startSpeedTest((JSONObject) arg);
    }

    @JavascriptInterface
    public void startWifiTest(Object arg, CompletionHandler handler) {
        Logger.debug(TAG, "begin smartwifi test");
        /**
         * 优先使用本地网关地址，网关地址为空时使用设置中的pingTarget
         */
        try {
            // The setting's "data" object supplies pingTarget. Without a "data" key, the ping
            // server address is left unchanged.
            JSONObject setting = WifiTestManager.getInstance().getSetting();
            if (setting.containsKey(DATA_KEY)) {
                JSONObject data = setting.getJSONObject(DATA_KEY);
                final String serverAddress = data.getString("pingTarget");
                String gateway = WifiTestManager.getInstance().refreshGatewayIp();
                // The gateway is preferred. For example, if refreshGatewayIp returns an empty or
                // blank value, the pingTarget from settings is used.
                final String tServerAddress = !StringUtils.isEmptyOrBlank(gateway) ? gateway : serverAddress;
                PingScheduler.getInstance().setServerAddress(tServerAddress);
            }
        } catch (JSONException e) {
            // A malformed setting is only logged, and the test still starts with the current
            // server address.
            Logger.warn(TAG, "JSONException: %s", e.getMessage());
        }
        // The server is not reset here, so the address set above is kept.
        PingScheduler.getInstance().setResetServer(false);
        PingScheduler.getInstance().startScheduling();
        // Cleared before the executor is created, so the first tick can push progress.
        isStop = false;
        // A new executor replaces the reference on every call; the previous one is shut down first.
        if (null != wifiTestExecutor) {
            wifiTestExecutor.shutdown();
        }
        wifiTestExecutor = new ScheduledThreadPoolExecutor(1);
        wifiTestExecutor.scheduleAtFixedRate(() -> reportWifiTestProgress(handler), INIT_DELAY, WIFI_TEST_PERIOD, TimeUnit.MILLISECONDS);
    }

    @JavascriptInterface
    public void stopBandWidthTest(Object arg, final CompletionHandler handler) {
        NetworkToolPlugin.getInstance().stopSegmentSpeedTest((JSONObject) arg, new ResultCallback<JSONObject>() {
            @Override
            public void deliverResult(JSONObject status, String err) {
                handler.complete(status);
            }
        });
    }

    @JavascriptInterface
    public void stopRoamTest(Object arg, CompletionHandler handler) {
        PingScheduler.getInstance().stop();
        WifiTestManager.getInstance().setEndTime(0L);
        WifiTestManager.getInstance().setStartTime(0L);
        WifiTestManager.getInstance().setSwitching(false);
        // The flag is raised before the shutdown, so a tick that is already running calls complete
        // rather than pushing progress.
        this.isRoamStop = true;
        if (roamTestExecutor != null) {
            roamTestExecutor.shutdown();
            roamTestExecutor = null;
        }
        JSONObject result = new JSONObject();
        // Without an argument the test is still stopped, but nothing is passed to
        // WifiTestManager.stopRoamTest and the reply is "-2" with "param error".
        if (arg != null) {
            JSONObject obj = (JSONObject) arg;
            result = WifiTestManager.getInstance().stopRoamTest(obj);
        } else {
            result.put(ERROR_CODE, ERROR_CODE_2);
            result.put(ERROR_MSG, "param error");
        }
        handler.complete(result);
    }

    @JavascriptInterface
    public void stopRoamTestWithoutSave(Object arg, CompletionHandler handler) {
        PingScheduler.getInstance().stop();
        WifiTestManager.getInstance().setEndTime(0L);
        WifiTestManager.getInstance().setStartTime(0L);
        WifiTestManager.getInstance().setSwitching(false);
        this.isRoamStop = true;
        if (roamTestExecutor != null) {
            roamTestExecutor.shutdown();
            roamTestExecutor = null;
        }
        // The argument is ignored. The stop steps match stopRoamTest, but resetRoamTest is called
        // instead of stopRoamTest with the argument.
        JSONObject result = WifiTestManager.getInstance().resetRoamTest();
        handler.complete(result);
    }

    @JavascriptInterface
    public void stopSpeedTest(Object arg, CompletionHandler handler) {
        // SpeedTestManager receives the handler and answers it.
        SpeedTestManager.getInstance().stopSpeedTest(handler);
    }

    @JavascriptInterface
    public void stopWifiTest(Object arg, CompletionHandler handler) {
        PingScheduler.getInstance().stop();
        // The flag is raised before the shutdown, so a tick that is already running pushes
        // nothing.
        isStop = true;
        if (null != wifiTestExecutor) {
            wifiTestExecutor.shutdown();
        }
        WifiTestManager.getInstance().resetWifiChanged();
        JSONObject result = new JSONObject();
        result.put(ERROR_CODE, ERROR_CODE_ZERO);
        // Always answers "0", whether or not a test was running.
        handler.complete(result);
    }

    @JavascriptInterface
    public void uploadFile(Object arg, CompletionHandler handler) {
    }

    @JavascriptInterface
    public void uploadRecod(Object arg, CompletionHandler handler) {
        // The raw argument and the handler go to ReportBridge.saveReport, which completes the
        // call.
        ReportBridge.getInstance().saveReport(arg, handler);
    }
}
