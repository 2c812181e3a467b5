/*
 * Shows the topology web page in a bridged web view and acts as its native host, with a loading
 * indicator around page loads. initData stores the context and the url extra, binds the view and
 * attaches the alert and page clients. setupWebView then registers two script bridges, restricts
 * settings, localizes the address if needed and loads it. onPageStarted shows the loading
 * indicator and finishPage hides it. Page requests through WebHost open native device screens,
 * restyle the status bar or reload the page, and a RESULT_OK from the station screen reloads it.
 */
package com.huawei.netopen.ifield.business.htmlshowtop;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.webviewbridge.AppJSBridge;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApManageActivity;
import com.huawei.netopen.ifield.business.ont.OntManageActivity;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.plugin.WebViewActivity;

import unnamed.AccountConfig;
import unnamed.LanguageUtils;
import unnamed.LocaleUtil;
import unnamed.StatusBarUtils;

/**
 * 拓扑的h5网页
 */
public class TopologyActivity extends WebViewActivity {
    /**
     * Alert dialog title shared across alerts: when an alert's address ends in a slash, it keeps
     * the previous alert's title, or null for the first alert.
     */
    private String title;

    private DWebView webView;

    private WebJsApi jsApi;

    /**
     * Set to this activity in initData and used as the AlertDialog context.
     */
    private Context context;

    /**
     * Starts as the intent extra and is replaced by its localized form for an Arabic locale, so
     * getUrl returns the address actually loaded.
     */
    private String url;

    /**
     * Request code for the station detail screen only; a RESULT_OK for it triggers reloadPage.
     */
    private static final int REQUEST_CODE = 49;

    @SuppressLint("SetJavaScriptEnabled")
    private void setupWebView() {
        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        // jsApi is kept in a field so onDestroy can release it.
        webView.addJavascriptObject(jsApi, null);
        // A second bridge is injected under the script name AppJSBridge, built from this activity,
        // the web view and the mac value from AccountConfig.
        webView.addJavascriptInterface(new AppJSBridge(this, webView, AccountConfig.getValue("mac"), null), "AppJSBridge");
        webView.disableJavascriptDialogBlock(true);
        // Script must be enabled for both bridges; file access is allowed, while content access,
        // saved passwords and geolocation are turned off.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setSavePassword(false);
        webView.getSettings().setGeolocationEnabled(false);
        // This overwrites the field, so the localized address is the one that is kept.
        if (LocaleUtil.isArabic()) {
            url = LanguageUtils.localizeUrl(url);
        }

        webView.loadUrl(url);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setWebClients() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The title becomes the last path segment when one follows the final slash. An
                // address with no slash gives lastIndexOf -1, so the whole address is used
                // (topo.html stays topo.html), and a/b/ leaves the title unchanged.
                if ((url.lastIndexOf('/') + 1) < url.length()) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                }

                // The dialog cannot be dismissed by back or by outside taps, so the script's alert
                // returns only when Ok calls result.confirm.
                new AlertDialog.Builder(context)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                        .setCancelable(false)
                        .create()
                        .show();
                // True tells the WebView that this client handles the alert.
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every page start shows the loading indicator; finishPage is what hides it.
                showLoadingOnUiThread();
            }
        });
    }

    private void findViews() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_topology;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleBarVisible(false);

        // context must be set before any alert fires, because the alert dialog is built on it.
        context = this;
        // url is read before setupWebView, which localizes and loads it.
        url = getIntent().getStringExtra("url");

        // webView must be bound before the clients and settings are applied to it.
        findViews();

        // 配置view回调
        setWebClients();

        // 配置webview
        setupWebView();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key walks the web history first; the default handling runs only when there is
        // no history left.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchJsonData(final CompletionHandler<JSONObject> handlerBack) {

    }

    @Override
    public void goBack() {
        // Bridge calls are posted to the UI thread, where WebView and navigation work must run.
        runOnUiThread(() -> goBackOrFinish());
    }

    @Override
    public String getThemeColor() {
        // Returns the theme color as a hex string, which WebJsApi.getAppStyle reads.
        return ColorUtils.toHexString(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void reloadPage() {
        runOnUiThread(() -> webView.reload());
    }

    @Override
    public void openDevicePage(final String macAddress, final String type) {
        // The arguments are passed to openTargetPage with the type first.
        runOnUiThread(() -> openTargetPage(type, macAddress));
    }

    @Override
    public void finishPage() {
        // Ends the loading state that onPageStarted began.
        dismissLoadingOnUiThread();
    }

    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    private void openTargetPage(final String type, final String macAddress) {
        // js接口
        Intent intent = null;
        // STA opens for a result and returns early; AP carries the MAC and the cached LAN device
        // for it; ONT carries nothing; unknown types do nothing.
        switch (type) {
            case "STA":
                intent = new Intent(this, StaDetailActivity.class);
                intent.putExtra("translate_mac", macAddress);
                startActivityForResult(intent, REQUEST_CODE);
                return;
            case "AP":
                intent = new Intent(this, ApManageActivity.class);
                intent.putExtra("mac", macAddress);
                intent.putExtra("lanDevice", LanDeviceCache.getInstance().getCurrentDevices().getDevice(macAddress));
                break;
            case "ONT":
                intent = new Intent(this, OntManageActivity.class);
                break;
            default:
                return;
        }
        startActivity(intent);
    }

    @Override
    public void setBarStyle(String backgroundColor, boolean ifBarFontBlackColor) {
        // js接口
        if (!ColorUtils.isHexColor(backgroundColor)) {
            // Non-hex colors stop here, before Color.parseColor could throw on them on the UI
            // thread.
            return;
        }
        runOnUiThread(() -> applyStatusBarStyle(backgroundColor, ifBarFontBlackColor));
    }

    private void applyStatusBarStyle(final String backgroundColor, final boolean ifBarFontBlackColor) {
        // Tints the status_bar view, makes the bar transparent, then sets a dark font or not
        // according to the flag.
        StatusBarUtils.setColor(this, findViewById(R.id.status_bar), Color.parseColor(backgroundColor));
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkFont(this, ifBarFontBlackColor);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and non-OK results leave the page unchanged.
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CODE)) {
            reloadPage();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        // After the web view is destroyed, jsApi.destroy releases the presenter and clears the
        // bridge's host reference.
        webView.destroy();

        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public String getUrl() {
        return url;
    }
}
