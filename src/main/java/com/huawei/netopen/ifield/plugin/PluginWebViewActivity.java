/*
 * Hosts an HTML plugin in a DWebView and answers the page's native requests: camera and album
 * pictures, status bar colour, back navigation, and opening further plugin pages. initData finds
 * the web view, then initPlugin registers a Wi-Fi supplicant receiver, builds the start URL with
 * query parameters chosen by plugin name and URL content, installs the AppJSBridge and
 * PluginJsBridge objects, and loads the page. Callbacks that touch views are posted with
 * runOnUiThread. Picture requests keep their CompletionHandler in pendingCompletion until
 * onActivityResult answers. The static currentUrl is shared by all instances and is read by
 * openPlugin, onKeyDown, onPause and onResume.
 */
package com.huawei.netopen.ifield.plugin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.DhcpInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.ifield.applications.opticalmodule.WebViewCacheActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DateUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.ImageFileUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AccountConfig;
import unnamed.AppFunctionUsageUtil;
import unnamed.AppManager;
import unnamed.FeatureConfig;
import unnamed.LanguageUtils;
import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.NetworkFeatureUtils;
import unnamed.PingScheduler;
import unnamed.StatusBarUtils;
import unnamed.WifiTestManager;

/**
 * PluginWebViewActivity
 * 插件webViewActivity
 */
public class PluginWebViewActivity extends WebViewActivity {
    private static final String TAG42 = PluginWebViewActivity.class.getSimpleName();

    /**
     * Lower-case key read by resolveStartUrl; resolveUrlFromIntent reads the upper-case "URL"
     * extra instead.
     */
    private static final String EXTRA_URL = "url";

    /**
     * The name read into pluginName; it picks the URL resolver and decides whether the location
     * check is skipped.
     */
    public static final String EXTRA_NAME = "name";

    private static final String FILE_SCHEME = "file://";

    /**
     * When the loaded page is this one, the back key reloads the start page from currentUrl.
     */
    private static final String CLOUD_HISTORY_PATH = "wifiEvaluation/html/cloudHistory.html";

    private static final String ERROR_CODE_KEY = "errorCode";

    /**
     * Greedy matching keeps everything up to the first slash that follows the last dot having a
     * slash after it. For example, "plugins/1.0/speed/index.html" gives "plugins/1.0/", because
     * the dot in ".html" has no slash after it.
     */
    private static final Pattern URL_PREFIX_PATTERN = Pattern.compile(".*\\.+.*?/{1}");

    /**
     * Plugins for which checkLocationSetting returns at once; a null pluginName is not in the set,
     * so the check still runs.
     */
    private static final Set<String> EXEMPT_PLUGIN_NAMES = Collections.unmodifiableSet(new HashSet<>(Arrays.asList(
            "PING_PLUGIN", "PLUGIN_KEY_DEVICE_UPGRADE", "segmentTestSpeed", "WIFI_SIMULATION")));

    /**
     * Equals KeyEvent.KEYCODE_BACK; handleJsAction uses the same value as the bridge's back
     * command.
     */
    private static final int KEY_BACK_CODE = 4;

    /**
     * Error code returned to the page when album or camera handling falls through in
     * onActivityResult.
     */
    private static final int ERROR_PICTURE_FAILED = -20001;

    /**
     * A bridge command number handled in handleJsAction, not an activity request code.
     */
    private static final int REQUEST_CACHE_PAGE = 5;

    private static final int REQUEST_PICK_IMAGE = 1;

    private static final int REQUEST_CAMERA = 2;

    private static final String JPEG_BASE64_PREFIX = "data:image/jpeg;base64,";

    /**
     * 3 * 1024 * 512 = 1,572,864 bytes, the size limit passed to compressImage.
     */
    private static final long MAX_IMAGE_BYTES = 3L * 1024 * 512;

    private static final int IMAGE_QUALITY = 90;

    private DWebView webView;

    private String pluginName;

