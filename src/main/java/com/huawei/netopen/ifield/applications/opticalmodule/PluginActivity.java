/*
 * Hosts a web page in a web view and connects its JavaScript to native features: an image picker,
 * signature capture, Wi-Fi info, title bar control and opening nested pages. initData reads the
 * title and URL from the launching Intent, picks a token as the account and appends device
 * parameters to the URL. It then has ServiceManager build the web view with a WebBridge attached.
 * Page requests arrive through the bridge's EventCallback or the MessageHandler and reach the UI
 * thread through postMessage into handleMessage. Sub-activities started for images, signatures or
 * history are matched by request code in onActivityResult. Their results go back to the page
 * through the Callback the bridge stored, and a return from history triggers a reload.
 */
package com.huawei.netopen.ifield.applications.opticalmodule;

import android.app.Activity;
import android.content.Intent;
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
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.ifield.business.personal.pojo.ImageItem;
import com.huawei.netopen.ifield.business.personal.view.PhotoAlbumActivity;
import com.huawei.netopen.ifield.business.personal.view.SignatureActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.WebViewActivity;
import com.huawei.netopen.ifield.plugin.EventCallback;
import com.huawei.netopen.ifield.plugin.HtmlPluginBridge;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFunctionUsageUtil;
import unnamed.LanguageUtils;
import unnamed.LocaleUtil;
import unnamed.Logger;
import unnamed.MessageHandler;
import unnamed.ServiceManager;
import unnamed.StringUtils;

public class PluginActivity extends WebViewActivity implements MessageHandler.MessageListener {
    /**
     * Intent extra holding the title shown in the title bar, read in initFromIntent.
     */
    public static final String APP_TITLE_EXTRA = "appTitle";

    /**
     * Intent extra naming the app, passed to the usage recorder in initFromIntent.
     */
    public static final String APP_NAME_EXTRA = "appName";

    /**
     * Request codes 1, 3 and 4 must stay distinct because onActivityResult tells the results apart
     * by these values alone.
     */
    public static final int REQUEST_CHOOSE_IMAGES = 1;

    /**
     * Message codes 1 to 5 are shared by the bridge's EventCallback and the MessageHandler, since
     * both paths end in the same handleMessage switch.
     */
    private static final int MSG_SHOW_BAR = 1;

    private static final int MSG_HIDE_BAR = 2;

    private static final int MSG_SET_TITLE = 3;

    private static final int MSG_RELOAD = 4;

    private static final int MSG_OPEN_WEBVIEW = 5;

    private static final int REQUEST_SIGN = 3;

    private static final int REQUEST_HISTORY = 4;

    private static final String TAG = PluginActivity.class.getSimpleName();

    private RelativeLayout titleBar;

    private TextView titleView;

    private String appTitle = "";

    /**
     * Each pending-request callback keeps only the latest request from the page, so a second
     * request replaces the first before it is answered.
     */
    private Callback<NativeWifiInfo> wifiCallback;

    private Callback<List<String>> imagesCallback;

    private Callback<String> signCallback;

    private HwWebView webView;

    private MessageHandler<MessageHandler.MessageListener> messageHandler;

    private WebBridge bridge;

    private String userAccount;

