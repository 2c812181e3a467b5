/*
 * Hosts a plugin page in a web view and answers the page's native requests. With an app-name
 * extra, it has SmarthomeEngineService build the view and wires in a PluginBridge. With only a
 * "URL" extra, it builds a plain HwWebView and loads that address. For scanner, signature and
 * album requests, the bridge stores the page's callback in a field and starts another activity.
 * onActivityResult then routes the reply by request code to a handler, which feeds the stored
 * callback. Title-bar and close requests go as messages through uiHandler to handleMessage, and
 * initialize creates that handler and engineService before the view is built.
 */
package com.huawei.netopen.ifield.main.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.entity.ScannerResult;
import com.huawei.netopen.common.entity.StorageFile;
import com.huawei.netopen.common.util.SafeText;
import com.huawei.netopen.common.webviewbridge.AppViewInterface;
import com.huawei.netopen.ifield.business.personal.pojo.ImageItem;
import com.huawei.netopen.ifield.business.personal.view.PhotoAlbumActivity;
import com.huawei.netopen.ifield.business.personal.view.SignatureActivity;
import com.huawei.netopen.ifield.business.zxing.CaptureActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.statusbar.StatusBarUtils;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.library.handler.UiHandler;
import com.huawei.netopen.ifield.library.util.StringUtils2;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.impl.service.smarthome.SmarthomeEngineService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.util.ArrayList;
import java.util.List;

/**
 * 插件页面
 */
public class PluginActivity extends UIActivity implements UiHandler.MessageListener {
    /**
     * Request code for the photo album, value 1. It differs from REQUEST_SCAN (2) and REQUEST_SIGN
     * (3), so onActivityResult can tell the three replies apart.
     */
    public static final int PHOTO_REQUEST_CODE = 1;

    public static final String APP_TITLE_KEY = "appTitle";

    public static final String APP_NAME_KEY = "appName";

    private static final String TAG = PluginActivity.class.getSimpleName();

    /**
     * Message codes 1 to 4, matched in handleMessage.
     */
    private static final int MSG_SHOW_TITLE_BAR = 1;

    private static final int MSG_HIDE_TITLE_BAR = MSG_SHOW_TITLE_BAR + 1;

    private static final int MSG_SET_TITLE = MSG_HIDE_TITLE_BAR + 1;

    private static final int MSG_CLOSE = MSG_SET_TITLE + 1;

    /**
     * Equals MSG_HIDE_TITLE_BAR (2), but the two never meet: request codes are matched only in
     * onActivityResult, message codes only in handleMessage.
     */
    private static final int REQUEST_SCAN = MSG_HIDE_TITLE_BAR;

    private static final int REQUEST_SIGN = MSG_SHOW_TITLE_BAR + 2;

    /**
     * Replaced in initialize by getStringExtra, which gives null when the extra is absent, so
     * later checks use TextUtils.isEmpty rather than equals("").
     */
    private String appName = "";

    private String appTitle = "";

    private HwWebView webView;

    private CommonTitleBar titleBar;

    private SmarthomeEngineService engineService;

    /**
     * Each pending callback lives here from the bridge call until its result arrives. A second
     * request of the same kind overwrites the first, so only the latest one is answered.
     */
    private Callback<List<String>> imagesCallback;

    private Callback<String> signCallback;

    private Callback<ScannerResult> scanCallback;

    /**
     * Set by switchWifi and fed by the Wi-Fi query that onResume starts each time the activity
     * resumes.
     */
    private Callback<NativeWifiInfo> wifiCallback;

    private UiHandler<UiHandler.MessageListener> uiHandler;

    /**
     * Turns the album's selected ImageItem list into image paths for imagesCallback. If the list
     * is null or empty, the callback still gets an empty list. If the result is not RESULT_OK or
     * the extra is missing, the callback is never called.
     */
    private void handlePhotoResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            if (data == null || !data.hasExtra("LATEST_SELECTED_PIC")) {
                return;
            }

            List<ImageItem> imageItems = data.getParcelableArrayListExtra("LATEST_SELECTED_PIC");
            List<String> images = new ArrayList<>();
            if (null != imageItems && !imageItems.isEmpty()) {
                for (ImageItem item : imageItems) {
                    images.add(item.getImagePath());
                }
            }

