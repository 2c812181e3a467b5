/*
 * Lets the user pick one of two regions or enter a server address, and hands the choice back to
 * the calling activity with RESULT_OK. The row click handlers set the shared selectedRegion to 0
 * or 1. updateRegionViews then refreshes the highlighting and the next button, and
 * submitSelectedRegion turns the selection into a region code string. The address path opens
 * SettingServerIpActivity for a result. On success it stores a trial marker in preferences and
 * passes that activity's extra straight through. Views are assigned in initViews, called from
 * initData, so every handler depends on it having run first.
 */
package com.huawei.netopen.ifield.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.region.SettingServerIpActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.library.view.CommonTitleBar;

import unnamed.PreferenceUtils;

/**
 * 选择国内版/出海版界面
 */
public class ShareActivity extends UIActivity {
    /**
     * The same key is read from SettingServerIpActivity's result and written into this activity's
     * result, so the caller reads one key for either path.
     */
    public static final String EXTRA_USER_SETTING_IP = "USER_SETTING_IP";

    private static final String VALUE_TRIAL = "TRIAL";

    private static final String KEY_CHOOSE_VERSION = "CHOOSE_VERSION";

    private static final int REQUEST_CODE_SETTING_IP = 1;

    private static final String CHINA_REGION_CODE = "1";

    private static final String DNY_REGION_CODE = "2";

    private static final int NONE_SELECTED = -1;

    private TextView chinaText;

    private ImageView chinaCheck;

    private TextView dnyText;

    private ImageView dnyCheck;

    private Button nextButton;

    /**
     * 0 means the china row and 1 the dny row. It stays at NONE_SELECTED until a row is tapped,
     * which keeps the next button disabled.
     */
    private int selectedRegion = NONE_SELECTED;

    private void onNextClicked(final View view) {
        submitSelectedRegion();
    }

    /**
     * Both the region path and the address path end here. setResult must come before finish so the
     * caller receives the intent.
     */
    private void returnResult(final String result) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_USER_SETTING_IP, result);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onDnyClicked(final View view) {
        selectedRegion = 1;
        updateRegionViews();
    }

    private void onChinaClicked(final View view) {
        selectedRegion = 0;
        updateRegionViews();
    }

    /**
     * The answer comes back through onActivityResult, matched by REQUEST_CODE_SETTING_IP.
     */
    private void onSetAddressClicked(final View view) {
        startActivityForResult(new Intent(this, SettingServerIpActivity.class), REQUEST_CODE_SETTING_IP);
    }

    private void onBackClicked(final View view) {
        finish();
    }

    @SuppressLint("NewApi")
    private void initViews() {
        CommonTitleBar commonTitleBar = findViewById(R.id.share_titleBar);
        commonTitleBar.setTitle(R.string.choose_demoIPTitle);
        commonTitleBar.setBackground(getResources().getColor(R.color.white));
        commonTitleBar.setTitleTextColor(Color.BLACK);
        commonTitleBar.getLeftImag().setImageResource(R.drawable.top_back_gray);
        commonTitleBar.getLeftFrame().setOnClickListener(this::onBackClicked);

        TextView setAddresTextView = findViewById(R.id.set_address);
        setAddresTextView.setOnClickListener(this::onSetAddressClicked);

        LinearLayout chinaLayout = findViewById(R.id.ll_china);
        chinaLayout.setOnClickListener(this::onChinaClicked);
        chinaText = findViewById(R.id.tv_china);
        chinaCheck = findViewById(R.id.iv_china);

        LinearLayout dnyLayout = findViewById(R.id.ll_dny);
        dnyLayout.setOnClickListener(this::onDnyClicked);
        dnyText = findViewById(R.id.tv_dny);
        dnyCheck = findViewById(R.id.iv_dny);

        nextButton = findViewById(R.id.btn_region_next_step);
        // Starts disabled because nothing is selected yet; only updateRegionViews turns it on.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this::onNextClicked);
    }

    private void submitSelectedRegion() {
        String result;
        // Any value other than 0 or 1, such as NONE_SELECTED (-1), returns without a result, so
        // the screen stays open.
        switch (selectedRegion) {
            case 0:
                result = CHINA_REGION_CODE;
                break;
            case 1:
                result = DNY_REGION_CODE;
                break;
            default:
                return;
        }
        returnResult(result);
    }

    private void updateRegionViews() {
        // Both rows are derived from the single selectedRegion, so choosing one clears the other.
        // For example, selecting 1 turns the china text black and hides its check.
        chinaText.setTextColor(getResources().getColor(selectedRegion == 0 ? R.color.bg_blue : R.color.bg_black));
        dnyText.setTextColor(getResources().getColor(selectedRegion == 1 ? R.color.bg_blue : R.color.bg_black));
        chinaCheck.setVisibility(selectedRegion == 0 ? View.VISIBLE : View.GONE);
        dnyCheck.setVisibility(selectedRegion == 1 ? View.VISIBLE : View.GONE);
        // The enabled state and the grey or normal background follow the same condition, so they
        // cannot disagree.
        nextButton.setEnabled(selectedRegion == 0 || selectedRegion == 1);
        nextButton
                .setBackgroundResource(selectedRegion == 0 || selectedRegion == 1 ? R.drawable.bg_btn_region_choose_country
                        : R.drawable.bg_btn_region_choose_country_grey);
    }

    @Override
    protected void initData(final Bundle savedInstanceState) {
        setImmersive(false);
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share;
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and other request codes are ignored, leaving this screen open. The
        // trial preference is written only on this path, never for a region pick.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_SETTING_IP) {
            PreferenceUtils.putString(KEY_CHOOSE_VERSION, VALUE_TRIAL);
            returnResult(data.getStringExtra(EXTRA_USER_SETTING_IP));
        }
    }

}
