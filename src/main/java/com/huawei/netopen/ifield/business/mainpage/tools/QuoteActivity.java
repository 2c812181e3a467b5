/*
 * Hosts a web page in a DWebView and overrides the WebViewActivity hooks for status-bar styling,
 * opening sibling pages, going back and closing every open page. initData reads the "URL" extra,
 * installs a chrome client that shows alert() in a native dialog, then configures the settings and
 * loads the language-formatted URL. Each page opened from script is a new QuoteActivity. A static
 * list of weak references, added to in onCreate and pruned in onDestroy, lets finishAllInstances
 * close the whole stack. The back key is handed to the page's leftBack function rather than
 * closing the activity.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.plugin.WebViewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.LanguageUtils;
import unnamed.StatusBarUtils;

public class QuoteActivity extends WebViewActivity {
    /**
     * Shared by every instance. Weak references keep the list from holding a destroyed activity in
     * memory.
     */
    private static List<WeakReference<QuoteActivity>> instances = new ArrayList<>();
    private DWebView dwWeb;
    private String url;
    private TemplateJsApi jsAPi;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        jsAPi = new TemplateJsApi(this, this);
        // With a null namespace, the bridge object's methods are exposed to the page without a
        // prefix.
        dwWeb.addJavascriptObject(jsAPi, null);
        dwWeb.disableJavascriptDialogBlock(true);
        dwWeb.setVerticalScrollBarEnabled(false);
        WebSettings webSettings = dwWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        // The formatted URL is stored back into the field, so getUrl and openPlugin see the same
        // address that was loaded.
        url = LanguageUtils.formatUrl(url);
        dwWeb.loadUrl(url);
    }

    private void setupChromeClient() {
        dwWeb.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(QuoteActivity.this);
                // With an empty URL the alert is confirmed at once, so the page's script does not
                // stay blocked.
                if (url.length() > 0) {
                    // The title is the last path segment, e.g. ".../app/quote.html" gives
                    // "quote.html". Because the dialog is not cancelable, only Ok confirms the
                    // result.
                    builder.setTitle(url.substring(url.lastIndexOf('/') + 1)).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).setCancelable(false).create()
                            .show();
                } else {
                    result.confirm();
                }
                // Returning true tells WebView the alert was handled here, so it shows no dialog
                // of its own.
                return true;
            }
        });
    }

    private void openUrl(String url) {
        Intent intent = new Intent(this, QuoteActivity.class);
        intent.putExtra("URL", url);
        startActivity(intent);
        // With closeLocal=true the current page is finished after the new one starts, so back does
        // not return to it.
        if (url.contains("closeLocal=true")) {
            finish();
        }

        int animId1;
        int animId2;
        if (url.contains("from=left")) {
            animId1 = R.anim.slide_from_left;
            animId2 = R.anim.slide_to_right;
        }
        else {
            animId1 = R.anim.slide_from_right;
            animId2 = R.anim.slide_to_left;
        }
        // Must come right after startActivity and finish so that the slide applies to that
        // transition.
        overridePendingTransition(animId1, animId2);
    }

    private void applyStatusBar(String mHeightLightColor, boolean mWhiteFont) {
        // set status bar color
        StatusBarUtils.setStatusBarColor(this, findViewById(R.id.status_bar), Color.parseColor(mHeightLightColor));
        StatusBarUtils.refreshStatusBar(this);
        // set status bar font color
        StatusBarUtils.setFontColor(this, mWhiteFont);
    }

    @Override
    public String getUrl() {
        return url;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web_view;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setDefaultStatusBar(false);
        url = getIntent().getStringExtra("URL");
        dwWeb = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        // The chrome client is set before initWebView loads the page, so alerts from the first
        // page are already caught.
        setupChromeClient();
        initWebView();
    }

    @Override
    public void fetchJsonData(CompletionHandler<JSONObject> handler) {

    }

    /**
     * finish all opened instances, including the current one.
     */
    public void finishAllInstances() {
        // finish only schedules destruction. Entries are removed later in onDestroy, so the list
        // is not changed while this loop runs.
        for (WeakReference<QuoteActivity> instanceReference : instances) {
            QuoteActivity activity = instanceReference.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    public void setBarStyle(String mHeightLightColor, boolean mWhiteFont) {
        if (ColorUtils.isHexColor(mHeightLightColor)) {
            // The views are changed on the UI thread. A value that is not a hex color is dropped
            // without effect.
            runOnUiThread(() -> applyStatusBar(mHeightLightColor, mWhiteFont));
        }
    }

    @Override
    public void openPlugin(String pageName) {
        Pattern pattern = Pattern.compile(".*\\.+.*?/{1}");
        Matcher matcher = pattern.matcher(url);
        String prefix = "";
        if (matcher.find()) {
            prefix = matcher.group();
        }
        String path = prefix + pageName;
        // openUrl starts an activity and sets an animation, so it is posted to the UI thread.
        runOnUiThread(() -> openUrl(path));
    }

    @Override
    public void goBack() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered on creation so finishAllInstances can reach this page from any other
        // instance.
        instances.add(new WeakReference(this));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // drop the reference to this instance and any cleared ones
        Iterator<WeakReference<QuoteActivity>> iterator = instances.iterator();
        while (iterator.hasNext()) {
            QuoteActivity activity = iterator.next().get();
            if (activity == null || activity == this) {
                iterator.remove();
            }
        }
        dwWeb.removeAllViews();
        dwWeb.destroy();
        if (jsAPi != null) {
            jsAPi.destroy();
        }
    }

    @Override
    public boolean onKeyDown(int code, KeyEvent event) {
        // The first press is sent to the page's leftBack and super is skipped, so the page decides
        // whether to leave. Repeats from a held key go to the default handling.
        if (code == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            dwWeb.loadUrl("javascript:leftBack()");
            return false;
        }
        return super.onKeyDown(code, event);
    }
}
