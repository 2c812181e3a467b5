/*
 * Shows the installed and latest version names and lets the user start an APK download. initData
 * reads the extras SystemSettingActivity puts and enables the update button only when the
 * is_new_server_in_server flag is true. The current-version row opens UpdateDetailActivity only
 * when all three detail strings are non-empty. An update tap may first ask about mobile data, then
 * hands the URL to UpdateAppService, returns RESULT_OK and closes.
 */
package com.huawei.netopen.ifield.business.system_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.util.VersionUtils;
import com.huawei.netopen.ifield.business.personal.contract.UpdateAppService;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.preferences.AppPreferences;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.DialogView;

/**
 * 识别APP版本对外展示的类
 */
public class UpdateAppVersionActivity extends UIActivity {

    /**
     * Taken from the apk_url extra and passed unchanged to UpdateAppService; it is null when the
     * extra is absent.
     */
    private String apkUrl;

    private void onDetailClick(View v) {
        startActivity(new Intent(this, UpdateDetailActivity.class));
    }

    private void onUpdateClick(View v) {
        // Asks first only on a mobile connection while the common ALLOW_MOBILE_NETWORK_DOWNLOAD
        // flag is unset; otherwise downloads at once.
        if (NetworkUtils.isMobileConnected(this) && !AppPreferences.getBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD")) {
            showMobileNetworkDialog();
        } else {
            startDownload();
        }
    }

    private void onBackClick(View v) {
        finish();
    }

    private void showMobileNetworkDialog() {
        DialogUtils.showDialog(this, getString(R.string.upgrade_tip), getString(R.string.moble_net_update_app), new DialogView.ChoiceListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onChoiceSelected(int choice) {
                // Choice 0 downloads once; choice 1 also stores the flag, so later downloads on
                // mobile data skip this dialog; any other value does nothing.
                if (choice == 0) {
                    startDownload();
                } else if (choice == 1) {
                    startDownload();
                    AppPreferences.setBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
                }
            }
        });
    }

    private void startDownload() {
        Intent it = new Intent(this, UpdateAppService.class);
        it.putExtra("url", apkUrl);
        startService(it);
        ToastUtils.showToast(this, R.string.downloading);
        // RESULT_OK plus finish returns to SystemSettingActivity, whose onActivityResult clears
        // its version tip.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    protected void initData(Bundle bundle) {
        // 返回按钮
        findViewById(R.id.rl_system_setting_go_back).setOnClickListener(v -> onBackClick(v));

        // 获取Intent中的数据
        Intent intent = getIntent();
        // These defaults apply only when there is no intent; absent keys still yield null from
        // getStringExtra, which TextUtils.isEmpty treats as empty.
        boolean isNewServerInServer = false;
        String latestVerDescription = "";
        String latestVerName = "";
        String currentVerName = "";
        if (intent != null) {
            currentVerName = intent.getStringExtra("cur_ver_name");
            latestVerName = intent.getStringExtra("latest_ver_name");
            latestVerDescription = intent.getStringExtra("latest_ver_des");
            isNewServerInServer = intent.getBooleanExtra("is_new_server_in_server", false);
            apkUrl = intent.getStringExtra("apk_url");
        }

        // Only when both names are missing do both show the installed version; if just one is
        // missing, that view keeps its layout text.
        if (TextUtils.isEmpty(currentVerName) && TextUtils.isEmpty(latestVerName)) {
            currentVerName = VersionUtils.getVersionName(this);
            latestVerName = VersionUtils.getVersionName(this);
        }

        Button button = findViewById(R.id.btn_update_version_update);
        // Without the flag the button stays disabled and gets no click listener.
        if (isNewServerInServer) {
            button.setEnabled(true);
            button.setOnClickListener(v -> onUpdateClick(v));
            button.setBackgroundResource(R.drawable.btn_confirm_blue);
        } else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.btn_default_bg);
        }
        TextView oldVer = findViewById(R.id.tv_update_version_old_version);
        TextView newVer = findViewById(R.id.tv_update_version_new_version);
        TextView describe = findViewById(R.id.tv_update_version_ver_des);

        if (!TextUtils.isEmpty(currentVerName)) {
            oldVer.setText(currentVerName);
        }

        if (!TextUtils.isEmpty(latestVerName)) {
            newVer.setText(latestVerName);
        }
        if (!TextUtils.isEmpty(latestVerDescription)) {
            describe.setText(latestVerDescription);
        }

        String title = getResources().getString(R.string.version_update_version);
        String date = getResources().getString(R.string.version_update_date);
        String detail = getResources().getString(R.string.version_update_detail);

        // If any of the three resources is blank, the detail text is hidden and the row gets no
        // click handler.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(date) || TextUtils.isEmpty(detail)) {
            findViewById(R.id.tv_version_detail).setVisibility(View.GONE);
        } else {
            ((LinearLayout) findViewById(R.id.ll_update_version_current_version)).setOnClickListener(v -> onDetailClick(v));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_app_version;
    }
}
