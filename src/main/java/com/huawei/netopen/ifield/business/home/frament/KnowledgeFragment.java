/*
 * Hosts the knowledge plugin's local HTML pages in a JavaScript-bridged web view and lets the page
 * open native screens. onCreateView builds a file URL under the plugin directory with language and
 * IP parameters. It then binds views, styles the status bar, installs the alert handler, applies
 * settings and loads the page, and last fills the list of allowed detail pages. The bridge object
 * jsApi reads the shared url, allowedPages and isPluginOpened fields to decide what the page may
 * open: a configured website, the Case_Search plugin or an allowed detail page. refreshPluginState
 * reloads the page when the plugin's presence no longer matches the recorded state.
 */
package com.huawei.netopen.ifield.business.home.frament;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.opticalmodule.PluginActivity;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.home.ProductLiteratureActivity;
import com.huawei.netopen.ifield.business.htmlshowtop.WebJsApi;
import com.huawei.netopen.ifield.business.mainpage.KnowledgeDetailActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ColorUtils;
import com.huawei.netopen.ifield.common.utils.ConfigProperties;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.mobile.sdk.plugin.PluginManager;
import com.huawei.netopen.mobile.sdk.service.smarthome.pojo.AppMeta;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.HomePluginModules;
import unnamed.LanguageUtils;
import unnamed.Logger;
import unnamed.LocaleUtil;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

public class KnowledgeFragment extends Fragment {
    /**
     * The same extra keys that ProductLiteratureActivity reads, so addresses and titles pass
     * through unchanged.
     */
    private static final String EXTRA_URL = "URL";

    private static final String EXTRA_HEADER_TITLE = "headerTitle";

    private static final String TAG = KnowledgeFragment.class.getSimpleName();

    private View rootView;

    private DWebView webView;

    private View statusBarView;

    /**
     * Full file URLs of the detail pages the page may open, filled by loadAllowedPages.
     */
    private Set<String> allowedPages;

    /**
     * Address of the loaded page after LanguageUtils.formatUrl; the bridge returns it from getUrl,
     * and openPlugin derives its base path from it.
     */
    private String url;

    /**
     * Last recorded state of the Case_Search plugin, set when it is opened and toggled by
     * refreshPluginState.
     */
    private boolean isPluginOpened;

