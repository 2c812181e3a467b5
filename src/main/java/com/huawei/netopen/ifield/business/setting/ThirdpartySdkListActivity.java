/*
 * Shows a list of third-party SDKs by loading an HTML page bundled in the app's assets into a
 * WebView. The top bar's left view closes the screen.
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

public class ThirdpartySdkListActivity extends UIActivity implements View.OnClickListener {
    @Override
    protected int getLayoutId() {
        return R.layout.activity_thirdparty_sdk_list;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView title = findViewById(R.id.iv_top_title);
        title.setText(R.string.third_sdk_list);
        findViewById(R.id.iv_top_left).setOnClickListener(this::finishOnClick);
        WebView webView = findViewById(R.id.wv_show_thirdsdk);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDefaultTextEncodingName("utf-8");
        // A wide viewport with overview mode makes the page fit the screen width when it loads.
        // Pinch zoom is allowed, but the on-screen zoom buttons stay hidden.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        // JavaScript is turned on for the asset page. File access, content-provider access,
        // geolocation and password saving are all turned off.
        webSettings.setSavePassword(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowContentAccess(false);
        webSettings.setGeolocationEnabled(false);
        webView.loadUrl("file:///android_asset/thirdpartysdk/index.html");
    }

    private void finishOnClick(View view) {
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_top_left: {
                finish();
            }
            default: {

            }
        }
    }
}
