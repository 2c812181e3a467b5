/*
 * Hosts an HTML page inside a bridged web view and acts as the page's native host for status bar
 * styling, back navigation, reloads and opening native device screens. initData hides the title
 * bar and binds the view. setupWebView then reads the url extra, installs an alert handler and the
 * WebJsApi bridge, adjusts settings and loads the page. Calls from the page arrive through the
 * WebHost methods, which hand view work to the UI thread. A station detail screen is opened for a
 * result, and a RESULT_OK from it reloads the page.
 */
package com.huawei.netopen.ifield.business.htmlshowtop;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApManageActivity;
import com.huawei.netopen.ifield.business.ont.OntManageActivity;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.plugin.WebViewActivity;

import unnamed.LanguageUtils;
import unnamed.LocaleUtil;
import unnamed.StatusBarUtils;

/**
 * H5拓扑展示界面
 */
public class ShowHtmlActivity extends WebViewActivity {
    /**
     * Request code used only for the station detail screen; onActivityResult reloads the page when
     * that screen returns RESULT_OK with it.
     */
    private static final int REQUEST_CODE = 100;

    private DWebView webView;

    private WebJsApi jsApi;

    /**
     * Address taken from the launching intent; getUrl returns this value, not the localized form
     * that setupWebView may actually load.
     */
    private String url;

    /**
     * Address that url held before the most recent updateUrl call; it stays null until url has
     * been replaced at least once.
     */
    private String previousUrl;

    private void setupWebView() {
        // This local url shadows the field from here on, so the localize and load steps below use
        // the intent value directly.
        final String url = getIntent().getStringExtra("url");
        updateUrl(url);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                String title = url;
                if (!(!url.contains("/") || url.length() <= (url.lastIndexOf('/') + 1))) {
                    title = url.substring(url.lastIndexOf('/') + 1);
                }

                // The script's alert stays pending until the user presses confirm, which releases
                // it through result.confirm; the dialog offers no cancel path.
                DialogHelper.showDialogWithoutCancel(ShowHtmlActivity.this, title, message, getString(R.string.confirm),
                        new CommonDialog.ConfirmCallback() {
                            @Override
                            public void confirm() {
                                result.confirm();
                            }

                            @Override
                            public void cancel() {
                                // 无需处理
                            }
                        });
                // Returning true tells the WebView that this client handles the alert, so no
                // default dialog is shown.
                return true;
            }
        });

        jsApi = new WebJsApi(this);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        // Exposes WebJsApi's bridge methods to page script; jsApi is kept in a field so onDestroy
        // can release it.
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        // Page script needs JavaScript on for the bridge calls; local file access is allowed and
        // content provider access is refused.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        String realUrl = url;
        // For an Arabic locale the address is rewritten by LanguageUtils before loading; other
        // locales load it unchanged.
        if (LocaleUtil.isArabic()) {
            realUrl = LanguageUtils.localizeUrl(url);
        }

        webView.loadUrl(realUrl);
    }

    private void findViews() {
        webView = findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_html;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitleBarVisible(false);

        // findViews must run first, because setupWebView dereferences webView.
        findViews();

        // 配置webview
        setupWebView();
    }

    @Override
    public boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key steps through the web history while there is any; only when no history is
        // left does the activity's default handling run.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void fetchJsonData(CompletionHandler<JSONObject> handlerBack) {

    }

    @Override
    public void goBack() {
        // This is called by the page through the bridge, so navigation is posted to the UI thread,
        // where WebView calls must run.
        runOnUiThread(() -> goBackOrFinish());
    }

    @Override
    public String getThemeColor() {
        // The theme color resource is converted to a hex string for the page, which
        // WebJsApi.getAppStyle reads.
        return ColorUtils.toHexString(getResources().getColor(R.color.theme_color));
    }

    @Override
    public void reloadPage() {
        // js接口
        runOnUiThread(() -> webView.reload());
    }

    @Override
    public void openDevicePage(final String macAddress, final String type) {
        // The arguments are reordered here: openTargetPage takes the type first, then the MAC.
        runOnUiThread(() -> openTargetPage(type, macAddress));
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
        // Only STA is opened for a result, so its return can refresh the page; AP passes the MAC
        // plus the cached LAN device for it, ONT passes nothing, and any other type is ignored.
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
            // Invalid colors are dropped here, before Color.parseColor on the UI thread could
            // reject them.
            return;
        }
        runOnUiThread(() -> applyStatusBarStyle(backgroundColor, ifBarFontBlackColor));
    }

    private void applyStatusBarStyle(final String backgroundColor, final boolean ifBarFontBlackColor) {
        // The view with id status_bar is tinted with the parsed color, then the bar is made
        // transparent and its font is set dark or not according to the flag.
        StatusBarUtils.setColor(this, findViewById(R.id.status_bar), Color.parseColor(backgroundColor));
        StatusBarUtils.setTransparent(this);
        StatusBarUtils.setDarkFont(this, ifBarFontBlackColor);
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: other request codes or a canceled result leave the page as it
        // is.
        if ((resultCode == RESULT_OK) && (requestCode == REQUEST_CODE)) {
            reloadPage();
        }
    }

    private void updateUrl(String newUrl) {
        // On the first call url is null, so previousUrl is left unchanged rather than set to null.
        if (this.url != null) {
            previousUrl = this.url;
        }
        this.url = newUrl;
    }

    private void restoreUrl(String url) {
        this.url = url;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is torn down first, then jsApi.destroy releases the presenter and drops the
        // bridge's host reference.
        webView.removeAllViews();
        webView.destroy();

        if (jsApi != null) {
            jsApi.destroy();
        }

        // url is set back to the earlier address only if updateUrl recorded one.
        if (previousUrl != null) {
            restoreUrl(previousUrl);
        }
    }

    @Override
    public String getUrl() {
        return url;
    }
}
