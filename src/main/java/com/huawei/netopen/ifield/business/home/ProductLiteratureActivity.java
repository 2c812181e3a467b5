/*
 * Shows a web page in this activity, taking the address, an optional header title and a top-bar
 * switch from the launching intent. onCreate inflates the layout and binds the views. It then
 * configures the WebView and its clients, and only after that loads the address, so the settings
 * apply to the first request. The isCustomViewShown flag is shared between the chrome client's
 * fullscreen-video callbacks and the back handling. It holds back one history step after a video,
 * and it decides whether the page reloads after leaving fullscreen. Lifecycle callbacks forward
 * pause and resume to the WebView and tear it down on destroy.
 */
package com.huawei.netopen.ifield.business.home;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.huawei.linkhome.assistant.R;

/**
 * Web view activity to display product literature content.
 */
public class ProductLiteratureActivity extends AppCompatActivity {
    /**
     * Intent extra keys; KnowledgeFragment launches this activity with the same "URL" and
     * "headerTitle" keys.
     */
    private static final String EXTRA_URL = "URL";

    private static final String EXTRA_HEADER_TITLE = "headerTitle";

    /**
     * The extra holds a string rather than a boolean, and only the exact value "1" shows the top
     * bar.
     */
    private static final String EXTRA_SHOW_TOP = "showTop";

    /**
     * Wait in milliseconds after leaving fullscreen video before deciding whether to reload the
     * page.
     */
    private static final int DELAY_MS = 800;

    private LinearLayout llWeb;

    private FrameLayout videoView;

    private FrameLayout flWeb;

    private WebView webView;

    /**
     * True from the moment a fullscreen video view is shown until a back press or the delayed
     * check after hiding clears it.
     */
    private boolean isCustomViewShown;

    /**
     * Initializes views and related listeners.
     */
    private void initViews() {
        llWeb = findViewById(R.id.ll_web);
        flWeb = findViewById(R.id.fl_web);
        webView = findViewById(R.id.dwv_web);
        videoView = findViewById(R.id.video_view);
        // The back arrow works even when the top bar stays hidden; initData may replace this
        // listener with one that behaves the same.
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
    }

    /**
     * Goes back to previous web page or finishes activity if there is no history.
     */
    private void goBackOrFinish() {
        if (webView.canGoBack()) {
            // While the flag is set, a back press only clears it and stays on the current page, so
            // the press that leaves a video does not also step back in history. Without history
            // the activity finishes whatever the flag says.
            if (!isCustomViewShown) {
                webView.goBack();
            }
            isCustomViewShown = false;
        } else {
            finish();
        }
    }

    /**
     * Loads the URL/title from intent extras and configures additional UI.
     */
    private void initData() {
        Window window = getWindow();
        window.setStatusBarColor(Color.WHITE);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Reset before loading so an earlier video state cannot swallow the first back press.
        isCustomViewShown = false;

        String url = getIntent().getStringExtra(EXTRA_URL);
        String headerTitle = getIntent().getStringExtra(EXTRA_HEADER_TITLE);
        String isShowTop = getIntent().getStringExtra(EXTRA_SHOW_TOP);
        // TextUtils.equals tolerates a missing extra; null simply leaves the top bar hidden.
        if (TextUtils.equals(isShowTop, "1")) {
            findViewById(R.id.view_top).setVisibility(View.VISIBLE);
            findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftViewClick);

        }
        // Without a title, the title text from the layout stays in place.
        if (!TextUtils.isEmpty(headerTitle)) {
            ((TextView)findViewById(R.id.iv_top_title)).setText(headerTitle);
        }
        // Loaded last so the settings and clients from initWebView apply to this first request.
        webView.loadUrl(url);
    }

    /**
     * Initializes web settings, client, and chrome client.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        // 允许使用localStorage
        webSettings.setDomStorageEnabled(true);
        // 允许访问文件
        webSettings.setAllowFileAccess(true);
        // 允许执行Js
        webSettings.setJavaScriptEnabled(true);
        // 允许打开window
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置默认缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // http脚本等不加载，http图片与视频仍可显示
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load every link in place, which keeps
                // navigation in its own history for goBackOrFinish.
                return false;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onHideCustomView() {
                // Reverses onShowCustomView: portrait orientation, no fullscreen flag, web content
                // visible again and the video container emptied.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                llWeb.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                videoView.removeAllViews();
                // After DELAY_MS the page reloads only if the flag is still set. For example,
                // hiding at 0 ms with no back press reloads at 800 ms, while a back press that
                // clears the flag first skips the reload. Either way the flag ends false.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isCustomViewShown) {
                            webView.reload();
                        }
                        isCustomViewShown = false;
                    }
                }, DELAY_MS);
                super.onHideCustomView();
            }

            @Override
            public void onShowCustomView(View view, CustomViewCallback callback) {
                // The video view goes into videoView in landscape and fullscreen; setting the flag
                // here tells goBackOrFinish and the hide callback that a video was shown.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                llWeb.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.addView(view);
                isCustomViewShown = true;
                super.onShowCustomView(view, callback);
            }
        });
    }

    /**
     * Handles clicks on the top-left back button.
     */
    private void onTopLeftClick(View v) {
        goBackOrFinish();
    }

    /**
     * Handles clicks on the top-left back button when the top bar is shown.
     */
    private void onTopLeftViewClick(View v) {
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_literature);
        initViews();
        initWebView();
        initData();
    }

    @Override
    protected void onDestroy() {
        if (null != webView) {
            // Blank content is loaded and the view detached from flWeb before destroy. webView is
            // then nulled, so onPause and onResume, which check for null, skip it afterwards.
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            // 释放掉
            flWeb.removeView(webView);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed here, so the system never finishes the activity
        // directly; goBackOrFinish decides instead.
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            goBackOrFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != webView) {
            webView.onPause();
        }
    }

    @Override
    protected void onResume() {
        if (null != webView) {
            webView.onResume();
        }
        super.onResume();
    }
}
