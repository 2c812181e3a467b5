/*
 * Connects a web page's JavaScript to the hosting WebViewActivity: the page calls these overrides
 * and gets JSON strings, booleans or Callback results back. Requests that change the screen (show,
 * hide or set the title bar, close the page, show a web view) are not done here; they are passed
 * to the EventCallback given at construction as an integer code plus a payload. getPluginResource
 * turns a language-specific properties file into a JSON string, using resolveResourcePath to pick
 * the file. judgeLocalNetwork decides whether the phone's Wi-Fi belongs to the gateway, and
 * status-bar colour changes are posted to the UI thread.
 */
package com.huawei.netopen.ifield.plugin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.ifield.business.htmlshowtop.HtmlShowTopPresenter;
import com.huawei.netopen.ifield.business.personal.view.SignatureActivity;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import unnamed.DeviceUtils;
import unnamed.LanguageUtils;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.StatusBarUtils;
import unnamed.WifiTestManager;

public class HtmlPluginBridge extends AppViewInterface {
    private static final String LOG_TAG = "z";

    /**
     * Event codes sent as the first argument of deliverEvent, so the receiver can tell the
     * requests apart; the payload is an empty string, the title text or a WebView.
     */
    private static final int SHOW_TITLE_BAR = 1;
    private static final int HIDE_TITLE_BAR = 2;
    private static final int SET_TITLE_BAR = 3;
    private static final int CLOSE_PAGE = 4;
    private static final int OPEN_WEB_VIEW = 5;
    /**
     * Used for colour and view lookups, starting activities and posting status-bar work to the UI
     * thread.
     */
    private final WebViewActivity activity;
    private final EventCallback eventCallback;

    public HtmlPluginBridge(WebViewActivity activity, EventCallback handle) {
        this.activity = activity;
        this.eventCallback = handle;
    }

    /**
     * The path is joined directly to the file name, so it must end with a separator. Example with
     * language code "zh_CN" and path "/p/resource/": on gateway-or-supported devices it first
     * tries "/p/resource_fttr/resource_zh_CN.properties", then
     * "/p/resource/resource_zh_CN.properties". Otherwise it tries only the second path. If the
     * chosen file is missing, it uses "/p/resource/resource_en_US.properties".
     */
    private String resolveResourcePath(String path) {
        String resourcePath;
        if (DeviceUtils.isGatewayOrSupported()) {
            // String.replace changes every occurrence of "resource" in the path, not just the
            // first one.
            resourcePath = path.replace("resource", "resource_fttr") + "resource_" + LanguageUtils.getLanguageCode() + ".properties";
            //判断文件是否存在
            if (!new File(resourcePath).exists()) {
                resourcePath = path + "resource_" + LanguageUtils.getLanguageCode() + ".properties";
            }
        } else {
            resourcePath = path + "resource_" + LanguageUtils.getLanguageCode() + ".properties";
        }
        //如果指定语言的配置文件找不到，读取原语言配置文件
        if (!new File(resourcePath).exists()) {
            // This English path is returned without checking that it exists; if it doesn't,
            // getPluginResource hits an IOException and returns "".
            resourcePath = path + "resource_en_US.properties";
        }
        return resourcePath;
    }

    @Override
    public void chooseFiles(Callback<List<StorageFile>> callback) {
        Logger.info(LOG_TAG, "chooseFiles");
    }

    @Override
    public boolean closeActivityPage() {
        Logger.info(LOG_TAG, "closeActivityPage");
        eventCallback.deliverEvent(CLOSE_PAGE, "");
        return true;
    }

    @Override
    public boolean openActivity(ActivityTarget target) {
        Logger.info(LOG_TAG, "openActivity");
        return false;
    }

    @Override
    public boolean openActivity(String name) {
        // The name is matched case-insensitively, and any other name does nothing; the method
        // reports false even after it starts the signature screen.
        if ("SignatureActivity".equalsIgnoreCase(name)) {
            Intent intent = new Intent(activity, SignatureActivity.class);
            activity.startActivity(intent);
        }
        return false;
    }

    @Override
    public boolean openActivity(String s, JSONObject jsonObject) {
        return false;
    }

    @Override
    public void chooseImages(Callback<List<String>> callback) {
        Logger.info(LOG_TAG, "chooseImages");
    }

