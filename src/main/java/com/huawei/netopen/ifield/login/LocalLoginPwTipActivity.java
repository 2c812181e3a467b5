/*
 * Shows example images of where to find the gateway login details, with one tab per carrier in
 * TAB_TEXTS order. The isOnlyPwd extra chooses between two image sets. Tabs appear only for
 * simplified Chinese; otherwise a single account or password tip image is shown. initData reads
 * the extra first because initTabs and tab selection both use it.
 */
package com.huawei.netopen.ifield.login;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;

import unnamed.AppConfig;
import unnamed.LocaleUtil;

public class LocalLoginPwTipActivity extends UIActivity {
    public static final String FROM_KEY = "from";

    /**
     * Extra key shared with LocalLoginActivity for the password-only flag.
     */
    public static final String IS_ONLY_PWD_KEY = "isOnlyPwd";

    public static final String CONNECT_WIFI_KEY = "connect_wifi";

    public static final String QUERY_PASSWORD_KEY = "query_password";

    /**
     * Array indexes must match TAB_TELECOM, TAB_MOBILE and TAB_UNICOM below; reordering it means
     * changing those constants too.
     */
    private static final int[] TAB_TEXTS = new int[] {R.string.telecom, R.string.mobile, R.string.unicom};

    private static final int TAB_TELECOM = 0;

    private static final int TAB_MOBILE = 1;

    private static final int TAB_UNICOM = 2;

    private boolean isOnlyPwd;

    private ImageView backButton;

    private TabLayout tabLayout;

    private ImageView exampleImage;

    private void setListeners() {
        backButton.setOnClickListener(this::onBackClicked);
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Passes only the tab position; a position outside the three constants leaves the
                // image unchanged.
                LocalLoginPwTipActivity.this.onTabSelected(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabs() {
        for (int i = 0; i < TAB_TEXTS.length; i++) {
            tabLayout.addTab(tabLayout.newTab());
            // getTabAt(i) is the tab just added in this iteration.
            tabLayout.getTabAt(i).setText(TAB_TEXTS[i]);
        }
        int imageResId = isOnlyPwd ? R.drawable.telecom_two : R.drawable.telecom_one;
        int tipResId = isOnlyPwd ? R.drawable.password_tip : R.drawable.account_tip;
        // Set after all tabs exist, so this image is the one shown at first; outside simplified
        // Chinese it is the account or password tip instead of the telecom example.
        setExampleImage(exampleImage, LocaleUtil.isSimplifiedChinese() ? imageResId : tipResId);
    }

    private void initViews() {
        TextView topTextView = findViewById(R.id.iv_top_title);
        topTextView.setText(R.string.not_found_ont_tip1);
        backButton = findViewById(R.id.iv_top_left);
        exampleImage = findViewById(R.id.iv_example_image);
        tabLayout = findViewById(R.id.tab_layout);
        // Tabs are hidden outside simplified Chinese, leaving only the tip image.
        tabLayout.setVisibility(LocaleUtil.isSimplifiedChinese() ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_find_pwd).setVisibility(View.VISIBLE);
        // The second tip shows only when AppConfig enables it.
        findViewById(R.id.tv_tip2).setVisibility(AppConfig.isShowSecondTip() ? View.VISIBLE : View.GONE);
    }

    private void onBackClicked(View view) {
        finish();
    }

    private void readIntentExtras() {
        isOnlyPwd = getIntent().getBooleanExtra(IS_ONLY_PWD_KEY, false);
    }

    private void onTabSelected(int position) {
        ImageView targetView;
        int drawableResId;
        switch (position) {
            case TAB_MOBILE:
                targetView = exampleImage;
                drawableResId = isOnlyPwd ? R.drawable.mobile_two : R.drawable.mobile_one;
                break;
            case TAB_UNICOM:
                targetView = exampleImage;
                drawableResId = isOnlyPwd ? R.drawable.unicom_two : R.drawable.unicom_one;
                break;
            case TAB_TELECOM:
                targetView = exampleImage;
                drawableResId = isOnlyPwd ? R.drawable.telecom_two : R.drawable.telecom_one;
                break;
            default:
                return;
        }
        setExampleImage(targetView, drawableResId);
    }

    @SuppressLint("UseCompatLoadingForDrawables")
    private void setExampleImage(ImageView imageTarget, int drawableId) {
        // A null theme loads the drawable without applying theme attributes.
        imageTarget.setImageDrawable(getResources().getDrawable(drawableId, null));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_local_login_pw_tip;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Must run before initTabs, which reads isOnlyPwd.
        readIntentExtras();
        initViews();
        setListeners();
        initTabs();
    }
}
