/*
 * Exposes gateway, Wi-Fi, LAN-device and host-view operations to JavaScript running in a WebView,
 * through @JavascriptInterface methods that take JS callback function names as strings. Each
 * request goes to one of three places: appViewInter, a controller service from serviceRepository
 * called with the inherited deviceId, or jsBridgeDelegate. Every reply then goes through callBack,
 * which posts to the WebView so that evaluateScript can call the named JS function with a JSON
 * string. Failures are shaped by handleExceptionCallback into errCode/errMsg objects, and plain
 * successes carry errCode "0". View-bound work is handed to a Handler on the main looper.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.common.util.WifiUtilFactory;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.Mode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;

import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@Setter
public class BaseJSBridge extends MaintenanceJSBridge {
    /**
     * Sent when a bar style change is refused; it is the same value that handleSimpleErrorCallback
     * writes.
     */
    public static final String DEFAULT_ERR_CODE = "-1";

    private static final String TAG = BaseJSBridge.class.getCanonicalName();

    /**
     * Key for a device's MAC in queryLanDeviceList entries; ERROR_MSG is the error-text key used
     * by that method's inline error payload.
     */
    private static final String LAN_DEVICE_MAC = "lanDeviceMac";

    private static final String ERROR_MSG = "errMsg";

    /**
     * Checked for null in several entry points, because onDestroy sets it to null while JS may
     * still call in.
     */
    protected AppViewInterface appViewInter;

    protected Context context;

    /**
     * Used by getLocalHostIp to build a WifiUtil for the current context.
     */
    @Inject
    protected WifiUtilFactory wifiUtilFactory;

    protected WebView webview;

    @Inject
    protected JsBridgeDelegate jsBridgeDelegate;

    private Timer timer;

    /**
     * webview may be null; in that case callBack drops every reply and no script is run.
     */
    protected BaseJSBridge(final Context context, final @Nullable WebView webview, final String gatewaySn,
        final AppViewInterface appViewInter) {
        super(webview, gatewaySn);
        this.context = context;
        this.webview = webview;
        this.appViewInter = appViewInter;
    }

    /**
     * javascript回调函数
     */
    private void evaluateScript(final String frameid, final String callbackid, final String jsonresponse) {
        // The script is built by plain concatenation: callbackid "onOk" with response
        // {"errCode":"0"} loads javascript: onOk({"errCode":"0"}). The response is therefore
        // evaluated as a JS expression. A non-empty frameid runs nothing.
        if (webview != null && StringUtils.isEmpty(frameid)) {
            webview.loadUrl("javascript: " + callbackid + "(" + jsonresponse + ")");
        }
    }

    private void sendAppStyle(String callback) {
        // Reply shape is {"backgroundColor": style}; getAppStyle calls this on the main thread.
        String barColor = appViewInter.getAppStyle();
        JSONObject barColorCallBack = new JSONObject();
        barColorCallBack.put("backgroundColor", barColor);
        callBack(callback, "", barColorCallBack.toString());
    }

    private void sendPluginResource(String path, String callback, String frameId) {
        // The resource string is passed to JS as-is, not wrapped in an object, so it is evaluated
        // as whatever expression it forms.
        String resouce = appViewInter.getPluginResource(path);
        callBack(callback, frameId, resouce);
    }

    private void sendBatelcoVersion(String callback) {
        JSONObject batelcoVersionCallBack = new JSONObject();
        // The boolean version flag is sent as the string "true" or "false".
        batelcoVersionCallBack.put("isBatelcoVersion", String.valueOf(appViewInter.isBatelcoVersion()));
        callBack(callback, "", batelcoVersionCallBack.toString());
    }

    private void sendLocalNetworkStatus(String successCallback, String errorCallback, String frameId) {
        // Created before the async call, so if the callback delivers null info the success
        // callback still receives "{}".
        JSONObject networkStatusJson = new JSONObject();
        appViewInter.judgeLocalNetwork(new Callback<LocalNetworkInfo>() {
            @Override
            public void handle(LocalNetworkInfo localNetWorkInfo) {
                if (localNetWorkInfo != null) {
                    networkStatusJson.put("localNetworkStatus", localNetWorkInfo.getLocalNetworkStatus());
                    networkStatusJson.put("needLoginGateway", localNetWorkInfo.getLoginGatewayStatus());
                }
                callBack(successCallback, "", networkStatusJson.toString());
            }

            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "judgeLocalNetwork exception", e);
                // Failures go to the separate error callback as the errCode/errMsg object.
                handleExceptionCallback(errorCallback, frameId, e);
            }
        });
    }

    private void openVideo(String url, String title) {
        String realUrl = url;
        if (!url.startsWith("file://")) {
            realUrl = "file://" + url;
        }
        appViewInter.openVideoViewer(realUrl, title);
    }

    private void sendAppTarget(String callback) {
        // The target string is sent raw, not wrapped in JSON.
        callBack(callback, "", appViewInter.getAppTarget());
    }

    private void sendImgFileList(String dic, String callback) {
        JSONObject imgFileList = new JSONObject();
        // String.valueOf turns whatever getImgFileList returns into text, so the imgFileList key
        // holds that text form.
        imgFileList.put("imgFileList", String.valueOf(appViewInter.getImgFileList(dic)));
        callBack(callback, "", imgFileList.toString());
    }



    private void sendRealTopo(String callback) {
        JSONObject realTopo = new JSONObject();
        // Success and failure both go to the same callback, so JS tells them apart by the realTopo
        // key versus errCode/errMsg.
        appViewInter.queryRealTopo(new Callback<JSONObject>() {
            @Override
            public void exception(ActionException e) {
                Logger.error(TAG, "getRealTopo exception", e);
                handleExceptionCallback(callback, "", e);
            }

            @Override
            public void handle(JSONObject jsonObject) {
                realTopo.put("realTopo", jsonObject);
                callBack(callback, "", realTopo.toString());
            }
        });
    }

    private void applyBarStyle(String color, boolean bUseBlackIcon, String callback) {
        // The boolean from setBarStyle selects between the errCode "0" reply and a failure
        // carrying DEFAULT_ERR_CODE.
        if (appViewInter.setBarStyle(color, bUseBlackIcon)) {
            handleSimpleCorrectCallback(callback, "");
        } else {
            handleExceptionCallback(callback, "", new ActionException(DEFAULT_ERR_CODE));
        }
    }

    /**
     * Forwards the action to jsBridgeDelegate with deviceId, and copies any checkTaskId from
     * actionJson into the result so that the reply carries the same task id it was sent with.
     */
    @JavascriptInterface
    public void applicationServiceDoAction(final @Nullable String actionType, final @Nullable String actionJson,
        final @Nullable String frameId, final @Nullable String callback) {
        String currentTaskId = null;
        // A malformed actionJson is only logged; the action is still forwarded, just without a
        // task id.
        if (StringUtils.isNotEmpty(actionJson)) {
            try {
                JSONObject params = FastJsonAdapter.parseObject(actionJson);
                currentTaskId = JsonUtil.optString(params, "checkTaskId");
            } catch (com.alibaba.fastjson.JSONException e) {
                Logger.error(TAG, "parse checkTaskId error");
            }
        }
        // An effectively final copy is needed so the anonymous callback can capture it.
        final String finalCurrentTaskId = currentTaskId;
        jsBridgeDelegate.applicationDoAction(actionType, actionJson, deviceId, new Callback<JSONObject>() {
            @Override
            public void handle(JSONObject result) {
                // A null result is replaced so the task id can still be attached; for example,
                // null with checkTaskId "t1" replies {"checkTaskId":"t1"}.
                if (result == null) {
                    result = new JSONObject();
                }
                if (StringUtils.isNotEmpty(finalCurrentTaskId)) {
                    result.put("checkTaskId", finalCurrentTaskId);
                }
                callBack(callback, frameId, result.toString());
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(callback, frameId, e);
            }
        });
    }

    /**
     * Every reply in this class passes through here, including those from the error and success
     * helpers.
     */
    @Override
    public void callBack(final @Nullable String callbackFuntionName, final @Nullable String frameId,
        final @Nullable String stringJson) {
        // Replies are dropped silently when there is no webview (for example after onDestroy) or
        // no callback name, so JS that passes an empty callback gets no response.
        if (webview == null) {
            return;
        }
        if (StringUtils.isEmpty(callbackFuntionName)) {
            return;
        }
        // webview.post runs the script on the WebView's thread, because JS interface calls and
        // service callbacks can arrive on other threads.
        webview.post(() -> evaluateScript(frameId, callbackFuntionName, stringJson));
    }

    @JavascriptInterface
    public void chooseImages(final String successCallBack, final String errorCallBack) {
        appViewInter.chooseImages(new Callback<List<String>>() {
            @Override
            public void handle(List<String> list) {
                // Round-trips the list through fastjson to produce a JSON array string such as
                // ["a.jpg","b.jpg"].
                JSON json = JSON.parseArray(JSON.toJSONString(list));
                callBack(successCallBack, "", json.toString());
            }

            @Override
            public void exception(ActionException e) {
                // Errors here are sent as the exception's toString text, not as the errCode/errMsg
                // object.
                callBack(errorCallBack, "", e.toString());
            }
        });
    }

    /**
     * Separate from onDestroy, which clears webview and appViewInter; this method only stops the
     * timer and drops the context.
     */
    public void destroy() {
        if (timer != null) {
            timer.cancel();
        }
        context = null;
    }

    /**
     * 仅支持 exit 操作：关闭当前页面，其他操作返回错误码 -5
     */
    @JavascriptInterface
    public void doAction(@NonNull final String action, final @Nullable String callback) {
        // The action is trimmed and lowercased with Locale.ENGLISH, so " Exit " matches. Lombok's
        // @NonNull throws NullPointerException for a null action before this line runs. A null
        // appViewInter also falls through to the invalid-parameter error.
        if ("exit".equals(action.trim().toLowerCase(Locale.ENGLISH)) && appViewInter != null) {
            appViewInter.closeActivityPage();
            handleSimpleCorrectCallback(callback, "");
        } else {
            handleExceptionCallback(callback, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        }
    }

    @JavascriptInterface
    public void getApTrafficInfo(String radioTypeName, final @Nullable String frameId,
        final @Nullable String successCallback, final @Nullable String errorCallback) {
        // radioTypeName is passed to the service without any checks.
        serviceRepository.getService(ILanDeviceControllerService.class).getApTrafficInfo(deviceId, radioTypeName,
            new Callback<List<ApTrafficInfo>>() {
                @Override
                public void handle(List<ApTrafficInfo> apTrafficInfoList) {
                    JSONArray infoArray = new JSONArray();
                    // Each AP becomes {currentChannel, radioType, enable, trafficInfoList}. A null
                    // radio type or status is written as "" rather than left out, and "enable"
                    // holds the status's getValue().
                    for (ApTrafficInfo apTrafficInfo : apTrafficInfoList) {
                        RadioType type = apTrafficInfo.getRadioType();
                        String radioTypeJson = (type != null) ? type.name() : "";
                        RadioTypeStatus status = apTrafficInfo.getRadioTypeStatus();
                        String radioTypeStatusJson = (status != null) ? status.getValue() : "";
                        List<TrafficInfo> trafficInfoList = apTrafficInfo.getTrafficInfoList();
                        JSONArray trafficinfo = new JSONArray();
                        // Each channel becomes a {"channel", "traffic"} pair inside that AP's
                        // trafficInfoList.
                        for (TrafficInfo info : trafficInfoList) {
                            JSONObject infoJson = new JSONObject();
                            infoJson.put("channel", info.getChannel());
                            infoJson.put("traffic", info.getTraffic());
                            trafficinfo.add(infoJson);
                        }
                        JSONObject apTrafficInfoJson = new JSONObject();
                        apTrafficInfoJson.put("currentChannel", apTrafficInfo.getCurrentChannel());
                        apTrafficInfoJson.put("radioType", radioTypeJson);
                        apTrafficInfoJson.put("enable", radioTypeStatusJson);
                        apTrafficInfoJson.put("trafficInfoList", trafficinfo);
                        infoArray.add(apTrafficInfoJson);
                    }
                    callBack(successCallback, frameId, infoArray.toString());
                }

                @Override
                public void exception(ActionException e) {
                    handleExceptionCallback(errorCallback, frameId, e);
                }
            });
    }

    @JavascriptInterface
    public void getAppStyle(final @Nullable String callback) {
        //getAppStyle只允许UI线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The style is read on the main thread, and the reply is sent from there.
            new Handler(Looper.getMainLooper()).post(() -> sendAppStyle(callback));
        }
    }

    @JavascriptInterface
    public void getAppTarget(final @Nullable String callback) {
        // Delegates to queryAppTarget, so both names behave the same way.
        queryAppTarget(callback);
    }

    @JavascriptInterface
    public void getGatewayName(final @Nullable String frameId, final @Nullable String successCallback,
        final @Nullable String error) {
        // The gateway name is passed to the JS callback as a raw string.
        serviceRepository.getService(IBaseControllerService.class).getGatewayName(deviceId, new Callback<String>() {
            @Override
            public void handle(String result) {
                callBack(successCallback, frameId, result);
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(error, frameId, e);
            }
        });
    }

    /**
     * mac must be a JSON array string such as ["AA:BB:CC:DD:EE:FF"]; the reply maps each MAC to
     * its device name.
     */
    @JavascriptInterface
    public void getLanDeviceName(final @Nullable String mac, final @Nullable String frameId,
        final @Nullable String successCallback, final String error) {
        List<String> macList = new ArrayList<>();
        JSONArray jsonArray;
        // Malformed input is only logged here; the null value then triggers the invalid-parameter
        // error below.
        try {
            jsonArray = JSON.parseArray(mac);
        } catch (com.alibaba.fastjson.JSONException e) {
            Logger.error(TAG, "parse mac list error");
            jsonArray = null;
        }
        // Covers both a parse failure and a null result from parseArray, and returns before any
        // service call.
        if (jsonArray == null) {
            handleExceptionCallback(error, frameId, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        for (int i = 0; i < jsonArray.size(); i++) {
            macList.add(jsonArray.getString(i));
        }

        serviceRepository.getService(ILanDeviceControllerService.class).getLanDeviceName(deviceId, macList,
            new Callback<Map<String, LanDeviceName>>() {
                @Override
                public void handle(Map<String, LanDeviceName> result) {
                    JSONObject jsonObject = new JSONObject();
                    // Only the name is kept from each value, for example
                    // {"AA:BB:CC:DD:EE:FF":"phone"}.
                    for (Map.Entry<String, LanDeviceName> entry : result.entrySet()) {
                        jsonObject.put(entry.getKey(), entry.getValue().getName());
                    }
                    callBack(successCallback, frameId, jsonObject.toString());
                }

                @Override
                public void exception(ActionException e) {
                    handleExceptionCallback(error, frameId, e);
                }
            });
    }

    @Override
    @JavascriptInterface
    public void getLocalHostIp(final @Nullable String frameId, final @Nullable String successCallback) {
        // A WifiUtil is built from the factory for the current context each time, and it reads the
        // device's IP.
        String localHostIp = wifiUtilFactory.create(context).getIpAddress();
        // An empty IP sends no reply at all, since this method has only a success callback.
        if (StringUtils.isNotEmpty(localHostIp)) {
            JSONObject json = new JSONObject();
            json.put("localHostIp", localHostIp);
            callBack(successCallback, frameId, json.toString());
        }
    }

    @JavascriptInterface
    public void getRealTopo(final @Nullable String callback) {
        queryRealTopo(callback);
    }

    @JavascriptInterface
    public void getResource(final String resource, final @Nullable String frameId, final @Nullable String callback) {
        // Rejected early when there is no resource or the view is already detached.
        if (StringUtils.isEmpty(resource) || appViewInter == null) {
            handleExceptionCallback(callback, frameId, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        String path = resource.replaceFirst("file://", "");
        path = Util.getResourcePath(path);
        final String src = path;
        //getResource 只允许UI线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The reply keeps frameId, so a non-empty frameId means evaluateScript runs nothing.
            new Handler(Looper.getMainLooper()).post(() -> sendPluginResource(src, callback, frameId));
        }
    }

    @JavascriptInterface
    public void getSystemInfo(final @Nullable String frameId, final @Nullable String successCallback,
        final @Nullable String error) {
        serviceRepository.getService(IBaseControllerService.class).getSystemInfo(deviceId, new Callback<SystemInfo>() {
            @Override
            public void handle(SystemInfo result) {
                // fastjson serializes the whole SystemInfo bean into the reply.
                callBack(successCallback, frameId, JSON.toJSONString(result));
            }

            @Override
            public void exception(ActionException e) {
                handleExceptionCallback(error, frameId, e);
            }
        });
    }

    @JavascriptInterface
    public void getWifiInfo(final String params, final @Nullable String frameId, final @Nullable String successCallback,
        final String error) {
        int radioType;
        try {
            // params must be the radio type as a decimal integer string; "1" gives 1, while "5G"
            // fails here with invalid parameter before any service call.
            radioType = Integer.parseInt(params);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "", e);
            handleExceptionCallback(error, frameId, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        serviceRepository.getService(IWiFiControllerService.class).getWifiInfo(deviceId, radioType,
            new Callback<WifiInfo>() {
                @Override
                public void handle(WifiInfo wifiInfo) {
                    // Booleans become "1"/"0", powerLevel and channel become strings, and encrypt
                    // becomes its index. An enabled, hidden SSID therefore gives enable "1" and
                    // ssidAdvertisementEnabled "0".
                    JSONObject result = new JSONObject();
                    result.put("ssid", wifiInfo.getSsid());
                    result.put("password", wifiInfo.getPassword());
                    result.put("encrypt", wifiInfo.getEncrypt().getIndex());
                    result.put("powerLevel", String.valueOf(wifiInfo.getPowerLevel()));
                    result.put("channel", String.valueOf(wifiInfo.getChannel()));
                    result.put("enable", wifiInfo.isEnable() ? "1" : "0");
                    result.put("ssidAdvertisementEnabled", wifiInfo.isSsidAdvertisementEnabled() ? "1" : "0");
                    result.put("autoChannelEnable", wifiInfo.isAutoChannelEnable() ? "1" : "0");
                    result.put("frequencyWidth", wifiInfo.getFrequencyWidth());
                    result.put("standard", wifiInfo.getStandard());
                    callBack(successCallback, frameId, result.toString());
                }

                @Override
                public void exception(ActionException e) {
                    handleExceptionCallback(error, frameId, e);
                }
            });
    }

    /**
     * Standard error payload, {"errCode": code, "errMsg": message}, taken from the exception and
     * sent to the error callback.
     */
    @Override
    public void handleExceptionCallback(final @Nullable String errorCallback, final @Nullable String frameId,
        @NonNull final ActionException actionException) {
        JSONObject result = new JSONObject();
        result.put("errCode", actionException.getErrorCode());
        result.put("errMsg", actionException.getErrorMessage());
        callBack(errorCallback, frameId, result.toString());
    }

    @Override
    public void handleSimpleCorrectCallback(final @Nullable String successCallback, final @Nullable String frameId) {
        JSONObject successJson = new JSONObject();
        successJson.put("errCode", "0");
        callBack(successCallback, frameId, successJson.toString());
    }

    /**
     * Same shape as the success payload, with errCode "-1" and no errMsg.
     */
    public void handleSimpleErrorCallback(final String errorCallback, final String frameId) {
        JSONObject failJson = new JSONObject();
        failJson.put("errCode", "-1");
        callBack(errorCallback, frameId, failJson.toString());
    }

    @JavascriptInterface
    public void hideTitleBar() {
        // Does nothing after onDestroy has cleared appViewInter.
        if (appViewInter != null) {
            appViewInter.hideActivityTitleBar();
        }
    }

    @JavascriptInterface
    public void isBatelcoVersion(final @Nullable String callback) {
        // The version flag is read on the main thread, and the reply is sent from there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendBatelcoVersion(callback));
        }
    }

    @JavascriptInterface
    public void judgeLocalNetwork(final @Nullable String frameId, final @Nullable String successCallback,
        final @Nullable String errorCallback) {
        // Only the start is logged; the result is reported through sendLocalNetworkStatus.
        Logger.info(TAG, "judgeLocalNetwork -> start");
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendLocalNetworkStatus(successCallback, errorCallback, frameId));
        }
    }

    /**
     * After this, callBack delivers nothing because webview is null, and entry points that check
     * appViewInter take their error paths.
     */
    public void onDestroy() {
        webview = null;
        appViewInter = null;
    }

    @JavascriptInterface
    public void openURL(final String url, final @Nullable String title, final @Nullable String frameId,
        final @Nullable String callback) {
        // Validation errors go to the single callback with frameId.
        if (StringUtils.isEmpty(url) || appViewInter == null) {
            handleExceptionCallback(callback, frameId, new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        //openURL只允许UI线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> openVideo(url, title));
        }
        // Success is sent right after the post and before openVideo runs, so it means the request
        // was accepted, not that the viewer opened.
        handleSimpleCorrectCallback(callback, frameId);
    }

    @JavascriptInterface
    public void queryAppTarget(final @Nullable String callback) {
        //getAppTarget只允许UI线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendAppTarget(callback));
        }
    }

    @JavascriptInterface
    public void queryImgFileList(final String dic, final @Nullable String callback) {
        // Same early rejection as getResource: an empty directory or a detached view gives invalid
        // parameter.
        if (StringUtils.isEmpty(dic) || appViewInter == null) {
            handleExceptionCallback(callback, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
            return;
        }
        String path = dic.replaceFirst("file://", "");
        path = Util.getResourcePath(path);
        final String dicInner = path;
        //getimgFileList只允许UI线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(() -> sendImgFileList(dicInner, callback));
        }
    }

    @JavascriptInterface
    public void queryLanDeviceList(final @Nullable String frameId, final @Nullable String successCallback,
        final @Nullable String error) {
        serviceRepository.getService(ILanDeviceControllerService.class).queryLanDeviceList(deviceId,
            new Callback<List<LanDevice>>() {
                @Override
                public void handle(List<LanDevice> result) {
                    JSONArray jsonArray = new JSONArray();
                    // One object per device with eight fields; the MAC is stored under
                    // LAN_DEVICE_MAC.
                    for (LanDevice lanDevice : result) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("lanDeviceName", lanDevice.getName());
                        jsonObject.put(LAN_DEVICE_MAC, lanDevice.getMac());
                        jsonObject.put("ip", lanDevice.getIp());
                        jsonObject.put("connectInterface", lanDevice.getConnectInterface());
                        jsonObject.put("speedupState", lanDevice.getSpeedupState());
                        jsonObject.put("powerLevel", lanDevice.getPowerLevel());
                        jsonObject.put("onlineTime", lanDevice.getOnlineTime());
                        jsonObject.put("apMac", lanDevice.getApMac());
                        jsonArray.add(jsonObject);
                    }
                    callBack(successCallback, frameId, jsonArray.toString());
                }

                @Override
                public void exception(ActionException e) {
                    // Builds the same errCode/errMsg shape as handleExceptionCallback, but inline.
                    JSONObject result = new JSONObject();
                    result.put(ERROR_MSG, e.getErrorMessage());
                    result.put("errCode", e.getErrorCode());
                    callBack(error, frameId, result.toString());
                }
            });
    }

    @JavascriptInterface
    public void queryRealTopo(final @Nullable String callback) {
        //getRealoTopo只允许UI线程调用
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // The topology query starts on the main thread, and its reply or error goes to the one
            // callback.
            new Handler(Looper.getMainLooper()).post(() -> sendRealTopo(callback));
        }
    }

    @JavascriptInterface
    public void rename(final String params, final @Nullable String frameId, final @Nullable String successCallback,
        final String error) {
        // params is passed to the service verbatim; the RenameResult is not forwarded, and JS gets
        // only the plain success payload.
        serviceRepository.getService(IBaseControllerService.class).rename(deviceId, params,
            new Callback<RenameResult>() {
                @Override
                public void handle(RenameResult result) {
                    handleSimpleCorrectCallback(successCallback, frameId);
                }

                @Override
                public void exception(ActionException e) {
                    handleExceptionCallback(error, frameId, e);
                }
            });
    }

    @JavascriptInterface
    public void sendDataBack(final @Nullable String data) {
        // The data is handed to appViewInter, and no reply is sent to JS.
        appViewInter.sendDataBack(data);
    }

    @JavascriptInterface
    public void setApChannelAuto(final String params, final @Nullable String frameId,
        final @Nullable String successCallback, final @Nullable String error) {
        // Filled from params before the service call; it is sent only if parsing and the mode
        // check both pass.
        final ApChannelInfo info = new ApChannelInfo();
        try {
            JSONObject inputJson = FastJsonAdapter.parseObject(params);
            String type = JsonUtil.optString(inputJson, "radioType");
            // The radio type is matched by exact, case-sensitive enum name; no match leaves it
            // unset without an error, unlike mode.
            for (RadioType radioType : RadioType.values()) {
                if (radioType.name().equals(type)) {
                    info.setRadioType(radioType);
                    break;
                }
            }
            Mode mode = null;
            String modeStr = JsonUtil.optString(inputJson, "mode");
            for (Mode value : Mode.values()) {
                if (value.name().equals(modeStr)) {
                    mode = value;
                    break;
                }
            }
            // mode is required: a missing value, or one whose case differs from an enum name, is
            // rejected here.
            if (mode == null) {
                Logger.error(TAG, "Parameter \"mode\" cannot be null.");
                handleExceptionCallback(error, frameId,
                    new ActionException(ErrorCode.ERROR_INVALID_PARAMETER, "Parameter \"mode\" cannot be null."));
                return;
            }
            info.setApMac(JsonUtil.optString(inputJson, "apMac"));
            info.setMode(mode);
        } catch (com.alibaba.fastjson.JSONException e) {
            Logger.error(TAG, "Failed to parse inputs");
            handleExceptionCallback(error, frameId,
                new ActionException(ErrorCode.ERROR_INVALID_PARAMETER, "Failed to parse inputs"));
            return;
        }
        serviceRepository.getService(ILanDeviceControllerService.class)
            .setApChannelAuto(deviceId, info, new Callback<SetApChannelAutoResult>() {
                @Override
                public void handle(SetApChannelAutoResult result) {
                    // The SetApChannelAutoResult is not forwarded; JS receives only errCode "0".
                    handleSimpleCorrectCallback(successCallback, frameId);
                }

                @Override
                public void exception(ActionException e) {
                    handleExceptionCallback(error, frameId, e);
                }
            });
    }

    @JavascriptInterface
    public void setBarStyle(final @Nullable String params, final @Nullable String callback) {
        try {
            JSONObject paramsJson = FastJsonAdapter.parseObject(params);
            String color = JsonUtil.optString(paramsJson, "barBackgroundColor");
            // getBooleanValue returns false when the key is absent, so a missing
            // isBarFontBlackColor means false.
            boolean bUseBlackIcon = paramsJson.getBooleanValue("isBarFontBlackColor");
            //setBarStyle只允许UI线程调用
            if (Looper.myLooper() != Looper.getMainLooper()) {
                // The color and flag are captured and applied on the main thread by applyBarStyle,
                // which sends the reply.
                new Handler(Looper.getMainLooper()).post(() -> applyBarStyle(color, bUseBlackIcon, callback));
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            // Only a fastjson parse failure reaches this branch.
            handleExceptionCallback(callback, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        }
    }

    @JavascriptInterface
    public void setTitleBar(final @Nullable String title, final @Nullable String errorCallback) {
        // Only an error callback exists; a successful title change sends no reply.
        if (appViewInter == null) {
            handleExceptionCallback(errorCallback, "", new ActionException(ErrorCode.ERROR_INVALID_PARAMETER));
        } else {
            appViewInter.setActivityTitleBar(title);
        }
    }

    @JavascriptInterface
    public void showTitleBar() {
        if (appViewInter != null) {
            appViewInter.showActivityTitleBar();
        }
    }

    @JavascriptInterface
    public void sign(final String success, final String error) {
        // The signing result is passed raw to JS; errors are sent as the exception's toString
        // text.
        appViewInter.sign(new Callback<String>() {
            @Override
            public void handle(String signResult) {
                callBack(success, "", signResult);
            }

            @Override
            public void exception(ActionException e) {
                callBack(error, "", e.toString());
            }
        });
    }

    @JavascriptInterface
    public void switchWifi(final String ssid, final String frameId, final String callback) {
        // Runs on the calling thread with no main-thread post; the boolean from joinWifi maps to
        // errCode "0" or "-1".
        WifiUtil wifiUtil = new WifiUtil(context);
        boolean isSuccess = wifiUtil.joinWifi(ssid);
        JSONObject result = new JSONObject();
        result.put("errCode", isSuccess ? "0" : "-1");
        callBack(callback, frameId, result.toString());
    }
}
