/*
 * Serves as the launch screen, running checks and delayed steps before it routes the user.
 * initData compares the app's signing-certificate hash with a fixed value and, on a mismatch,
 * stops with a notice. It also resets privacy consent when the stored privacy version differs, and
 * on a rooted device it shows an exit notice. Otherwise startNavigation runs after a delay and
 * copies bundled plugins on a background thread. A first-time user goes to region selection.
 * Everyone else, after a further delay, either resumes the saved remote account or gets the remote
 * login page.
 */
package com.huawei.netopen.ifield.main.view;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.root.RootChecker;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.dsbridge.DWebView;
import com.huawei.netopen.ifield.login.RegionListActivity;

import unnamed.HomePluginModules;
import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.PrivacyUtils;

/**
 * 说明： 欢迎类
 */
public class WelcomeActivity extends UIActivity {
    private static final String TAG = WelcomeActivity.class.getSimpleName();
    /**
     * Compared with getSignatureHash(). Any other result, including 0 from a failed lookup, shows
     * the tampered notice and stops startup.
     */
    private static final int EXPECTED_SIGNATURE_HASH = -641030372;
    /**
     * Used when HomePluginModules is available, otherwise SHORT_DELAY_MS applies. GUIDE_DELAY_MS
     * is the extra wait before the login check.
     */
    private static final int SPLASH_DELAY_MS = 1500;
    private static final int GUIDE_DELAY_MS = 1000;
    private static final int SHORT_DELAY_MS = 200;

    /**
     * 计算签名的hash值
     *
     * @return 签名的hash值
     */
    private int getSignatureHash() {
        int result = 0;
        String packageName = getPackageName();
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo == null) {
                return result;
            }
            Signature[] signatures = packageInfo.signatures;
            if (signatures != null && signatures.length > 0) {
                // Only the first certificate in the array is hashed.
                result = signatures[0].hashCode();
            }
        } catch (PackageManager.NameNotFoundException e) {
            // On failure result stays 0, which cannot match EXPECTED_SIGNATURE_HASH.
            Logger.debug(TAG, "getActualSignValue failed");
        }
        return result;
    }

    /**
     * go区域列表
     */
    private void goToRegionList() {
        // 跳转区域选择页面
        Intent intent = new Intent(this, RegionListActivity.class);
        startActivity(intent);
        // Finishing removes the splash from the back stack, so pressing back from region selection
        // does not return here.
        finish();
    }

    /**
     * 检查登录状态并跳转
     */
    private void checkLoginAndNavigate() {
        String username = PreferenceUtils.getString("remote_account");
        // Defaults to true, so a missing flag does not block resuming the account.
        boolean isChangedPassword = PreferenceUtils.getBoolean("remote_account_change_pwd", true);
        // All three must hold to resume the saved account. For example, consent cleared in
        // initData after a privacy-version change sends the user to the remote login page instead.
        if (!StringUtils.isEmptyOrBlank(username)
                && PreferenceUtils.getBoolean("agree_to_privacy_statement", false)
                && isChangedPassword) {
            LoginManager.checkLoginStatus(this, username);
        } else {
            LoginManager.openLoginPageByType(this, LoginType.REMOTE_LOGIN);
        }
    }

    private void showExitDialog() {
        DialogHelper.showDialogWithoutCancel(this, getString(R.string.notice),
                getString(R.string.dialog_text_tip), getString(R.string.confirm),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        finish();
                    }

                    @Override
                    public void cancel() {
                    }
                });
    }

    private void startNavigation() {
        // If the launch only brought an existing task to the front, this extra instance closes at
        // once instead of navigating again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        // WebView debugging follows the app's debuggable flag.
        DWebView.setWebContentsDebuggingEnabled(
                (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Plugin copying runs on its own thread and is not awaited, so navigation goes ahead
        // alongside it.
        new Thread(() -> {
            FileUtils.copyPresetPlugins();
            FileUtils.copyLocalZipPlugins();
        }).start();
        // isGuided being false, or unset, means first run, which goes straight to region
        // selection.
        if (PreferenceUtils.getBoolean("isGuided", false)) {
            new Handler().postDelayed(() -> checkLoginAndNavigate(), GUIDE_DELAY_MS);
        } else {
            goToRegionList();
        }
    }

    @Override
    protected int getLayoutId() {
        return HomePluginModules.isAvailable() ? R.layout.activity_welcome : R.layout.activity_welcome_customize;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        NetworkStateHelper.getInstance().setValue(2);
        setSwipeBackEnabled(false);
        // On a mismatch the method returns here, so neither the privacy check nor navigation runs.
        // Confirm only finishes the activity.
        if (getSignatureHash() != EXPECTED_SIGNATURE_HASH) {
            DialogHelper.showDialogWithoutCancel(this, getString(R.string.notice),
                    getString(R.string.app_tampered_tip),
                    getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            finish();
                        }
                    });
            return;
        }
        // 查看隐私声明版本是否统一，如果不一致则重新同意
        if (!PreferenceUtils.getString("SIGN_PRIVACY_VERSION")
                .equals(PrivacyUtils.readPrivacyVersion())) {
            // With consent false, checkLoginAndNavigate opens the login page instead of resuming
            // the saved account.
            PreferenceUtils.setBoolean("agree_to_privacy_statement", false);
        }
        // A rooted device never reaches navigation; the notice's confirm only finishes this
        // activity.
        if (RootChecker.isDeviceRooted(this)) {
            showExitDialog();
        } else {
            // Waits 1500 ms when HomePluginModules is available, else 200 ms, before
            // startNavigation.
            new Handler().postDelayed(() -> startNavigation(), HomePluginModules.isAvailable() ? SPLASH_DELAY_MS : SHORT_DELAY_MS);
        }
    }

    @Override
    protected void setStatusBar(int alpha, boolean isWhiteFont, boolean isFullScreen) {
        // Ignores both font flags from the caller and always passes false.
        super.setStatusBar(alpha, false, false);
    }
}
