/*
 * Lets the user pick an access point model from a grid and shows that model's install guide in an
 * embedded web view, swapping the grid and the web view in place on one screen. loadGuideData
 * reads the stored language setting and builds parallel icon and name arrays for the grid, plus a
 * map from model name to guide address: bundled asset pages for English, online documents
 * otherwise. A grid click looks up the address by the clicked name and sets showingGuide, which
 * the top-left button and the back key both read to return to the grid instead of leaving.
 */
package com.huawei.netopen.ifield.main.view;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.ifield.common.base.UIActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApInstallGuideActivity extends UIActivity {
    /**
     * Online guide documents, used when the English guide is not selected; each is stored in
     * guideUrls under its model name.
     */
    private static final String docUrlWa8011v = "http://support.vendor.example/carrier/docview?nid=MBI1000016401";
    private static final String docUrlWa8011y = "http://support.vendor.example/carrier/docview!docview?nid=DOC1100289578";
    private static final String docUrlPa8010 = "http://support.vendor.example/carrier/docview?nid=MBI1000016400";
    private static final String docUrlCa8010 = "http://support.vendor.example/carrier/docview?nid=MBI1000016399";
    /**
     * Guide pages bundled in the app's assets, used for the English guide; there is no page for
     * the fourth model, so its English grid slot stays blank.
     */
    private static final String assetUrlWa8011v = "file:///android_asset/apinstallguide/html/WA8011V.html";
    private static final String assetUrlWa8011y = "file:///android_asset/apinstallguide/html/WA8011Y.html";
    private static final String assetUrlPa8011v = "file:///android_asset/apinstallguide/html/PA8011V.html";
    /**
     * Shown as grid labels and also used as the keys of guideUrls, so a label and its map key must
     * stay identical.
     */
    private static final String modelWa8011v = "WA8011V";
    private static final String modelWa8011y = "WA8011Y";
    private static final String modelPa8010Pa8011v = "PA8010/PA8011V";
    private static final String modelCa8010Ca8011v = "CA8010/CA8011V";

    private ImageView topLeftButton;
    private GridView apTypeGrid;
    private LinearLayout apTypeLayout;
    private WebView guideWebView;

    /**
     * True while the web view shows a guide; set by a grid click and cleared by the top-left
     * button or the back key.
     */
    private boolean showingGuide = false;
    private boolean useEnglishGuide = false;
    /**
     * Parallel to apTypeNames: index i of both arrays describes grid slot i.
     */
    private int[] apTypeIcons;
    private String[] apTypeNames;
    private Map<String, String> guideUrls;

    private void initViews() {
        topLeftButton = findViewById(R.id.topdefault_leftbutton);
        apTypeGrid = findViewById(R.id.gv_ap_type);
        apTypeLayout = findViewById(R.id.ll_ap_type);
        guideWebView = findViewById(R.id.wv_show_ap_guide);
        // A plain WebViewClient keeps link navigation inside this view rather than handing it to
        // an external browser.
        WebSettings webSettings = guideWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        webSettings.setDomStorageEnabled(true);
        guideWebView.setWebViewClient(new WebViewClient());
        guideWebView.setVerticalScrollBarEnabled(true);
    }

    private void bindListeners() {
        topLeftButton.setOnClickListener(v -> {
            // While a guide is shown the button returns to the grid; only from the grid does it
            // close the activity.
            if (showingGuide) {
                showingGuide = false;
                apTypeLayout.setVisibility(View.VISIBLE);
                guideWebView.setVisibility(View.GONE);
                guideWebView.loadUrl("");
            } else {
                finish();
            }
        });
    }

    private void loadGuideData() {
        // Any other stored value, null included, leaves the flag at its false default. For AUTO, a
        // system country of cn in any case gives the non-English guide, and any other country
        // gives the English one.
        String languageType = BaseSharedPreferences.getString("LanguageType");
        if ("ENGLISH".equals(languageType)) {
            useEnglishGuide = true;
        } else if ("AUTO".equals(languageType)) {
            useEnglishGuide = !"cn".equalsIgnoreCase(
                    Resources.getSystem().getConfiguration().locale.getCountry());
        }

        if (useEnglishGuide) {
            // In English the fourth slot keeps the grid at four cells with icon 0, and guideUrls
            // gets no entry for it.
            apTypeIcons = new int[]{R.drawable.wa8011v_new, R.drawable.wa8011y_new, R.drawable.pa8010, 0};
            apTypeNames = new String[]{modelWa8011v, modelWa8011y, modelPa8010Pa8011v, "" };
            guideUrls = new HashMap<>();
            guideUrls.put(modelWa8011v, assetUrlWa8011v);
            guideUrls.put(modelWa8011y, assetUrlWa8011y);
            guideUrls.put(modelPa8010Pa8011v, assetUrlPa8011v);
        } else {
            apTypeIcons = new int[]{R.drawable.wa8011v_new, R.drawable.wa8011y_new, R.drawable.pa8010, R.drawable.ca8010};
            apTypeNames = new String[]{modelWa8011v, modelWa8011y, modelPa8010Pa8011v, modelCa8010Ca8011v};
            guideUrls = new HashMap<>();
            guideUrls.put(modelWa8011v, docUrlWa8011v);
            guideUrls.put(modelWa8011y, docUrlWa8011y);
            guideUrls.put(modelPa8010Pa8011v, docUrlPa8010);
            guideUrls.put(modelCa8010Ca8011v, docUrlCa8010);
        }

        List<Map<String, Object>> gridItems = new ArrayList<>();
        // Each row maps the key icon to a drawable id and the key name to a label; the adapter
        // binds these keys, in that order, to the item layout's image and text views.
        for (int i = 0; i < apTypeIcons.length; i++) {
            Map<String, Object> item = new HashMap<>();
            item.put("icon", apTypeIcons[i]);
            item.put("name", apTypeNames[i]);
            gridItems.add(item);
        }
        SimpleAdapter adapter = new SimpleAdapter(this, gridItems, R.layout.item_gridview_ap_install_guide,
                new String[]{"icon", "name"}, new int[]{R.id.iv_ap_img, R.id.tv_ap_name});
        apTypeGrid.setAdapter(adapter);
        apTypeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (useEnglishGuide) {
                    // With four slots, position 3 is skipped; positions 0 to 2 index apTypeNames,
                    // whose entry is the key into guideUrls.
                    if (position == apTypeIcons.length - 1) {
                        // The last grid slot is an empty placeholder
                        return;
                    }
                    showingGuide = true;
                    guideWebView.loadUrl(guideUrls.get(apTypeNames[position]));
                } else {
                    showingGuide = true;
                    guideWebView.loadUrl(guideUrls.get(apTypeNames[position]));
                }

                apTypeLayout.setVisibility(View.GONE);
                guideWebView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setImmersive(false);

        // Views must be found first, since bindListeners and loadGuideData both dereference the
        // view fields.
        initViews();
        bindListeners();
        loadGuideData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ap_install_guide;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while a guide is shown restores the grid the same way as the top-left button and
        // skips the superclass handler; otherwise default key handling applies.
        if (keyCode == KeyEvent.KEYCODE_BACK && showingGuide) {
            showingGuide = false;
            apTypeLayout.setVisibility(View.VISIBLE);
            guideWebView.setVisibility(View.GONE);
            guideWebView.loadUrl("");
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }
}
