/*
 * Shows the settings screen. initData reads the optional isTenant extra, wires each row to its
 * screen, then asks the system service for the latest app version. When the reported numeric
 * version code is higher than the installed one, the callback fills the download fields. The
 * version row later passes those fields as extras to UpdateAppVersionActivity, which is started
 * for a result. Each resume re-queries messages, stores them through MessageCenter and sets the
 * badge from the cached count; logout asks for confirmation, clears user data and closes the
 * screen.
 */
package com.huawei.netopen.ifield.business.system_setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.util.VersionUtils;
import com.huawei.netopen.ifield.business.personal.util.LocaleUtil;
import com.huawei.netopen.ifield.business.personal.view.DescriptionWebActivity;
import com.huawei.netopen.ifield.business.personal.view.FeedbackActivity;
import com.huawei.netopen.ifield.business.personal.view.LanguageSettingActivity;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils2;
import com.huawei.netopen.ifield.common.utils.DialogUtils;
import com.huawei.netopen.ifield.common.utils.OMMessageUtils;
import com.huawei.netopen.ifield.common.utils.log.Logger;
import com.huawei.netopen.ifield.common.message.MessageCenter;
import com.huawei.netopen.ifield.common.view.BadgeView;
import com.huawei.netopen.ifield.common.view.DialogView;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.system.ISystemService;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.OMMessage;

import java.util.List;

public class SystemSettingActivity extends UIActivity {
    private static final String TAG = "SystemSettingActivity";

    /**
     * Request code for the version screen; onActivityResult does not check it, so any returned
     * result clears the version tip.
     */
    public static final int REQUEST_UPDATE_VERSION = 3;

    /**
     * The extra keys below are read back by UpdateAppVersionActivity as literal strings, so
     * renaming one here without changing that reader silently drops the value.
     */
    public static final String APK_URL_KEY = "apk_url";

    public static final String LATEST_VER_NAME_KEY = "latest_ver_name";

    public static final String CUR_VER_NAME_KEY = "cur_ver_name";

    public static final String IS_NEW_SERVER_KEY = "is_new_server_in_server";

    public static final String LATEST_VER_DES_KEY = "latest_ver_des";

    private TextView verTipView;

    private BadgeView tipBadge;

    private LinearLayout networkLayout;

    /**
     * The download fields stay null until checkLatestVersion reports a newer code; the version row
     * forwards whatever they hold at the moment of the click.
     */
    private String apkUrl;

    private String latestVerName;

    private String curVerName;

    private String latestVerDes;

    /**
     * True only after the latest check found a higher version code; it decides whether the update
     * button on the next screen is enabled.
     */
    private boolean isNewServer;

    /**
     * Set from the launching intent before initViews runs, because initViews reads it to hide the
     * feedback row for tenants.
     */
    private boolean isTenant = false;

    /**
     * Must run before checkLatestVersion, whose callback writes to verTipView.
     */
    private void initViews() {
        TextView yssm = findViewById(R.id.yssm);
        if (LocaleUtil.isChinese()) {
            // Enlarges the yssm label to 15 (scaled pixels, the TextView default unit) only for a
            // Chinese locale.
            yssm.setTextSize(15);
        }
        // 有新版本或已经是最新版本
        verTipView = findViewById(R.id.tv_system_setting_ver_tip);
        tipBadge = findViewById(R.id.tip_upgrade_msg);

        // 设置软件版本名称
        ((TextView) findViewById(R.id.tv_system_setting_ver_name)).setText(getResources().getString(R.string.app_version) + VersionUtils.getVersionName(this));
        ((TextView) findViewById(R.id.tv_cur_family)).setText(BaseApplication.getInstance().getCurrentFamily());
        // 返回按钮
        findViewById(R.id.rl_system_setting_go_back).setOnClickListener(v -> onBackClick(v));

        // 语言
        findViewById(R.id.ll_system_setting_language).setOnClickListener(v -> onLanguageClick(v));

        // 消息
        findViewById(R.id.ll_upgrade_msg).setOnClickListener(v -> onMessageClick(v));

        // 修改密码按钮
        findViewById(R.id.ll_system_setting_modify_passcode).setOnClickListener(v -> onModifyPasswordClick(v));

        // 软件版本
        findViewById(R.id.ll_system_setting_updatever).setOnClickListener(v -> onUpdateVersionClick(v));

        // 问题反馈
        findViewById(R.id.ll_system_setting_feedback).setVisibility(isTenant ? View.GONE : View.VISIBLE);
        findViewById(R.id.ll_system_setting_feedback).setOnClickListener(v -> onFeedbackClick(v));

        //开源软件
        findViewById(R.id.ll_system_setting_open_source).setOnClickListener(v -> onOpenSourceClick(v));

        // 网络设置
        networkLayout = findViewById(R.id.ll_system_setting_network);
        networkLayout.setOnClickListener(v -> onNetworkClick(v));

        // 隐私声明
        findViewById(R.id.ll_system_setting_privacy_statement).setOnClickListener(v -> onPrivacyStatementClick(v));
        // 注销按钮
        findViewById(R.id.btn_system_setting_log_out).setOnClickListener(v -> onLogoutClick(v));
    }