    @Override
    public String getAppStyle() {
        // The page gets the theme colour from the colour resource, converted to a hex string by
        // ColorUtils.
        return ColorUtils.toHexString(activity.getColor(R.color.theme_color));
    }

    @Override
    public String getAppTarget() {
        JSONObject obj = new JSONObject();
        // errorCode is always "0". The target depends on FileUtils.isFeatureDisabled, and wifiName
        // and radioType come from the connected Wi-Fi's SSID and RadioType through optString.
        obj.put("errorCode", "0");
        obj.put("target", FileUtils.isFeatureDisabled() ? "linkfirm" : "linkhome");
        obj.put("system", "andriod");
        obj.put("version", Build.VERSION.SDK_INT);
        obj.put("isAssistant", true);
        JSONObject wifiInfo = WifiTestManager.getInstance().getConnectWiFi();
        obj.put("wifiName", JsonUtil.optString(wifiInfo, "SSID"));
        obj.put("radioType", JsonUtil.optString(wifiInfo, "RadioType"));
        obj.put("isDoubleBridge",  true);
        return obj.toString();
    }

    @Override
    public void judgeLocalNetwork(Callback<LocalNetworkInfo> callback) {
        Logger.log(LOG_TAG, "judgeLocalNetwork start");
        Context context = BaseApplication.getInstance().getApplicationContext();
        JSONObject wifiInfoMap = WifiTestManager.getInstance().getWifiInfoMap(context);
        String deviceMac = PreferenceUtils.getString("mac");
        // The colons are removed before comparing, so "AA:BB:CC:DD:EE:FF" is checked as
        // "AABBCCDDEEFF" against the stored "mac" preference and then against each top-level LAN
        // device.
        String macFromWifi = JsonUtil.optString(wifiInfoMap, "BSSID").replaceAll(":", "");

        LocalNetworkInfo localNetworkInfo = new LocalNetworkInfo();
        // The callback is called exactly once, synchronously, from one of three exits.
        // Login-gateway status is YES in every case; only the local-network status changes.
        if (WifiTestManager.getInstance().isSameMac(macFromWifi, deviceMac)) {
            localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
            localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
            callback.handle(localNetworkInfo);
            Logger.log(LOG_TAG, "judgeLocalNetwork end, ont wifi");
            return;
        }
        List<LanDevice> deviceList = LanDeviceCache.getInstance().getCurrentDevices().getTopLevelDevices();
        // Stops at the first top-level device whose MAC matches the Wi-Fi BSSID; devices below the
        // top level are not checked.
        for (LanDevice lanDevice : deviceList) {
            String apMac = lanDevice.getMac();
            if (WifiTestManager.getInstance().isSameMac(macFromWifi, apMac)) {
                localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.YES);
                localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
                callback.handle(localNetworkInfo);
                Logger.log(LOG_TAG, "judgeLocalNetwork end, AP wifi");
                return;
            }
        }

