/*
 * Shows a knowledge-center page in a DWebView with a WebJsApi object exposed to its JavaScript.
 * initData reads the URL extra and installs the chrome client, and then configures the web view,
 * which localizes the URL and loads it. As a result, alert handling is in place before the first
 * page loads. The remaining overrides let page script restyle the status bar, reload the page,
 * close the screen and read the theme color. onDestroy releases both the web view and the bridge
 * object.
 */
package com.huawei.netopen.ifield.business.mainpage;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.htmlshowtop.WebJsApi;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.plugin.WebViewActivity;

import unnamed.LanguageUtils;

/**
 * 知识中心详情界面
 *
 */
public class KnowledgeDetailActivity extends WebViewActivity {
    /**
     * 日志tag
     */
    private static final String TAG22 = KnowledgeDetailActivity.class.getSimpleName();

    private String url;

    private DWebView webView;
    private WebJsApi jsApi;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge_detail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        url = getIntent().getStringExtra("URL");
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        setChromeClient();
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        jsApi = new WebJsApi(this);
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // The localized form replaces the stored url, so getUrl reports the address that was
        // actually loaded.
        url = LanguageUtils.localizeUrl(url);
        webView.loadUrl(url);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void setChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(KnowledgeDetailActivity.this);
                if (url.length() > 0) {
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1))
                            .setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm())
                            .setCancelable(false)
                            .create()
                            .show();
                } else {
                    result.confirm();
                }
                return true;
            }
        });
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public void fetchJsonData(CompletionHandler<JSONObject> handler) {

    }

    @Override
    public void setBarStyle(String newBackgroundHex, boolean lightStyle) {
        // Strings that are not hex colors are dropped here, since Color.parseColor throws on them.
        // The change is posted to the UI thread so that callers on other threads can use it.
        if (ColorUtils.isHexColor(newBackgroundHex)) {
            runOnUiThread(() -> applyStatusColor(newBackgroundHex, lightStyle));
        }
    }

    private void applyStatusColor(String color, boolean lightStyle) {
        super.setStatusBar(Color.parseColor(color), lightStyle, false);
    }

    @Override
    public void reloadPage() {
        // WebView methods must run on the UI thread, hence the post.
        runOnUiThread(() -> webView.reload());
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy. jsApi is checked because it is still null if
        // initWebView never ran.
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    @Override
    public String getThemeColor() {
        return ColorUtils.toHexString(
            getResources().getColor(R.color.theme_color_v3, null));
    }
}