    /**
     * The privacy and open-source rows open the same DescriptionWebActivity, distinguished only by
     * the isOpenSource extra.
     */
    private void onPrivacyStatementClick(View v) {
        Intent intent = new Intent(this, DescriptionWebActivity.class);
        intent.putExtra("isOpenSource", false);
        startActivity(intent);
    }

    private void onOpenSourceClick(View v) {
        Intent intent = new Intent(this, DescriptionWebActivity.class);
        intent.putExtra("isOpenSource", true);
        startActivity(intent);
    }

    private void onNetworkClick(View v) {
        Intent intent = new Intent(this, NetworkSettingActivity.class);
        startActivity(intent);
    }

    private void onFeedbackClick(View v) {
        Intent intent = new Intent(this, FeedbackActivity.class);
        startActivity(intent);
    }

    /**
     * Started for a result so that coming back clears the version tip; a click before the version
     * check finishes forwards nulls and a false flag.
     */
    private void onUpdateVersionClick(View v) {
        Intent i = new Intent(this, UpdateAppVersionActivity.class);
        i.putExtra(APK_URL_KEY, apkUrl);
        i.putExtra(LATEST_VER_NAME_KEY, latestVerName);
        i.putExtra(CUR_VER_NAME_KEY, curVerName);
        i.putExtra(IS_NEW_SERVER_KEY, isNewServer);
        i.putExtra(LATEST_VER_DES_KEY, latestVerDes);
        startActivityForResult(i, REQUEST_UPDATE_VERSION
        );
    }

    private void onModifyPasswordClick(View v) {
        startActivity(new Intent(this, ModifyPasswordActivity.class));
    }

    private void onMessageClick(View v) {
        startActivity(new Intent(this, MessageActivity.class));
    }

    private void onLanguageClick(View v) {
        startActivity(new Intent(this, LanguageSettingActivity.class));
    }

    private void onBackClick(View v) {
        finish();
    }

    private void onLogoutClick(View v) {
        showLogoutDialog();
    }