    /**
     * Temporary photo target for the camera intent; it is null when external storage is not
     * mounted, and sendPhotoResult deletes it after replying.
     */
    private File cameraFile;

    private PluginJsBridge jsApi;

    /**
     * The most recent handler from fetchJsonData or fetchPluginData; each new request replaces the
     * previous one.
     */
    private CompletionHandler<JSONObject> pendingCompletion;

    private WifiStateReceiver wifiStateReceiver;

    /**
     * Set when the receiver sees a disconnect or a fresh association, and cleared when the
     * supplicant reaches COMPLETED.
     */
    private boolean waitingForWifiConnect;

    /**
     * Static, so it is shared by every instance; a second instance opened for history_notes.html
     * overwrites it in resolveStartUrl.
     */
    private static String currentUrl;

    /**
     * Given to HtmlPluginBridge so the page's commands reach dispatchAction.
     */
    private final EventCallback navigationListener = this::dispatchAction;

    /**
     * Times a Wi-Fi reconnection: the start time is taken on DISCONNECTED, or on ASSOCIATED when
     * no wait or switch is in progress. The end time, destination MAC and gateway IP are updated
     * on the first COMPLETED after that. Other supplicant states and other actions change nothing.
     */
    private class WifiStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            SupplicantState sstate = intent.getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            // NETWORK_STATE_CHANGED_ACTION is also registered, but it fails this check and is
            // ignored.
            if (TextUtils.equals(intent.getAction(), WifiManager.SUPPLICANT_STATE_CHANGED_ACTION)) {
                if (sstate != SupplicantState.DISCONNECTED) {
                    if (sstate != SupplicantState.ASSOCIATED) {
                        // A COMPLETED state with no wait pending is ignored, so a single
                        // reconnection never records two end times.
                        if (sstate == SupplicantState.COMPLETED && waitingForWifiConnect) {
                            waitingForWifiConnect = false;
                            // 记录下WiFi连接时间
                            long currentTime = System.currentTimeMillis();
                            WifiTestManager.getInstance().setEndTime(currentTime);
                            // 更新MAC地址
                            WifiTestManager.getInstance().updateDestMac();
                            // 更新网关IP
                            updateGatewayIp();
                        }
                        return;
                    }
                    // An ASSOCIATED state does not restart the timer while a wait is already open
                    // or WifiTestManager reports a switch in progress.
                    if (waitingForWifiConnect || WifiTestManager.getInstance().isSwitching()) {
                        return;
                    }
                }
                waitingForWifiConnect = true;
                WifiTestManager.getInstance().setStartTime(System.currentTimeMillis());
            }
        }
    }

    /**
     * Adds nothing to PluginJsApi; it is registered as a JavaScript object and released in
     * onDestroy.
     */
    static class PluginJsBridge extends PluginJsApi {
        PluginJsBridge(WebViewActivity activity) {
            super(activity);
        }
    }

    private void setupWebView(String url) {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url,
                                     String message, final JsResult result) {
                String title = url;
                if (url.contains("/") && url.length() > url.lastIndexOf('/') + 1) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                }

                DialogHelper.showDialogWithoutCancel(PluginWebViewActivity.this, title, message,
                        getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
                            @Override
                            public void confirm() {
                                // Confirming the JsResult lets the page's alert() call return.
                                result.confirm();
                            }

                            @Override
                            public void cancel() {
                            }
                        });
                // Returning true tells the WebView that the alert is handled here, so it shows no
                // dialog of its own.
                return true;
            }
        });
        jsApi = new PluginJsBridge(this);

        // Remote debugging of web contents is on only when the app is debuggable.
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        AppJSBridge bridge = createBridge();

        webView.addJavascriptInterface(bridge, "AppJSBridge");
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        // Tells the acceptance page whether any installed app is named "wifidisturbReport"; for
        // example, it appends "&hasOptimizePlugin=true" if such an app exists.
        if (url.contains("quickAcceptance")) {
            boolean hasPlugin = false;
            List<AppMeta> appList = AppManager.getService().getAppList();
            for (AppMeta item : appList) {
                if (TextUtils.equals(item.getName(), "wifidisturbReport")) {
                    hasPlugin = true;
                }
            }
            webView.loadUrl(url + "&hasOptimizePlugin=" + hasPlugin);
        } else {
            webView.loadUrl(url);
        }
    }

    private AppJSBridge createBridge() {
        // Each call builds a new bridge with the gateway MAC stored under "mac" in AccountConfig;
        // handleJsAction calls this again to re-register the bridge before a reload.
        String mac = AccountConfig.getString("mac");
        return new AppJSBridge(this, webView, mac, new HtmlPluginBridge(this, navigationListener));
    }

    /**
     * Compresses the image to the size limit at quality 90 and also passes the values from
     * buildTrackingParams to compressImage.
     */
    private String compressImageToBase64(String filePath) {
        String base64 = ImageFileUtils.compressImage(filePath, MAX_IMAGE_BYTES, IMAGE_QUALITY, true,
                buildTrackingParams());
        return base64;
    }

    /**
     * The errorCode is the string "0" on success and "1" on failure, with the payload under
     * "data".
     */
    private JSONObject buildResult(boolean isSuccess, String payload) {
        JSONObject response = new JSONObject();
        String code = isSuccess ? "0" : "1";
        response.put(ERROR_CODE_KEY, code);
        response.put("data", payload);
        return response;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Used only for the "segmentTestSpeed" plugin; it returns null when the "URL" extra is empty,
     * and initPlugin then stops before loading anything.
     */
    private String resolveUrlFromIntent() {
        String url = getIntent().getStringExtra("URL");
        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG42,"url is empty");
            return null;
        }
        if (LocaleUtil.isArabic()) {
            url = LanguageUtils.convertUrl(url);
        }
        // Adds the ONT MAC, IP and login-mode parameters in that order.
        url = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_ONT_MAC, url, this);
        url = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_IP, url, this);
        url = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_LOGIN_MODE, url, this);
        return url;
    }

    private String resolveStartUrl() {
        String resolvedUrl = getIntent().getStringExtra(PluginWebViewActivity.EXTRA_URL);
        if (TextUtils.isEmpty(resolvedUrl)) {
            Logger.debug(TAG42,"url is empty");
            return "";
        }
        setCurrentUrl(resolvedUrl);
        String urlWithScheme = FILE_SCHEME + resolvedUrl;
        if (LocaleUtil.isArabic()) {
            urlWithScheme = LanguageUtils.convertUrl(urlWithScheme);
        }
        String processedUrl = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_IP, urlWithScheme, this);
        processedUrl = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_LOGIN_MODE, processedUrl, this);
        String urlPath = processedUrl;
        // Both quick speed test and speed test v2 pages get the ONT and STA MACs and
        // "&appVersion=2".
        if (urlPath.contains("quickSpeedTest") || urlPath.contains("segmentTestSpeedv2")) {
            processedUrl = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_ONT_MAC, processedUrl, this);
            processedUrl = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_STA_MAC, processedUrl, this);
            processedUrl = processedUrl + "&appVersion=2";
        }

        // 测速V2插件通过参数supportNewSegmentTest传递是否适配新版本分段测速接口
        if (processedUrl.contains("segmentTestSpeedv2")) {
            boolean isSupportClickTestOptimize = FeatureConfig.getInstance()
                    .isSupported("SUPPORT_SEGMENT_SPEED_EVENT");
            String appVersionNum = "&supportNewSegmentTest=" + (isSupportClickTestOptimize ? "1" : "0");
            processedUrl += appVersionNum;
        }
        // isTraditionalOnt is "1" only when the manage type is exactly "EMS".
        if (processedUrl.contains("wifiEvaluation")) {
            String appVersionNum = "&isTraditionalOnt="
                    + (("EMS".equals(BaseApplication.getInstance().getManageType())) ? "1" : "0");
            processedUrl += appVersionNum;
        }

        if (processedUrl.contains("quickAcceptancev2")) {
            String appVersionNum = "&isAboard=" + (NetworkFeatureUtils.isDomestic() ? "0" : "1")
                    + "&isOptical=" + (AccountConfig.getFlag("supportOpticalSocketAcceptance"));
            processedUrl += appVersionNum;
        }

        if (processedUrl.contains("wifidisturbReport")) {
            processedUrl = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_ONT_MAC, processedUrl, this);
        }
        // The outer check also matches "quickAcceptancev2", so the inner check decides the
        // version. v2 gets appVersion=2 and the device IP; other pages get appVersion=1.
        if (processedUrl.contains("quickAcceptance")) {
            if (processedUrl.contains("quickAcceptancev2")) {
                processedUrl += "&appVersion=2&IP=" + NetworkUtils.getIpAddress(this);
            } else {
                processedUrl += "&appVersion=1";
            }
        }
        return processedUrl;
    }

    /**
     * Builds the list in this order: the current time as "yyyy.MM.dd HH:mm:ss", the MAC only if it
     * is not empty, the gateway label name or a no-account string, and the account. This gives
     * three or four entries.
     */
    private List<String> buildTrackingParams() {
        List<String> params = new ArrayList<>();
        Date date = new Date();
        String strDateFormat = "yyyy.MM.dd HH:mm:ss";
        params.add(DateUtils.formatWithPattern(strDateFormat, date));
        final String macKey = "mac";
        if (!AccountConfig.getString(macKey).isEmpty()) {
            params.add(AccountConfig.getString(macKey));
        }

        GatewayLabelInfo label = BaseApplication.getInstance().getGatewayLabel();
        String bandAccount;
        if (label != null && !TextUtils.isEmpty(label.getLabelName())) {
            bandAccount = label.getLabelName();
        } else {
            bandAccount = getString(R.string.plugin_no_broadband_account);
        }
        params.add(bandAccount);

        final String accountKey = "account";
        params.add(AccountConfig.getString(accountKey));
        return params;
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initPlugin() {
        pluginName = getIntent().getStringExtra(EXTRA_NAME);
        AppFunctionUsageUtil.recordUsedFunction(pluginName);
        AppFunctionUsageUtil.recordUsedFunction(getIntent().getStringExtra(EXTRA_NAME));

        // The roam test state is reset before the receiver starts recording new times.
        WifiTestManager.getInstance().resetRoamTest();

        wifiStateReceiver = new WifiStateReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        registerReceiver(wifiStateReceiver, filter);

        String urlPath;
        // Only "segmentTestSpeed" reads the upper-case "URL" extra; every other name, including
        // null, goes through resolveStartUrl.
        if ("segmentTestSpeed".equals(pluginName)) {
            urlPath = resolveUrlFromIntent();
        } else {
            urlPath = resolveStartUrl();
        }
        // With no URL, the bridges are not installed and no page is loaded.
        if (TextUtils.isEmpty(urlPath)) {
            return;
        }

        // Wi-Fi evaluation pages turn off the network check that initData turned on first.
        if (urlPath.contains("wifiEvaluation")) {
            setNetworkCheckEnabled(false);
        }
        setupWebView(urlPath);
    }

    private void initWebView() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // This order matters: the network check is enabled before initPlugin may disable it, and
        // the web view is found before initPlugin uses it.
        setNetworkCheckEnabled(true);
        initWebView();
        initPlugin();
        checkLocationSetting();
    }

    /**
     * Stops the ping scheduler, then goes back in web history, or closes the activity when there
     * is no history.
     */
    private void handleBack() {
        PingScheduler.getInstance().stop();
        if (!webView.canGoBack()) {
            PluginWebViewActivity.this.finish();
        } else {
            webView.goBack();
        }
    }

    /**
     * Runs on the UI thread through dispatchAction. On pages that are not speed tests, only the
     * back command is handled: it goes back in web history or finishes. Speed test pages can also
     * hand over a web view to cache and run their own back handling.
     */
    private void handleJsAction(int command, Object payload) {
        String url = (webView == null) ? "" : webView.getUrl();
        // A null webView or an empty URL counts as a page that is not a speed test.
        if (TextUtils.isEmpty(url)
                || (!url.contains("segmentTestSpeedv2")
                && !url.contains("segmentTestSpeed"))) {
            if (command == KEY_BACK_CODE) {
                if (webView != null && webView.canGoBack()) {
                    webView.goBack();
                } else {
                    PluginWebViewActivity.this.finish();
                }
            }
            return;
        }
        if (command == REQUEST_CACHE_PAGE) {
            // The payload must be an HwWebView; it is stored on the application before
            // WebViewCacheActivity starts.
            HwWebView webviewCache = (HwWebView) payload;
            BaseApplication.getInstance().setWebView(webviewCache);
            Intent intent = new Intent(PluginWebViewActivity.this, WebViewCacheActivity.class);
            startActivity(intent);
        } else if (command == KEY_BACK_CODE && url.contains("segmentTestSpeedv2")) {
            StopSegmentSpeedTestParam stopSpeedTestParam = new StopSegmentSpeedTestParam();
            // The stop request uses task id "-1", and both callbacks ignore the outcome.
            stopSpeedTestParam.setTaskId("-1");
            AppManager.getService().stopSegmentSpeedTest(AccountConfig.getString("mac"), stopSpeedTestParam,
                    new Callback<StopSegmentSpeedTestResult>() {
                        @Override
                        public void handle(StopSegmentSpeedTestResult stopSegmentSpeedTestResult) {
                        }

                        @Override
                        public void exception(ActionException e) {
                        }
                    });
            // Finishes whatever activity LoginManager reports on top, which may not be this one.
            Activity topActivity = LoginManager.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.finish();
            }
        } else if (command == KEY_BACK_CODE && url.contains("segmentTestSpeed")) {
            Activity topActivity = LoginManager.getInstance().getTopActivity();
            if (topActivity != null) {
                topActivity.finish();
            }
            if (webView != null) {
                // Re-registers both bridge objects before the reload, so the reloaded page can
                // reach them again.
                AppJSBridge appJSBridge = createBridge();
                webView.addJavascriptInterface(appJSBridge, "AppJSBridge");
                webView.addJavascriptObject(jsApi, null);
                webView.reload();
            }
        }
    }

    private void applyStatusBar(String color, boolean isBlackColor) {
        View statusView = findViewById(R.id.status_bar);
        // Color.parseColor throws on a malformed string, which is why setBarStyle validates the
        // value first.
        StatusBarUtils.setColor(PluginWebViewActivity.this, statusView, Color.parseColor(color));
        StatusBarUtils.setTranslucent(PluginWebViewActivity.this);
        StatusBarUtils.setDarkMode(PluginWebViewActivity.this, isBlackColor);
    }

    /**
     * Bridge commands are posted to the UI thread, because handleJsAction calls WebView methods
     * and starts activities.
     */
    private void dispatchAction(int command, Object payload) {
        runOnUiThread(() -> handleJsAction(command, payload));
    }

    @Override
    public void fetchJsonData(CompletionHandler<JSONObject> completionHandler) {
        this.pendingCompletion = completionHandler;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            cameraFile = ImageFileUtils.createCameraFile(PluginWebViewActivity.this);
        } else {
            cameraFile = null;
        }
        try {
            startActivityForResult(ImageFileUtils.createCameraIntent(cameraFile, this), REQUEST_CAMERA);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG42, "ActivityNotFoundException ", e);
            JSONObject result = buildResult(false, "");
            completionHandler.complete(result);
        }
    }

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    @Override
    public void setBarStyle(String colorHex, boolean statusIsDarkOrNot) {
        // An invalid colour string is ignored without a reply.
        if (ColorUtils.isHexColor(colorHex)) {
            runOnUiThread(() -> applyStatusBar(colorHex, statusIsDarkOrNot));
        }
    }

    @Override
    public void fetchPluginData(CompletionHandler<JSONObject> completionHandler) {
        pendingCompletion = completionHandler;
        Intent intSelectAlbum = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        ActivityNavigator.startImplicitActivityForResult(PluginWebViewActivity.this, intSelectAlbum, REQUEST_PICK_IMAGE);
    }

    @Override
    public void refreshStatus() {
        // Closes this activity on the UI thread.
        runOnUiThread(this::finish);
    }

    @Override
    public void openPlugin(String pluginPath) {
        Matcher matcher = URL_PREFIX_PATTERN.matcher(currentUrl);
        String mulu = "";
        if (matcher.find()) {
            mulu = matcher.group();
        }
        String path = mulu + pluginPath;
        // Rejects paths such as "../" that resolve outside the prefix directory.
        if (!isWithinBaseDir(mulu, path)) {
            Logger.debug(TAG42, "plugin path is outside the plugin directory");
            return;
        }
        if (path.endsWith("history_notes.html")) {
            Intent intent = new Intent();
            intent.setClass(PluginWebViewActivity.this, PluginWebViewActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(EXTRA_URL, path);
            intent.putExtras(bundle);
            startActivity(intent);
            return;
        }
        webView.loadUrl(FILE_SCHEME + path);
    }

    private static boolean isWithinBaseDir(String baseDir, String path) {
        try {
            String basePath = new File(baseDir).getCanonicalPath();
            String targetPath = new File(path).getCanonicalPath();
            // The trailing separator stops "/a/b" from accepting "/a/bc"; the directory itself is
            // accepted. An IOException counts as outside.
            String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return targetPath.equals(basePath) || targetPath.startsWith(basePrefix);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public void goBack() {
        // Called from the page; handleBack runs on the UI thread.
        runOnUiThread(this::handleBack);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 31 comes back from the location settings screen started by checkLocationSetting,
        // and the check is run again.
        if (requestCode == 31) {
            checkLocationSetting();
            return;
        }
        // Results other than request 31 need a pending picture request; without one they are
        // dropped.
        if (pendingCompletion == null) {
            Logger.debug(TAG42,"Not a photo selection or camera business");
            return;
        }
        if (requestCode == REQUEST_PICK_IMAGE) {
            // An album result with null data falls through to the -20001 error reply.
            if (data != null) {
                String path = FileUtils.getRealPathFromUri(PluginWebViewActivity.this, data.getData());
                JSONObject object = new JSONObject();
                JSONObject pathJson = new JSONObject();
                pathJson.put("url", path);
                object.put(ERROR_CODE_KEY, 0);
                object.put("data", pathJson);
                pendingCompletion.complete(object);
                return;
            }
        } else if (requestCode == 49) {
            // Request 49 only reloads the page and does not answer pendingCompletion.
            webView.reload();
            return;
        } else if (requestCode == REQUEST_CAMERA) {
            String filePath = null;
            try {
                if (cameraFile != null) {
                    filePath = cameraFile.getCanonicalPath();
                }
            } catch (IOException e) {
                Logger.debug(TAG42,"get camera file path failed");
                pendingCompletion.complete(buildResult(false, ""));
                return;
            }
            // A null path, which happens when no camera file was created, is reported as a failure
            // by sendPhotoResult.
            sendPhotoResult(filePath);
            return;
        }
        // Any other request code also reaches this reply, which uses the numeric errorCode -20001
        // and an error message.
        JSONObject errorJson = new JSONObject();
        errorJson.put(ERROR_CODE_KEY, ERROR_PICTURE_FAILED);
        errorJson.put("errorMessage", "selected picture failed");
        pendingCompletion.complete(errorJson);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is unregistered only once, because the field is cleared afterwards.
        webView.removeAllViews();
        webView.destroy();
        if (wifiStateReceiver != null) {
            unregisterReceiver(wifiStateReceiver);
            wifiStateReceiver = null;
        }
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    private void checkLocationSetting() {
        // Runs from initData and again after returning from location settings. It is skipped for
        // exempt plugins and below Android 9.
        if (EXEMPT_PLUGIN_NAMES.contains(pluginName)) {
            return;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return;
        }
        if (!NetworkUtils.isLocationEnabled(this)) {
            DialogHelper.showConfirmDialog(this,
                    getString(R.string.open_gps_title),
                    getString(R.string.dialog_open_gps_message),
                    new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            Intent locationIntent = new Intent(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            // Request 31 sends the result back to onActivityResult, which runs
                            // this check again. The dialog keeps returning while location stays
                            // off and the user confirms.
                            ActivityNavigator.startImplicitActivityForResult(PluginWebViewActivity.this, locationIntent, 31);
                        }
                    });
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KEY_BACK_CODE) {
            PingScheduler.getInstance().stop();
            // On the cloud history page, back reloads the plugin's start page from the shared
            // currentUrl.
            if (webView.getOriginalUrl() != null && webView.getOriginalUrl().contains(CLOUD_HISTORY_PATH)) {
                webView.loadUrl(FILE_SCHEME + currentUrl);
                return true;
            }
            // The first press is handed to the page's own goBack() function. Held repeats fall
            // through to the default handling.
            if (event.getRepeatCount() == 0) {
                webView.loadUrl("javascript:goBack()");
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void updateGatewayIp() {
        WifiManager wifiMgr = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (null != wifiMgr) {
            DhcpInfo info = wifiMgr.getDhcpInfo();
            Logger.warn(TAG42, "updateIp:info = %s", info);
            if (info != null) {
                // DhcpInfo.gateway is an int that intToIp converts to dotted form.
                String strGatewayIp = StringSDKUtils.intToIp(info.gateway);
                String strOldGatewayIp = WifiTestManager.getInstance().getGatewayIp();
                if (!TextUtils.isEmpty(strGatewayIp)) {
                    if (!TextUtils.equals(strOldGatewayIp, strGatewayIp) && !TextUtils.equals("0.0.0.0", strGatewayIp)) {
                        WifiTestManager.setGatewayIp(strGatewayIp);
                    }
                }
            }
        } else {
            Logger.debug(TAG42, "updateIp:wifiManager = null");
        }
    }

    /**
     * Replies through pendingCompletion with a "data:image/jpeg;base64," string. An empty path or
     * a failed compression gives errorCode "1".
     */
    private void sendPhotoResult(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            Logger.debug(TAG42,"file path is null");
            JSONObject result = buildResult(false, "");
            pendingCompletion.complete(result);
            return;
        }
        String encoded = compressImageToBase64(filePath);
        JSONObject wrapped;
        if (TextUtils.isEmpty(encoded)) {
            wrapped = buildResult(false, "");
        } else {
            // Line breaks are removed so the data URI stays on one line.
            String base64 = encoded.replaceAll("\r", "").replaceAll("\n", "");
            wrapped = buildResult(true, JPEG_BASE64_PREFIX + base64);
        }
        pendingCompletion.complete(wrapped);
        // The camera file is deleted only after the reply has been sent.
        if (cameraFile != null && cameraFile.exists()) {
            cameraFile.delete();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only speed test v2 pages change this state: false is set here and true in onResume.
        if (currentUrl != null && currentUrl.contains("segmentTestSpeedv2")) {
            jsApi.setObservingTaskBackground(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (currentUrl != null && currentUrl.contains("segmentTestSpeedv2")) {
            jsApi.setObservingTaskBackground(true);
        }
    }

    /**
     * Lets other code open or close the wait that WifiStateReceiver uses for timing.
     */
    public void setWaitingForWifi(boolean waitingForWifiConnect) {
        this.waitingForWifiConnect = waitingForWifiConnect;
    }

}
