/*
 * Exposes native functions to page script through the bridge, where each annotated method receives
 * the page's message and a completion handler. Some methods reply at once with small JSON results
 * carrying an errorCode of 0. Others forward to the WebHost activity, to the HtmlShowTopPresenter
 * for that host, to NetworkToolPlugin, or to Wi-Fi and signal helpers that complete the handler
 * themselves. The host reference is set in the constructor and cleared by destroy, which both
 * hosting activities call from onDestroy.
 */
package com.huawei.netopen.ifield.business.htmlshowtop;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.plugin.NetworkToolPlugin;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import unnamed.WifiTestManager;
import unnamed.HomePluginModules;
import unnamed.ServiceManager;
import unnamed.SignalIconHelper;

/**
 * 业务逻辑js接口
 */
public class WebJsApi {
    private static final String HEADER_TITLE = "headerTitle";

    private static final String ERROR_CODE = "errorCode";

    private static final String KEY_DATA = "data";

    private static final String URL = "url";

    private static final String TAG = "WebJsApi";

    /**
     * Host activity that receives UI requests; it is null after destroy.
     */
    private WebHost webActivity;

    public WebJsApi(WebHost activity) {
        this.webActivity = activity;
    }

    /**
     * 销毁操作
     */
    public void destroy() {
        // Releases the presenter obtained for this host while the host reference is still set,
        // then clears that reference.
        HtmlShowTopPresenter.getInstance(webActivity).release();
        webActivity = null;
    }

    @JavascriptInterface
    public void finishRefresh(Object msg, CompletionHandler complete) {
        // Resumes the presenter, then replies with {"errorCode":"0"} as a JSON string.
        HtmlShowTopPresenter.getInstance(webActivity).onResume();
        Map<String, String> map = new HashMap<>();
        map.put(ERROR_CODE, "0");
        complete.complete(JSON.toJSONString(map));
    }

    @JavascriptInterface
    public void back(Object msg, CompletionHandler complete) {
        // Pauses the presenter; no reply is sent to the page.
        HtmlShowTopPresenter.getInstance(webActivity).onPause();
    }

    @JavascriptInterface
    public void setBarStyle(Object msg, CompletionHandler complete) {
        Map<String, String> map = new HashMap<>();
        map.put(ERROR_CODE, "0");
        // The reply is sent before the message is read, so the page sees success even when the
        // host's hex check later drops the color.
        complete.complete(JSON.toJSONString(map));
        JSONObject json = (JSONObject) msg;
        String barColor = JsonUtil.optString(json, "barBackgroundColor");
        // getBooleanValue yields false when the key is absent, which passes false as the dark font
        // flag.
        boolean barState = json.getBooleanValue("isBarFontBlackColor");
        webActivity.setBarStyle(barColor, barState);
    }

    @JavascriptInterface
    public void openUrl(Object msg, CompletionHandler complete) {
        String url = JsonUtil.optString((JSONObject) msg, URL);
        // The value under the url key is handed to the host's openPlugin.
        webActivity.openPlugin(url);
    }

    @JavascriptInterface
    public void openWebsiteUrl(Object msg, CompletionHandler complete) {
        JSONObject json = (JSONObject) msg;
        String url = JsonUtil.optString(json, URL);
        String headerTitle = JsonUtil.optString(json, HEADER_TITLE);
        if (webActivity == null) {
            return;
        }

        // A non-empty headerTitle selects the titled opener: {url: u, headerTitle: "Help"} calls
        // openWebsiteWithTitle(u, "Help"), while a missing or empty title calls openWebsite(u).
        if (!TextUtils.isEmpty(headerTitle)) {
            webActivity.openWebsiteWithTitle(url, headerTitle);
        } else {
            webActivity.openWebsite(url);
        }
    }

    @JavascriptInterface
    public void getAllLanDeviceCache(Object msg, CompletionHandler complete) {
        // The plugin callback's error is dropped, and its data completes the call as it is.
        NetworkToolPlugin.getInstance().getAllLanDeviceCache((data, error) -> complete.complete(data));
    }

    @JavascriptInterface
    public void getLanDeviceManufacturingInfoCache(Object msg, CompletionHandler complete) {
        // The page message is passed straight to queryDeviceTypes, and the callback data is the
        // reply.
        NetworkToolPlugin.getInstance().queryDeviceTypes(msg, (data, error) -> complete.complete(data));
    }

    @JavascriptInterface
    public void getSystemInfoCache(Object msg, CompletionHandler complete) {
        NetworkToolPlugin.getInstance().getSystemInfo((data, error) -> complete.complete(data));
    }

    @JavascriptInterface
    public void getConnectWiFi(Object msg, CompletionHandler complete) {
        // The reply is the current Wi-Fi info from WifiTestManager, sent synchronously.
        complete.complete(WifiTestManager.getInstance().getConnectWiFi());
    }