    /**
     * Cancel does nothing; only confirm logs out.
     */
    private void showLogoutDialog() {
        DialogUtils.showDialog(this, getString(R.string.logout_current_account), getString(R.string.sure_to_logout), new DialogView.ConfirmListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void confirm() {
                logout();
            }
        });
    }

    /**
     * User data is cleared before this screen finishes.
     */
    private void logout() {
        AppUtils2.clearUserData(this);
        finish();
    }

    /**
     * Runs asynchronously; the view and fields are updated only inside the callback.
     */
    private void checkLatestVersion() {
        HwNetopenMobileSDK.getService(ISystemService.class).getLatestAppVersion(new Callback<LatestAppVersionInfo>() {
            @Override
            public void handle(LatestAppVersionInfo latestVer) {
                long curVerCode = VersionUtils.getVersionCode(SystemSettingActivity.this);
                String curEVerName = VersionUtils.getVersionName(SystemSettingActivity.this);
                // Stays 0 when the code is empty or not all digits, e.g. "10a" gives 0, which is
                // not above any non-negative installed code, so the latest-version tip shows.
                int verCode = 0;
                Logger.debug(TAG, "newVersionCode = " + latestVer.getAppVersionCode() + " newVersionName: " + latestVer.getAppVersionName());
                if (!TextUtils.isEmpty(latestVer.getAppVersionCode()) && TextUtils.isDigitsOnly(latestVer.getAppVersionCode())) {
                    verCode = Integer.parseInt(latestVer.getAppVersionCode());
                }

                // Example: a reported "105" against an installed 104 gives 105 > 104, so the URL,
                // names, description and flag are stored; equal codes take the else branch.
                if (verCode > curVerCode) {
                    verTipView.setText(getResources().getString(R.string.new_versions_available_for_download));
                    apkUrl = latestVer.getAppVersionUrl();
                    LatestAppVersionInfo appVersionInfo = latestVer;
                    isNewServer = true;
                    latestVerName = appVersionInfo.getAppVersionName();
                    curVerName = curEVerName;
                    latestVerDes = latestVer.getAppVersionDescription();
                    // This replaces the text set at the start of the branch, so have_new_version
                    // is what the user sees.
                    verTipView.setText(getResources().getString(R.string.have_new_version));
                } else {
                    verTipView.setText(getResources().getString(R.string.app_latest_version_tip));
                    // Only the flag is reset; URL, names and description keep any earlier values.
                    isNewServer = false;
                }
            }

            @Override
            public void exception(ActionException e) {
                // A failure is only logged; the tip text and download fields stay as they were.
                Logger.error(TAG, "版本查询失败," + e.toString());
            }
        });
    }

    @Override
    protected void setStatusBar(int statusColor, boolean npColor, boolean dark) {
        // Ignores the requested color and second flag, always passing theme_color and false, and
        // forwards only dark.
        super.setStatusBar(R.color.theme_color, false, dark);
    }

    @Override
    protected void initData(Bundle bundle) {
        // Without the extra, isTenant stays false and the feedback row stays visible.
        if (this.getIntent().hasExtra("isTenant")) {
            isTenant = this.getIntent().getBooleanExtra("isTenant", false);
        }
        initViews();
        checkLatestVersion();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_setting;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Clears the tip whatever the request or result code, both after a download starts
        // (RESULT_OK) and after a plain back press.
        verTipView.setText("");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the badge refreshes after returning from MessageActivity or any
        // other screen.
        OMMessageUtils.queryOMMessage(new Callback<List<OMMessage>>() {
            @Override
            public void handle(List<OMMessage> messages) {
                if (messages != null) {
                    // The badge is set from the cache only after saving completes, not from this
                    // list directly.
                    MessageCenter.saveMessages(messages, () -> loadCachedBadge());
                } else {
                    // A null list leaves the badge unchanged; an empty list is still saved and
                    // yields a count of zero.
                    Logger.debug(TAG, "queryOMMessage,omMessages == null or omMessages isEmpty.");
                }
            }

            @Override
            public void exception(ActionException e) {
                // On error the badge falls back to whatever messages were cached earlier.
                MessageCenter.queryMessages(cachedMessages -> updateBadgeAfterError(cachedMessages));
                Logger.error(TAG, "queryOMMessage," + e.toString());
            }
        });
    }

    private void loadCachedBadge() {
        MessageCenter.queryMessages(cachedMessages -> updateBadgeCount(cachedMessages));
    }

    private void updateBadgeCount(List<OMMessage> cachedMessages) {
        // Badge count equals the number of cached messages, with null counted as 0.
        tipBadge.setBadgeCount(cachedMessages == null ? 0 : cachedMessages.size());
    }

    private void updateBadgeAfterError(List<OMMessage> cachedMessages) {
        tipBadge.setBadgeCount(cachedMessages == null ? 0 : cachedMessages.size());
    }
}