    /**
     * Bridge handler called from page script. reloadPage, goBack, openWebsiteWithTitle and the
     * detail-page branch of openPlugin post their work to the UI thread through runOnUiThread.
     */
    private final WebJsApi jsApi = new WebJsApi(new AbstractWebBridgeHandler() {
        @Override
        public void fetchJsonData(CompletionHandler<JSONObject> handler) {
        }

        @Override
        public void openWebsite(String url) {
            openWebsiteWithTitle(url, "");
        }

        @Override
        public void reloadPage() {
            getActivity().runOnUiThread(() -> webView.reload());
        }

        @Override
        public void goBack() {
            getActivity().runOnUiThread(this::goBackInWebView);
        }

        private void goBackInWebView() {
            // With no page history, the host activity's double-back exit handles the press; this
            // cast requires the fragment to sit in a HomeActivity.
            if (!webView.canGoBack()) {
                ((HomeActivity) getActivity()).exitOnDoubleBack();
            } else {
                webView.goBack();
            }
        }

        @Override
        public void setBarStyle(String colorValue, boolean isFontWhite) {
            // Values that are not hex colors leave the status bar unchanged.
            if (ColorUtils.isHexColor(colorValue)) {
                statusBarView.setBackgroundColor(Color.parseColor(colorValue));
            }
        }

        @Override
        public String getThemeColor() {
            return ColorUtils.toHexString(getResources().getColor(R.color.theme_color_v3));
        }

        @Override
        public void openPlugin(String pluginName) {
            if (TextUtils.equals("Case_Search", pluginName)) {
                AppMeta caseSearch = HomePluginModules.findAppMeta("Case_Search");
                if (caseSearch == null) {
                    return;
                }
                // Recorded so that refreshPluginState can later compare it against the plugin's
                // presence.
                isPluginOpened = true;
                String pluginUrl = "file://" + caseSearch.getEntry();
                Intent intent = new Intent(getActivity(), PluginActivity.class);
                intent.putExtra(EXTRA_URL, pluginUrl);
                startActivity(intent);
            } else {
                Pattern p = Pattern.compile(".*\\.+.*?/{1}");
                Matcher m = p.matcher(url);
                String result = "";
                if (m.find()) {
                    result = m.group();
                }
                String allUrl = result + pluginName;
                // Only pages listed in allowedPages open; any other name is dropped without
                // feedback.
                if (!isAllowedPage(allUrl)) {
                    return;
                }
                getActivity().runOnUiThread(() -> openKnowledgeDetail(allUrl));
            }

        }

        @Override
        public void openWebsiteWithTitle(String targetUrl, String title) {
            // Only an address exactly equal to the configured KNOWLEDGE_WHITE_NAME value opens;
            // openWebsite arrives here with an empty title.
            if (!TextUtils.equals(targetUrl,
                    ConfigProperties.getInstance().getConfigProperty("KNOWLEDGE_WHITE_NAME"))) {
                Logger.debug(TAG, "targetUrl does not match white name");
                return;
            }
            getActivity().runOnUiThread(() -> openProductLiterature(targetUrl, title));
        }

        private void openKnowledgeDetail(String targetUrl) {
            Intent intent = new Intent(getActivity(), KnowledgeDetailActivity.class);
            intent.putExtra(EXTRA_URL, targetUrl);
            startActivity(intent);
        }

        private void openProductLiterature(String targetUrl, String headerTitle) {
            Intent intent = new Intent(getActivity(), ProductLiteratureActivity.class);
            intent.putExtra(EXTRA_URL, targetUrl);
            intent.putExtra(EXTRA_HEADER_TITLE, headerTitle);
            startActivity(intent);
        }

        @Override
        public String getUrl() {
            return url;
        }
    });

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebSettings() {
        // Remote debugging follows the app's debuggable flag.
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(webView.getContext()));
        // Exposes jsApi to page script before the load below.
        webView.addJavascriptObject(jsApi, null);
        webView.disableJavascriptDialogBlock(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setAllowContentAccess(false);
        webView.getSettings().setGeolocationEnabled(false);
        // The formatted address is stored back, so getUrl and openPlugin see the address actually
        // loaded.
        url = LanguageUtils.formatUrl(url);
        webView.loadUrl(url);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initWebChromeClient() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                if (url.length() > 0) {
                    alertDialog.setTitle(url.substring(url.lastIndexOf('/') + 1)).setMessage(message)
                            .setPositiveButton("Ok", (dialog, which) -> result.confirm()).setCancelable(false).create()
                            .show();
                } else {
                    result.confirm();
                }
                return true;
            }
        });
    }

    private void initViews() {
        statusBarView = rootView.findViewById(R.id.view_status_bar);
        webView = rootView.findViewById(R.id.dwv_web);
        DWebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(webView.getContext()));
    }

    private void loadAllowedPages() {
        PluginManager manager = ServiceManager.getInstance().getPluginManager();
        // Pages sit beside the plugin disk directory: its last path segment is dropped and the
        // knowledge plugin's html folder appended.
        String pluginHtmlPath = "file://" + manager.getDiskDir().substring(0, manager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge/knowledge/html/";
        allowedPages = new HashSet<>();

        String[] pages = {
                "detail_fttr.html",
                "detail_fttr_install.html",
                "detail_slider.html",
                "detail_wifi_password.html",
                "detail_bind_gateway.html",
                "detail_business_fttr.html",
                "detail_construct_install.html",
                "detail_network_plan.html",
                "detail_faq.html",
                "detail_fttr_assistant.html"
        };
        for (String page : pages) {
            allowedPages.add(pluginHtmlPath + page);
        }
    }

    private boolean isAllowedPage(String url) {
        // Everything after the first ".html" is cut (5 being its length), so a query or fragment
        // still matches. For example, .../detail_faq.html?id=2 is checked as .../detail_faq.html.
        // A URL without ".html" is refused.
        int end = url.indexOf(".html");
        if (end < 0) {
            return false;
        }
        return allowedPages.contains(url.substring(0, end + 5));
    }

    private void initStatusBar() {
        LinearLayout.LayoutParams statusBarParams = (LinearLayout.LayoutParams) statusBarView.getLayoutParams();
        // The layout params are read and set back unchanged before the background color is
        // applied.
        statusBarView.setLayoutParams(statusBarParams);
        statusBarView.setBackgroundColor(getResources().getColor(R.color.activity_gray_bg_v3, null));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_knowledge, container, false);
        // The page receives the stored language code and the device IP as query parameters.
        String languageType = LocaleUtil.toLanguageCode(PreferenceUtils.getString("LanguageType"));
        PluginManager manager = ServiceManager.getInstance().getPluginManager();
        url = "file://" + manager.getDiskDir().substring(0, manager.getDiskDir().lastIndexOf(File.separator))
                + "/com.huawei.ifield.knowledge/dist/index.html"
                + "?language=" + languageType
                + "&IP=" + NetworkUtils.getIpAddress(getActivity());
        // Views must be bound before the later steps use statusBarView and webView.
        // initWebSettings also performs the load, so allowedPages is filled just after it.
        initViews();
        initStatusBar();
        initWebChromeClient();
        initWebSettings();
        loadAllowedPages();
        return rootView;
    }

    public void goBackInWebPage() {
        // Hands the back press to the loaded page's own goBack script.
        webView.loadUrl("javascript:goBack()");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        webView.removeAllViews();
        webView.destroy();
        if (jsApi != null) {
            jsApi.destroy();
        }
    }

    public void refreshPluginState() {
        if (webView == null) {
            return;
        }
        // Compares the plugin's presence with the recorded state. For example, after opening
        // Case_Search set the flag true, a later call that finds no plugin flips it to false and
        // reloads the page.
        boolean isPluginActive = HomePluginModules.findAppMeta("Case_Search") != null;
        if (isPluginActive != isPluginOpened) {
            isPluginOpened = !isPluginOpened;
            webView.reload();
        }
    }
}
