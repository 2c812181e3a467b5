/*
 * Shows the installed and latest app versions passed in by the caller, and lets the user start an
 * update when the caller reports a newer one. initData reads the intent extras, sets the update
 * button and labels, then bindVersionInfo wires the detail links. Tapping update opens Google Play
 * when the package URL contains "google". Otherwise it starts UpdateAppService to download the
 * package, asking first on mobile data unless the user already allowed that. The service reports
 * back through a ResultReceiver; on a "failed" state the screen returns to its idle look and shows
 * a toast.
 */
package com.huawei.netopen.ifield.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.frament.MyFamilyNetworkFragmentNew;
import com.huawei.netopen.ifield.business.personal.contract.UpdateAppService;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.uikit.hwbutton.widget.HwButton;

import unnamed.PreferenceUtils;
import unnamed.HomePluginModules;

public class UpdateAppVersionActivity extends UIActivity {
    /**
     * Substring checked in apkUrl. A match sends the user to Google Play instead of downloading
     * the package in the app.
     */
    private static final String GOOGLE_MARKER = "google";
    private HwButton updateButton;
    private TextView findNewVersionTip;
    /**
     * Set by initData from the "is_new_server_in_server" extra. bindVersionInfo reads it later to
     * decide whether the update-detail text is clickable.
     */
    private boolean hasNewVersion;
    private String apkUrl;
    /**
     * Latest version name and description, forwarded to UpdateDetailActivity by
     * openUpdateDetailWithInfo.
     */
    private String versionName;
    private String versionDesc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_app_version;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        findViewById(R.id.rl_system_setting_go_back).setOnClickListener(this::onBackClick);
        String oldVersion;
        String newVersion;
        boolean isNewVerExist;
        Intent getIntent = getIntent();
        if (getIntent != null) {
            oldVersion = getIntent.getStringExtra("cur_ver_name");
            newVersion = getIntent.getStringExtra("latest_ver_name");
            versionName = newVersion;
            versionDesc = getIntent.getStringExtra("latest_ver_des");
            isNewVerExist = getIntent.getBooleanExtra("is_new_server_in_server", false);
            apkUrl = getIntent.getStringExtra("apk_url");
        } else {
            oldVersion = "";
            isNewVerExist = false;
            newVersion = "";
            versionName = "";
            versionDesc = "";
        }
        // When the caller gave neither version, both labels fall back to the installed version
        // name, so the same value appears twice.
        if (TextUtils.isEmpty(oldVersion) && TextUtils.isEmpty(newVersion)) {
            oldVersion = HomePluginModules.getVersionName(this);
            newVersion = HomePluginModules.getVersionName(this);
            versionName = newVersion;
        }
        updateButton = findViewById(R.id.btn_update_version_update);
        findNewVersionTip = findViewById(R.id.tv_update_ver_find_new_version_tip);
        // The click listener is attached only in this branch, so onUpdateClick and apkUrl are
        // reached only when a new version was reported.
        if (isNewVerExist) {
            updateButton.setEnabled(true);
            hasNewVersion = true;
            updateButton.setOnClickListener(this::onUpdateClick);
            findNewVersionTip.setText(getResources().getString(R.string.detect_new_version_app));
        } else {
            updateButton.setEnabled(false);
            hasNewVersion = false;
            findNewVersionTip.setText(getString(R.string.app_latest_version_tip));
        }
        TextView updateVersionOldVersion = findViewById(R.id.tv_update_version_old_version);
        TextView updateVersionNewVersion = findViewById(R.id.tv_update_version_new_version);
        if (!TextUtils.isEmpty(oldVersion)) {
            updateVersionOldVersion.setText(oldVersion);
        }
        if (!TextUtils.isEmpty(newVersion)) {
            updateVersionNewVersion.setText(newVersion);
        }
        bindVersionInfo();
    }

    @Override
    protected void setStatusBar(int color, boolean dark, boolean translucent) {
        super.setStatusBar(R.color.activity_gray_bg_v3, dark, translucent);
    }

    private void onBackClick(View view) {
        finish();
    }

    /**
     * Choice 0 downloads once. Choice 1 downloads and also stores ALLOW_MOBILE_NETWORK_DOWNLOAD,
     * so later taps on mobile data skip this dialog. Any other value, and cancel, do nothing.
     */
    private void showMobileNetworkDialog() {
        DialogHelper.showThreeButtonDialog(this, getString(R.string.upgrade_tip),
                getString(R.string.moble_net_update_app), new CommonDialog.ChoiceCallback() {
            @Override
            public void onSelect(int value) {
                if (value == 0) {
                    startUpdateDownload();
                } else if (value == 1) {
                    startUpdateDownload();
                    PreferenceUtils.putBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                }
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void onUpdateClick(View view) {
        if (apkUrl.contains(GOOGLE_MARKER)) {
            MyFamilyNetworkFragmentNew.openGooglePlay(this, apkUrl);
        } else {
            // The prompt appears only on a mobile connection without the stored permission; on
            // Wi-Fi, or after an earlier allow, the download starts directly.
            if (NetworkUtils.isMobileConnected(this)) {
                if (!PreferenceUtils.getBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
                    showMobileNetworkDialog();
                    return;
                }
            }
            startUpdateDownload();
        }
    }

    /**
     * Puts the screen into its busy state with a spinning icon and an updating tip. It then hands
     * the package URL and a result receiver to UpdateAppService, and hides the update button until
     * a failure result shows it again.
     */
    private void startUpdateDownload() {
        ImageView updateImage = findViewById(R.id.version_update_img);
        Animation updateVersionAnimation = AnimationUtils.loadAnimation(this, R.anim.version_update_rotate);
        TextView updatingTip = findViewById(R.id.tv_update_ver_is_updating_tip);
        updateImage.setImageResource(R.drawable.ic_updating_version);
        updateImage.startAnimation(updateVersionAnimation);
        updatingTip.setVisibility(View.VISIBLE);
        Intent intent = new Intent(this, UpdateAppService.class);
        intent.putExtra("url", apkUrl);
        // The Handler is bound to the thread that calls this method, which is the UI thread for
        // click and dialog callbacks. onReceiveResult therefore runs there and can touch views
        // directly.
        intent.putExtra("receiver", new ResultReceiver(new Handler()) {
            @Override
            protected void onReceiveResult(int resultCode, Bundle resultData) {
                super.onReceiveResult(resultCode, resultData);
                switch (resultCode) {
                    // Only RESULT_RECEIVER_CODE with a "failed" state, matched case-insensitively,
                    // changes the UI. Other states and codes leave the busy state in place.
                    case UpdateAppService.RESULT_RECEIVER_CODE:
                        if ("failed".equalsIgnoreCase(resultData.getString("state"))) {
                            updateImage.clearAnimation();
                            updateImage.setImageResource(R.drawable.ic_version_update);
                            updatingTip.setVisibility(View.GONE);
                            updateButton.setVisibility(View.VISIBLE);
                            ToastUtils.showToastResId(UpdateAppVersionActivity.this, R.string.download_failed);
                        }
                        break;
                    default: {
                    }
                }
            }
        });
        startService(intent);
        updateButton.setVisibility(View.GONE);
    }

    /**
     * Opens the detail screen without extras, so UpdateDetailActivity shows the installed version
     * name and the bundled date and notes.
     */
    private void openUpdateDetail(View view) {
        Intent intent = new Intent(this, UpdateDetailActivity.class);
        startActivity(intent);
    }

    /**
     * Passes the latest version's name and description; UpdateDetailActivity uses each one only
     * when it is not blank.
     */
    private void openUpdateDetailWithInfo(View view) {
        Intent intent = new Intent(this, UpdateDetailActivity.class);
        intent.putExtra("VersionName", versionName);
        intent.putExtra("VersionDesc", versionDesc);
        startActivity(intent);
    }

    /**
     * Uses the installed version name (a local that hides the field) and two string resources only
     * to decide whether detail links appear. If any of them is empty, the arrow and the detail
     * text are both hidden. Otherwise the current-version row opens the installed version's notes.
     * The detail text opens the latest version's notes when hasNewVersion is set, and stays
     * invisible but keeps its space when it is not.
     */
    private void bindVersionInfo() {
        String versionName = HomePluginModules.getVersionName(this);
        String versionDetail = getResources().getString(R.string.version_update_date);
        String versionDes = getResources().getString(R.string.version_update_detail);
        if (TextUtils.isEmpty(versionName) || TextUtils.isEmpty(versionDetail) || TextUtils.isEmpty(versionDes)) {
            findViewById(R.id.iv_version_detail).setVisibility(View.GONE);
            findViewById(R.id.tv_update_detail).setVisibility(View.GONE);
        } else {
            findViewById(R.id.iv_version_detail).setVisibility(View.VISIBLE);
            LinearLayout linearLayout = findViewById(R.id.ll_update_version_current_version);
            linearLayout.setOnClickListener(this::openUpdateDetail);
            TextView tvDetail = findViewById(R.id.tv_update_detail);
            if (hasNewVersion) {
                tvDetail.setOnClickListener(this::openUpdateDetailWithInfo);
            } else {
                tvDetail.setVisibility(View.INVISIBLE);
            }
        }
    }
}
