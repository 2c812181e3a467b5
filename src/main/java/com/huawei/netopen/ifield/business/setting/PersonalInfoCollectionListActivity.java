/*
 * Shows a personal-information-collection page bundled in the app's assets inside a WebView, under
 * a title bar whose back button closes the screen.
 */
package com.huawei.netopen.ifield.business.setting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

/**
 * Personal information collection List
 *
 */
public class PersonalInfoCollectionListActivity extends UIActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_thirdparty_sdk_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.personal_info_collection_list);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        WebView webView = findViewById(R.id.wv_show_thirdsdk);

        // The wide viewport and overview mode fit the page to the screen width. Pinch zoom works
        // without on-screen zoom buttons. Password saving, file access, content access and
        // geolocation are off, and JavaScript is on.
        WebSettings webSettings = webView.getSettings();

        webSettings.setDefaultTextEncodingName("utf-8");
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);

        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);

        webView.loadUrl("file:///android_asset/personalinfocollection/index.html");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_top_left) {
            finish();
        }
    }

    private void onBackClick(View v) {
        finish();
    }
}