    @JavascriptInterface
    public void getApList(Object msg, CompletionHandler complete) {
        // The presenter completes the handler itself.
        HtmlShowTopPresenter.getInstance(webActivity).loadLanDevices(complete);
    }

    @JavascriptInterface
    public void getImgFileList(Object msg, CompletionHandler complete) {
        PluginManager pluginManager = ServiceManager.getInstance().getPluginManager();
        // Drops the last segment of the plugin disk directory and appends the topology image
        // folder, so /x/plugins/a becomes /x/plugins/com.huawei.ifield.topo/topo/image.
        String disDir = pluginManager.getDiskDir().substring(0, pluginManager.getDiskDir().lastIndexOf(File.separator));
        String path = disDir + "/com.huawei.ifield.topo/topo/image";
        complete.complete(HtmlShowTopPresenter.getInstance(webActivity).listDirectoryNames(path));
    }

    @JavascriptInterface
    public void isAssistant(Object msg, CompletionHandler complete) {
        JSONObject ret = new JSONObject();
        // The flag is the string "true", not a boolean.
        ret.put("isAssistantFlag", "true");
        ret.put(ERROR_CODE, "0");
        complete.complete(ret);
    }

    @JavascriptInterface
    public void reloadtopo(Object Msg, CompletionHandler complete) {
        // Calls the presenter's onDestroy and sends no reply.
        HtmlShowTopPresenter.getInstance(webActivity).onDestroy();
    }

    @JavascriptInterface
    public void isLocalKnowledgePluginExist(Object msg, CompletionHandler complete) {
        JSONObject json = new JSONObject();
        json.put(ERROR_CODE, "0");
        // data is the string "true" when an app entry named Case_Search is found, else "false".
        json.put(KEY_DATA, HomePluginModules.findAppMeta("Case_Search") == null ? "false" : "true");
        complete.complete(json);
    }

    @JavascriptInterface
    public void openDevManagePage(Object msg, CompletionHandler complete) {
        // The message is cast to JSONObject, and the presenter's return value is the reply.
        complete.complete(HtmlShowTopPresenter.getInstance(webActivity).openDevManagePage((JSONObject) msg));
    }

    @JavascriptInterface
    public void getCloudThresholdData(Object msg, CompletionHandler complete) {
        // The signal helper completes the handler itself.
        SignalIconHelper.getInstance().getThresholdJson(complete);
    }

    @JavascriptInterface
    public void getAppStyle(Object msg, CompletionHandler complete) {
        // The host's theme color is returned as backgroundColor inside a JSON string.
        String backgroundColor = webActivity.getThemeColor();
        Map<String, String> map = new HashMap<>();
        map.put("backgroundColor", backgroundColor);
        map.put(ERROR_CODE, "0");
        complete.complete(JSON.toJSONString(map));
    }

    @JavascriptInterface
    public void getAppTarget(Object msg, CompletionHandler complete) {
        JSONObject ret = new JSONObject();
        ret.put(ERROR_CODE, "0");
        // target is linkfirm when FileUtils.isFeatureDisabled returns true, else linkhome; version
        // is the Android SDK level as a number.
        ret.put("target", FileUtils.isFeatureDisabled() ? "linkfirm" : "linkhome");
        ret.put("system", "andriod");
        ret.put("version", Build.VERSION.SDK_INT);
        ret.put("isAssistant", true);
        ret.put("SUPPORT_GET_APP_CACHE", "1");
        JSONObject wifi = WifiTestManager.getInstance().getConnectWiFi();
        // wifiName and radioType come from the SSID and RadioType keys of the connected Wi-Fi
        // JSON.
        ret.put("wifiName", JsonUtil.optString(wifi, "SSID"));
        ret.put("radioType", JsonUtil.optString(wifi, "RadioType"));
        complete.complete(ret);
    }

    @JavascriptInterface
    public void getResource(Object msg, CompletionHandler complete) {
        // The reply is whatever the presenter reads from the plugin properties.
        complete.complete(HtmlShowTopPresenter.getInstance(webActivity).readPluginProperties());
    }

    @JavascriptInterface
    public void openLocalKnowledgePlugin(Object msg, CompletionHandler complete) {
        JSONObject json = (JSONObject) msg;
        // Opens the plugin named by the message's pluginName through the host.
        webActivity.openPlugin(JsonUtil.optString(json, "pluginName"));
    }

    @JavascriptInterface
    public void getRealTopo(Object msg, CompletionHandler complete) {
        // The presenter loads the topology data and completes the handler.
        HtmlShowTopPresenter.getInstance(webActivity).loadHomePage(complete);
    }
}