            imagesCallback.handle(images);
        }
    }

    /**
     * Validates the colour first, because setStatusBarStyle passes it to Color.parseColor, which
     * throws IllegalArgumentException on a string it cannot parse. The work is then posted to the
     * UI thread, since bridge calls may arrive on another thread.
     */
    private void applyBarStyle(String style, boolean light) {
        if (ColorUtils.isValidColor(style)) {
            runOnUiThread(() -> setStatusBarStyle(style, light));
        }
    }

    /**
     * Receives the page's native calls. View changes are posted to uiHandler instead of touching
     * titleBar here, and activity launches use this activity's startActivityForResult so replies
     * return to onActivityResult.
     */
    private class PluginBridge extends BasePluginBridge {
        /**
         * The hosting activity, used as the source context of the intents this bridge builds.
         */
        private final Context context;

        public PluginBridge(Activity context) {
            super(context);
            this.context = context;
        }

        @Override
        public boolean hideActivityTitleBar() {
            // Returns false after posting the message; the title bar changes later, in
            // handleMessage.
            uiHandler.sendEmptyMessage(MSG_HIDE_TITLE_BAR);
            return false;
        }

        @Override
        public boolean openActivity(AppViewInterface.ActivityTarget target) {
            return false;
        }

        @Override
        public boolean openImageViewer(String url) {
            return false;
        }

        @Override
        public boolean openVideoViewer(String url) {
            return false;
        }

        @Override
        public boolean openWebView(WebView view, String url) {
            return false;
        }

        @Override
        public boolean showActivityTitleBar() {
            uiHandler.sendEmptyMessage(MSG_SHOW_TITLE_BAR);
            return false;
        }

        @Override
        public boolean setActivityTitleBar(String title) {
            // The title rides in msg.obj, and handleMessage casts it back to String.
            Message msg = uiHandler.obtainMessage(MSG_SET_TITLE);
            msg.obj = title;
            uiHandler.sendMessage(msg);
            return false;
        }

        @Override
        public boolean closeActivityPage() {
            uiHandler.sendEmptyMessage(MSG_CLOSE);
            return false;
        }

        @Override
        public void scan(Callback<ScannerResult> callback) {
            Intent intent = new Intent();
            intent.setClass(context, CaptureActivity.class);
            intent.putExtra("scan_type", 1);
            scanCallback = callback;
            startActivityForResult(intent, REQUEST_SCAN);
        }

        @Override
        public void scanBarcode(Callback<ScannerResult> callback) {
            Intent intent = new Intent();
            intent.setClass(context, CaptureActivity.class);
            intent.putExtra("scan_type", 2);
            scanCallback = callback;
            startActivityForResult(intent, REQUEST_SCAN);
        }

        @Override
        public void switchWifi(Callback<NativeWifiInfo> callback) {
            wifiCallback = callback;
        }

        @Override
        public void printLabel(String url) {
        }

        @Override
        public void sign(Callback<String> callback) {
            Intent intent = new Intent(context, SignatureActivity.class);
            signCallback = callback;
            startActivityForResult(intent, REQUEST_SIGN);
        }

        @Override
        public boolean setBarStyle(String color, boolean light) {
            if (!TextUtils.isEmpty(color)) {
                applyBarStyle(color, light);
                return true;
            }
            return false;
        }

        @Override
        public String getAppStyle() {
            // Reports the theme colour resource in the string form that ColorUtils produces.
            return ColorUtils.toColorString(getResources().getColor(R.color.theme_color));
        }

        @Override
        public void chooseImages(Callback<List<String>> callback) {
            // 跳转到相册页面选择图片
            Intent intent = new Intent(context, PhotoAlbumActivity.class);
            // Sends REST_NUMBER 1 to the album screen. Its reply comes back under
            // PHOTO_REQUEST_CODE to handlePhotoResult.
            intent.putExtra("REST_NUMBER", 1);
            imagesCallback = callback;
            startActivityForResult(intent, PHOTO_REQUEST_CODE);
        }

        @Override
        public void chooseImages(boolean isMultiple, Callback<List<String>> callback) {
            // no implemented
        }

        @Override
        public void chooseFiles(Callback<List<StorageFile>> callback) {
            // no implemented
        }
    }

    /**
     * Builds a ScannerResult from the capture screen's "result" and "format" extras. With no
     * extras bundle, scanCallback is not called.
     */
    private void handleScanResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (null == bundle) {
                return;
            }
            String content = bundle.getString("result");
            String format = bundle.getString("format");
            // Logs only the second half of each value. For "123456", length / 2 = 3, so
            // substring(3) gives "456".
            Logger.info(TAG,
                      ("scan result: ***" + (content == null ? "null" : content.substring(content.length() / 2))
                              + " format: ***" + (format == null ? "null" : format.substring(format.length() / 2))));

            ScannerResult result = new ScannerResult();
            result.setFormat(format);
            result.setContent(content);
            scanCallback.handle(result);
        }
    }

    /**
     * Order matters: set the colour on the status_bar view, make the window immersive, then apply
     * the light or dark icon mode.
     */
    private void setStatusBarStyle(String color, boolean light) {
        StatusBarUtils.setStatusBarColor(this, findViewById(R.id.status_bar), Color.parseColor(color));
        StatusBarUtils.setImmersive(this);
        StatusBarUtils.setLightMode(this, light);
    }

    private void handleSignResult(int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            // getStringExtra gives null if "signPath" is missing, and that null is what
            // signCallback receives.
            String path = data.getStringExtra("signPath");
            signCallback.handle(path);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Must run first, because the code below reads appName and appTitle and the bridge needs
        // uiHandler.
        initialize();

        titleBar = findViewById(R.id.titleBar);
        titleBar.setTitle(appTitle);

        final String userId;
        // The engine view is created for the remote or local user name, depending on the login
        // type. "a" is used when that name is empty.
        if (BaseApplication.getInstance().getLoginType() == LoginType.REMOTE_LOGIN) {
            userId = BaseApplication.getInstance().getRemoteUserName();
        } else {
            userId = BaseApplication.getInstance().getLocalUserName();
        }

        ViewGroup container = findViewById(R.id.webview_container);
        String url = getIntent().getStringExtra("URL");
        // A non-empty app name takes priority: the "URL" extra is then ignored.
        if (!TextUtils.isEmpty(appName)) {
            webView = (HwWebView) engineService.createAppView(this, StringUtils2.isEmpty(userId) ? "a" : userId,
                    appName, new PluginBridge(this));
            if (null == webView) {
                return;
            }
            WebSettings setting = webView.getSettings();
            setting.setJavaScriptEnabled(true);
            // Content-provider access is switched off for the engine-built view; the URL branch
            // leaves that setting at its default.
            setting.setAllowContentAccess(false);
            setting.setJavaScriptCanOpenWindowsAutomatically(true);
            webView.setWebChromeClient(new WebChromeClient() {
                @Override
                public boolean onJsAlert(WebView view, String alertUrl, String message, final JsResult result) {

                    DialogUtils.showConfirmDialog(PluginActivity.this,
                            alertUrl.substring(alertUrl.lastIndexOf("/") + 1),
                            message,
                            getString(R.string.confirm),
                            new DialogView.ConfirmListener() {

                                @Override
                                public void confirm() {
                                    result.confirm();
                                }

                                @Override
                                public void cancel() {
                                    result.cancel();
                                }
                            });
                    return true;
                }
            });
        } else {
            if (StringUtils2.isEmpty(url)) {
                if (null == webView) {
                    return;
                }
                container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
            } else {
                // The URL branch always shows the title bar and takes its title from the "Title"
                // extra, replacing appTitle.
                titleBar.setVisibility(View.VISIBLE);
                titleBar.setTitle(getIntent().getStringExtra("Title"));
                webView = new HwWebView(this);
                webView.getSettings().setJavaScriptEnabled(true);
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public boolean onJsAlert(WebView view, String alertUrl, String message, final JsResult result) {

                        DialogUtils.showConfirmDialog(PluginActivity.this,
                                alertUrl.substring(alertUrl.lastIndexOf("/") + 1),
                                message,
                                getString(R.string.confirm),
                                new DialogView.ConfirmListener() {

                                    @Override
                                    public void confirm() {
                                        result.confirm();
                                    }

                                    @Override
                                    public void cancel() {
                                        result.cancel();
                                    }
                                });
                        return true;
                    }
                });
                Logger.debug(TAG, "webView url=" + SafeText.safeUrlUri(url));
                // The URL passed through SafeText is the one both logged and loaded, and init is
                // called after loadUrl.
                webView.loadUrl(SafeText.safeUrlUri(url));
                webView.init();
            }
        }
        container.addView(webView);
    }

    @Override
    public void handleMessage(Message msg) {
        // Runs the view changes that PluginBridge posts through uiHandler. Unknown codes are
        // ignored.
        switch (msg.what) {

            case MSG_SET_TITLE:
                String title = (String) msg.obj;
                titleBar.setTitle(title);
                break;

            case MSG_HIDE_TITLE_BAR:
                titleBar.setVisibility(View.GONE);
                break;

            case MSG_SHOW_TITLE_BAR:
                titleBar.setVisibility(View.VISIBLE);
                break;

            case MSG_CLOSE:
                // Closes the activity at the page's request, which leads to onDestroy tearing down
                // the web view.
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin;
    }

    protected void initialize() {
        // With no intent, appName and appTitle keep their "" defaults.
        if (getIntent() != null) {
            appName = getIntent().getStringExtra(APP_NAME_KEY);
            appTitle = getIntent().getStringExtra(APP_TITLE_KEY);
        }
        engineService = new SmarthomeEngineService();
        uiHandler = new UiHandler<>(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each request code is matched to its handler. A code that matches none is ignored after
        // the superclass call.
        super.onActivityResult(requestCode, resultCode, data);
        if (PHOTO_REQUEST_CODE == requestCode) {
            handlePhotoResult(resultCode, data);
        } else if (REQUEST_SCAN == requestCode) {
            handleScanResult(resultCode, data);
        } else if (REQUEST_SIGN == requestCode) {
            handleSignResult(resultCode, data);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != webView) {
            // Clears the cache and removes the view from its parent before destroy, so it is
            // destroyed while detached.
            webView.clearCache(true);
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the page's history; only when there is none does the activity
        // handle the key, usually by closing.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (null != webView) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Queries Wi-Fi info on every resume. The result or exception is forwarded only if a page
        // has registered wifiCallback through switchWifi; otherwise it is dropped.
        HwNetopenMobileSDK.getService(INativeNetworkService.class).getNativeWifiInfo(new Callback<NativeWifiInfo>() {
            @Override
            public void handle(NativeWifiInfo result) {
                if (null != wifiCallback) {
                    wifiCallback.handle(result);
                }
            }

            @Override
            public void exception(ActionException exception) {
                if (null != wifiCallback) {
                    wifiCallback.exception(exception);
                }
            }
        });
    }
}