    /**
     * Forwards bridge events to postMessage so they are handled on the UI thread whatever thread
     * the bridge calls from.
     */
    private final EventCallback messageCallback = (what, obj) -> PluginActivity.this.postMessage(what, obj);

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plugin;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);
        // Must run before the title is set, because it fills appTitle and creates messageHandler,
        // which openWebView later relies on.
        initFromIntent();
        titleBar = findViewById(R.id.titleBar);
        titleView = findViewById(R.id.iv_top_title);
        titleView.setText(appTitle);
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClicked(v));

        userAccount = resolveUserAccount();

        String pageUrl = buildPageUrl();
        // With no URL the screen keeps only its title bar and webView stays null. onKeyDown,
        // onDestroy and MSG_RELOAD check for that null.
        if (TextUtils.isEmpty(pageUrl)) {
            return;
        }

        this.bridge = new WebBridge(PluginActivity.this, this.messageCallback);
        // ServiceManager may return null, and then no settings, clients or container view are set
        // up.
        webView = (HwWebView) ServiceManager.getInstance().createUrlWebView(this, userAccount, pageUrl, this.bridge);
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true); // 设置允许JS弹窗
        settings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // Dialog title is the last path segment of the page URL
                StringBuilder msg = new StringBuilder();
                // Alert title is the text after the last slash, for example "a/b/page.html" gives
                // "page.html". For "a/b/" nothing follows the slash, so the whole URL is used.
                if (url.contains("/") && url.length() > url.lastIndexOf('/') + 1) {
                    msg.append(url.substring(url.lastIndexOf('/') + 1));
                } else {
                    msg.append(url);
                }

                DialogHelper.showDialogWithoutCancel(PluginActivity.this, msg.toString(), message, getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void cancel() {
                    }

                    @Override
                    public void confirm() {
                        // Confirming releases the page's alert, which stays blocked until then.
                        // Returning true below tells the web view the app has taken over the
                        // alert.
                        result.confirm();
                    }
                });
                return true;
            }
        });
        // Keeps every navigation inside this web view instead of handing it to another app.
        webView.setWebViewClient(new UrlLoadClient());
        FrameLayout container = findViewById(R.id.webview_container);
        container.addView(webView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

    }

    /**
     * Uses the local token by default and the remote token when the login type is REMOTE_LOGIN. If
     * the chosen token is empty it falls back to the fixed string "a". The field is assigned here
     * as well as through the return value.
     */
    private String resolveUserAccount() {
        userAccount = BaseApplication.getInstance().getLocalToken();
        if (BaseApplication.getInstance().getLoginType() == LoginType.REMOTE_LOGIN) {
            userAccount = BaseApplication.getInstance().getRemoteToken();
        }
        if (StringUtils.isEmpty(userAccount)) {
            userAccount = "a";
        }

        return userAccount;
    }

    private String buildPageUrl() {
        // The same "URL" extra key is written when a history page opens a new instance of this
        // activity.
        String url = getIntent().getStringExtra("URL");

        if (TextUtils.isEmpty(url)) {
            Logger.debug(TAG, "url is empty");
            return null;
        }

        if (url.contains("opticalPlayBack")) {
            setImmersive(false);
        }

        // Under an Arabic locale the URL is rewritten by LanguageUtils before parameters are
        // appended.
        if (LocaleUtil.isArabic()) {
            url = LanguageUtils.convertUrl(url);
        }

        // Each call takes the URL returned by the previous one, so all three parameters build up
        // on a single string.
        url = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_ONT_MAC, url, this);
        url = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_IP, url, this);
        url = NetworkUtils.appendUrlParam(NetworkUtils.TYPE_LOGIN_MODE, url, this);

        return url;
    }

    /**
     * A cancelled result, missing data or a missing extra returns early, and the page's callback
     * is never invoked. An empty selection still answers with an empty list. For example, two
     * selected images give a list of their two paths in selection order.
     */
    private void handleImagesResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || !data.hasExtra("LATEST_SELECTED_PIC")) {
            return;
        }

        List<ImageItem> pictures = data.getParcelableArrayListExtra("LATEST_SELECTED_PIC");
        List<String> namePics = new ArrayList<>();
        if (pictures != null && !pictures.isEmpty()) {
            for (ImageItem imageItem : pictures) {
                namePics.add(imageItem.getPath());
            }
        }
        // imagesCallback was set in chooseImages just before the picker started.
        imagesCallback.handle(namePics);
    }

    /**
     * On RESULT_OK the "signPath" extra is passed to the page's callback. Any other result returns
     * without answering.
     */
    private void handleSignResult(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        String mPath = data.getStringExtra("signPath");
        signCallback.handle(mPath);
    }

    private void initFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            appTitle = intent.getStringExtra(APP_TITLE_EXTRA);
            // Usage is recorded under the app-name extra even when that extra is absent.
            AppFunctionUsageUtil.recordUsedFunction(getIntent().getStringExtra(APP_NAME_EXTRA));
        }
        // Bound to the main looper with this activity as listener, so messages sent to it arrive
        // in handleMessage(Message).
        messageHandler = new MessageHandler<>(getMainLooper(), this);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Always runs on the UI thread through postMessage. MSG_SET_TITLE expects a String in obj, and
     * MSG_OPEN_WEBVIEW expects an HwWebView.
     */
    private void handleMessage(int what, Object obj) {
        switch (what) {
            case MSG_SHOW_BAR:
                titleBar.setVisibility(View.VISIBLE);
                break;
            case MSG_HIDE_BAR:
                titleBar.setVisibility(View.GONE);
                break;
            case MSG_SET_TITLE:
                titleView.setText((String) obj);
                break;
            case MSG_RELOAD:
                // Finishes whatever activity LoginManager reports as on top. It then installs a
                // fresh AppJSBridge on the existing web view and reloads the page.
                Activity activity = LoginManager.getInstance().getTopActivity();
                if (activity != null)
                    activity.finish();
                if (webView != null) {

                    AppJSBridge appJSBridge = new AppJSBridge(this, this.webView, this.userAccount, this.bridge);
                    webView.setJavascriptInterface(appJSBridge);

                    webView.reload();
                }
                break;
            case MSG_OPEN_WEBVIEW:
                // The web view is parked in BaseApplication so WebViewCacheActivity can pick it
                // up. A quickAcceptance history page instead opens in a new instance of this
                // activity for result, and its return triggers MSG_RELOAD.
                HwWebView hwWebView = (HwWebView) obj;
                String url = hwWebView.getUrl();
                BaseApplication.getInstance().setWebView(hwWebView);
                if (!TextUtils.isEmpty(url) && url.contains("quickAcceptance") && url.contains("history.html")) {
                    Intent intent = new Intent(this, PluginActivity.class);
                    intent.putExtra("URL", url);
                    startActivityForResult(intent, REQUEST_HISTORY);
                } else {
                    Intent intent = new Intent(this, WebViewCacheActivity.class);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * runOnUiThread runs the handler at once when already on the UI thread and otherwise queues it
     * there.
     */
    private void postMessage(int what, Object obj) {
        runOnUiThread(() -> PluginActivity.this.handleMessage(what, obj));
    }

    @Override
    public void fetchJsonData(CompletionHandler<JSONObject> handler) {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_CHOOSE_IMAGES == requestCode) {
            handleImagesResult(resultCode, data);
        } else if (REQUEST_SIGN == requestCode) {
            handleSignResult(resultCode, data);
        } else if (REQUEST_HISTORY == requestCode) {
            // A return from history reloads the page whatever the result code was.
            postMessage(MSG_RELOAD, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // clearCache(true) removes disk-cached files as well as the in-memory cache.
            webView.clearCache(true);
        }
    }

    /**
     * 监控返回键，调用WEB方法，跳转上一页
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When a web view exists, the back key calls the page's goBack() and super is never
        // called, so the page decides navigation. Other keys also return false without reaching
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView == null) {
                return super.onKeyDown(keyCode, event);
            }
            webView.loadUrl("javascript:goBack()");
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The query runs on every resume, and its result reaches the page only if the page has
        // registered through switchWifi.
        ServiceManager.getInstance().queryNativeWifiInfo(new Callback<NativeWifiInfo>() {
            @Override
            public void handle(NativeWifiInfo data) {
                if (wifiCallback == null) {
                    return;
                }
                wifiCallback.handle(data);
            }

            @Override
            public void exception(ActionException e) {
                if (wifiCallback == null) {
                    return;
                }
                wifiCallback.exception(e);
            }
        });
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages from MessageHandler are re-dispatched through postMessage into the switch
        // above.
        postMessage(msg.what, msg.obj);
    }

    /**
     * Native actions the page can call. Each one stores its callback in an outer-activity field or
     * posts a message back to the activity.
     */
    private class WebBridge extends HtmlPluginBridge {
        private final WebViewActivity webViewActivity;

        WebBridge(WebViewActivity activity, EventCallback callback) {
            super(activity, callback);
            this.webViewActivity = activity;
        }

        @Override
        public void chooseImages(Callback<List<String>> callback) {
            Intent intent = new Intent(this.webViewActivity, PhotoAlbumActivity.class);
            intent.putExtra("REST_NUMBER", 1);
            // The callback is stored before the picker starts, so handleImagesResult finds it when
            // the result arrives.
            imagesCallback = callback;
            PluginActivity.this.startActivityForResult(intent, REQUEST_CHOOSE_IMAGES);
        }

        @Override
        public String getAppStyle() {
            // Returns the theme color as a hex string for the page to style itself.
            int color = PluginActivity.this.getResources().getColor(R.color.theme_color);
            return ColorUtils.toHexString(color);
        }

        @Override
        public boolean openWebView(WebView webView, String url) {
            // Unlike other events, this one goes through messageHandler. It returns true to report
            // that the open is handled natively.
            Message message = Message.obtain();
            message.what = MSG_OPEN_WEBVIEW;
            message.obj = webView;
            messageHandler.sendMessage(message);
            return true;
        }

        @Override
        public void sign(Callback<String> callback) {
            Intent intent = new Intent(this.webViewActivity, SignatureActivity.class);
            signCallback = callback;
            PluginActivity.this.startActivityForResult(intent, REQUEST_SIGN);
        }

        @Override
        public void switchWifi(Callback<NativeWifiInfo> callback) {
            // Only records the callback; Wi-Fi data is delivered on the next onResume query.
            wifiCallback = callback;
        }
    }

    private static class UrlLoadClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loads every URL in the same view and returns true, so default handling never runs.
            view.loadUrl(url);
            return true;
        }
    }
}
