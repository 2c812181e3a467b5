/*
 * Shows either the bundled open source license or a privacy policy page in a WebView, and the
 * isOpenSource intent extra picks which one. For the privacy page it builds a local asset URL from
 * the current language code and appends the localized name of the storage country. That name comes
 * from the countryArea preference or, when the temp_area_type extra is true, from the preference
 * with that name.
 */
package com.huawei.netopen.ifield.business.personal.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

import java.util.Locale;

import unnamed.LanguageUtils;
import unnamed.PreferenceUtils;

/**
 * 声明
 */
public class DescriptionWebActivity extends UIActivity {
    private static final String PRIVACY_URL_FORMAT = "file:///android_asset/privacy/html/index_%s.html";

    private static final String LICENSE_URL = "file:///android_asset/privacypolicy/license.html";

    /**
     * Maps a stored area code to the localized country name that is sent to the page; any code not
     * listed, including an empty one, yields the mainland China string.
     */
    private String resolveCountryName(String id) {
        int resId;
        switch (id) {
            case "SA": // 阿联酋
                resId = R.string.country_united_arab_emirates;
                break;
            case "LSA": // 巴西
                resId = R.string.brazil;
                break;
            case "HK": // 新加坡
            case "SP": // 新加坡
                resId = R.string.singapore;
                break;
            case "ME": // 墨西哥
                resId = R.string.mexico;
                break;
            default: // 国内
                resId = R.string.chinese_mainland;
        }

        return getString(resId);
    }

    private String buildPrivacyUrl() {
        boolean needTempCountry = getIntent().getBooleanExtra("temp_area_type", false);
        String cArea = PreferenceUtils.getString("countryArea");
        String language = LanguageUtils.getLanguageCode();
        // The language code fills the %s, so code "en" gives index_en.html; the query then passes
        // the country name and asks the page to hide its title, since this screen sets its own
        // title text.
        String privacyUrl = String.format(Locale.ENGLISH, PRIVACY_URL_FORMAT, language);
        cArea = needTempCountry
                ? resolveCountryName(PreferenceUtils.getString("temp_area_type"))
                : resolveCountryName(cArea);
        return privacyUrl + "?StroageCountry=" + cArea + "&HideTitle=true";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_description_web;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(Bundle savedInstanceState) {
        boolean isOpenSource = getIntent().getBooleanExtra("isOpenSource", false);

        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(isOpenSource ? R.string.open_source_license : R.string.privacy_policy);

        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);

        WebView webView = findViewById(R.id.wv_web);
        webView.getSettings().setJavaScriptEnabled(true);

        // Disable file access but allow asset file access
        webView.getSettings().setAllowFileAccess(false);

        webView.getSettings().setAllowContentAccess(false);

        webView.getSettings().setGeolocationEnabled(false);

        // The license URL has no query parameters; only the privacy URL depends on the preferences
        // and the language code.
        String url = isOpenSource ? LICENSE_URL : buildPrivacyUrl();
        webView.loadUrl(url);
    }

    private void onBackClick(View view) {
        finish();
    }
}
