/*
 * Displays a web view that another screen left in BaseApplication instead of creating a new one.
 * initData takes that view, re-enables its settings, detaches it from its previous parent and adds
 * it to this layout. setStatusBar uses the theme color whenever the loaded page is a
 * quickAcceptance detail page.
 */
package com.huawei.netopen.ifield.applications.opticalmodule;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.view.HwWebView;

import unnamed.Logger;

public class WebViewCacheActivity extends UIActivity {

    private HwWebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_cache;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        webView = (HwWebView) BaseApplication.getInstance().getWebView();
        if (webView == null) {
            Logger.debug(TAG, "WebView is null, failed to add view");
            return;
        }

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowContentAccess(false);
        settings.setGeolocationEnabled(false);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        // A view can have only one parent, and addView throws IllegalStateException if the view is
        // still attached elsewhere.
        ViewGroup parent = (ViewGroup) webView.getParent();
        if (parent != null) {
            parent.removeView(webView);
        }
        FrameLayout container = findViewById(R.id.fl_web_container);
        container.addView(webView);
    }

    @Override
    protected void setStatusBar(int color, boolean grayFont, boolean immerse) {
        // With no web view, super is not called and the status bar is left unchanged.
        if (webView == null) {
            Logger.debug(TAG, "WebView is null, failed to setStatusBar");
            return;
        }

        String url = webView.getUrl();
        // For example, a URL containing "quickAcceptance" and "detail.html" gives the theme color
        // with light font. Any other URL keeps the requested color and font.
        boolean success = !TextUtils.isEmpty(url) && url.contains("quickAcceptance") && url.contains("detail.html");
        int colorId = success ? R.color.theme_color : color;
        boolean isGrayFont = !success && grayFont;
        super.setStatusBar(colorId, isGrayFont, immerse);
    }
}
