/*
 * Opens the gateway's web management page in a WebView, using the gateway address from the phone's
 * current DHCP lease. The back arrow closes the page, while Skip moves on to WifiSettingActivity
 * without closing this one.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.ifield.business.businessbegin.utils.WiFiControl;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;

public class WebClientActivity extends UIActivity {

    private TextView skipView;

    /**
     * Builds the WebView with JavaScript, DOM storage and zoom on and content-provider access and
     * geolocation off, then loads the gateway page last so these settings apply to the first load.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.business_login_gateway_title);
        skipView = findViewById(R.id.btn_skip);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        WebView webView = findViewById(R.id.wv_display);

        WebSettings webSettings = webView.getSettings();
        // 支持js
        webSettings.setJavaScriptEnabled(true);
        // 设置缩放
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小
        // 设置内容请求是否可以访问contentprovider的数据
        webSettings.setAllowContentAccess(false);
        // 设置是否可以开启地理定位
        webSettings.setGeolocationEnabled(false);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Each link the page opens is loaded into this same WebView.
                view.loadUrl(request.getUrl() + "");
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
        // The DHCP gateway field is an int; intToIp turns it into dotted text, and the page is
        // fetched over plain http at that address.
        webView.loadUrl("http://" + StringSDKUtils.intToIp(WiFiControl.getInstance(this).getDhcpInfo().gateway));
    }

    private void onTopLeftClick(View v) {
        finish();
    }

    /**
     * Skip opens Wi-Fi settings without finishing this screen.
     */
    private void onSkipClick(View v) {
        ActivityNavigator.startActivity(this, WifiSettingActivity.class);
    }

    private void bindListeners() {
        skipView.setOnClickListener(this::onSkipClick);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_web_client;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initViews();
        bindListeners();
    }

    @Override
    protected void setStatusBar(int color, boolean isLightContent, boolean isBlackFont) {
        // Ignores the requested colours and always uses a white status bar with light content and
        // dark text.
        super.setStatusBar(R.color.white, true, true);
    }
}