        localNetworkInfo.setLocalNetworkStatus(LocalNetworkInfo.LocalNetworkStatus.NO);
        localNetworkInfo.setLoginGatewayStatus(LocalNetworkInfo.NeedLoginGateway.YES);
        callback.handle(localNetworkInfo);
        Logger.log(LOG_TAG, "judgeLocalNetwork end, non");

    }

    @Override
    public boolean openImageViewer(String s) {
        Logger.info(LOG_TAG, "openImageViewer");
        return false;
    }

    @Override
    public boolean openVideoViewer(String url, String type) {
        // Builds a new web view on the application context. Its JS bridge comes from the
        // maintenance SDK and is given this same object, so the loaded page can call back into
        // these methods. The cache is cleared before loading the URL, and the view is then handed
        // to the activity as OPEN_WEB_VIEW.
        HwWebView webView = new HwWebView(BaseApplication.getInstance().getApplicationContext());
        webView.init();
        webView.setJavascriptInterface(DaggerMaintenanceComponentRegister.getInstance().getMaintenanceServiceSDKComponent()
                .appJSBridgeFactory().create(BaseApplication.getInstance().getApplicationContext(), webView,
                        PreferenceUtils.getString("mac"), this));
        webView.clearCache(true);
        webView.loadUrl(url);
        eventCallback.deliverEvent(OPEN_WEB_VIEW, webView);
        return true;
    }

    @Override
    public boolean openWebView(WebView webView, String s) {
        Logger.info(LOG_TAG, "openWebView");
        eventCallback.deliverEvent(OPEN_WEB_VIEW,webView);
        return true;
    }

    @Override
    public String getImgFileList(String directory) {
        return null;
    }

    @Override
    public String getPluginResource(String relativePath) {
        String filePath = resolveResourcePath(relativePath);
        try {
            File propertiesFile = new File(filePath);
            // try-with-resources closes the reader and the stream on both the normal and the
            // exception path.
            try (FileInputStream fileInputStream = new FileInputStream(propertiesFile);
                 BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(fileInputStream, Charset.defaultCharset()));) {
                Properties properties = new Properties();
                properties.load(bufferedReader);
                Set<Object> keys = properties.keySet();
                JSONObject obj = new JSONObject();
                for (Object key : keys) {
                    obj.put((String) key, properties.getProperty((String) key));
                }
                return obj.toString();
            }
        } catch (IOException e1) {
            Logger.error(LOG_TAG, "Exception:%s", e1);
        }
        return "";
    }

    @Override
    public void queryRealTopo(Callback<JSONObject> callback) {
        loadRealTopo(callback);
    }

    @Override
    public void scan(Callback<ScannerResult> callback) {
        Logger.info(LOG_TAG, "scan");
    }

    private void loadRealTopo(Callback<JSONObject> callback) {
        // Only complete(JSONObject) forwards a result. A null topology becomes an empty
        // JSONObject, so the caller always receives a non-null object; the progress and
        // no-argument completion callbacks are ignored.
        HtmlShowTopPresenter.getInstance(activity).loadHomePage(new CompletionHandler<JSONObject>() {
            @Override
            public void complete(JSONObject retValue) {
                if (retValue == null) {
                    callback.handle(new JSONObject());
                    Logger.info(LOG_TAG, "getRealTopo complete retValue is empty");
                    return;
                }
                callback.handle(retValue);
            }

            @Override
            public void setProgressData(JSONObject value) {

            }

            @Override
            public void complete() {

            }
        });
    }

    @Override
    public boolean setActivityTitleBar(String title) {
        eventCallback.deliverEvent(SET_TITLE_BAR, title);
        return false;
    }

    @Override
    public boolean setBarStyle(String materialColor, boolean isDarkText) {
        // A null or empty colour is rejected before any parsing.
        if (TextUtils.isEmpty(materialColor)) {
            return false;
        }
        applyStatusBarStyle(materialColor, isDarkText);
        return true;
    }

    private void applyStatusBarStyle(String materialColor, boolean isDarkText) {
        // The hex check runs before Color.parseColor, which throws on strings it cannot parse.
        // Non-hex values are silently ignored, and the view changes are posted to the UI thread
        // because the bridge may be called from another thread.
        if (ColorUtils.isHexColor(materialColor)) {
            activity.runOnUiThread(() -> applyStatusBarColor(materialColor, isDarkText));
        }
    }

    private void applyStatusBarColor(String materialColor, boolean isDarkText) {
        // Sets the colour on the layout's status_bar view, then makes the status bar translucent,
        // then sets the text brightness.
        View statusBarView = activity.findViewById(R.id.status_bar);
        int targetStatusColor = Color.parseColor(materialColor);
        StatusBarUtils.setStatusBarColor(activity, statusBarView, targetStatusColor);
        StatusBarUtils.setTranslucentStatus(activity);
        StatusBarUtils.setDarkStatusText(activity, isDarkText);
    }

    @Override
    public boolean showActivityTitleBar() {
        eventCallback.deliverEvent(SHOW_TITLE_BAR, "");
        return false;
    }

    @Override
    public boolean hideActivityTitleBar() {
        Logger.info(LOG_TAG, "hideActivityTitleBar");
        eventCallback.deliverEvent(HIDE_TITLE_BAR, "");
        return true;
    }

    @Override
    public void sign(Callback<String> callback) {
        Logger.info(LOG_TAG, "sign");
    }

    @Override
    public void switchWifi(Callback<NativeWifiInfo> callback) {
        Logger.info(LOG_TAG, "switchWifi");
    }

    @Override
    public void chooseWifiTestFiles(String index, Callback<List<String>> callback) {
        Logger.info(LOG_TAG, "chooseWifiTestFiles");
    }

    @Override
    public boolean isBatelcoVersion() {
        return false;
    }


}
