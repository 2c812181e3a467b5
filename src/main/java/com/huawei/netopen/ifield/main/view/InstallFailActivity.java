/*
 * Shown after an installation fails, and lets the user retry or go back home. It reads a
 * capability flag and a device type from its Intent. It passes them to
 * WifiWpsManager.checkWpsSupport and forwards them unchanged to WaitingInstallationActivity. When
 * support is reported, retry goes straight to the waiting screen. Otherwise a logged-in user gets
 * a WPS enable attempt followed by a status query on failure, and a logged-out user gets just the
 * status query. initViews must run before bindListeners, because the buttons are looked up there.
 */
package com.huawei.netopen.ifield.main.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.dataservice.WifiWpsManager;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.LoginManager;
import com.huawei.uikit.phone.hwbutton.widget.HwButton;

/**
 * 安装失败页面
 */
public class InstallFailActivity extends UIActivity {

    /**
     * Used by both start and readIntentExtras. The okcCapability key is instead written as the
     * same literal in both places, so those two must change together.
     */
    private static final String EXTRA_DEVICE_TYPE = "deviceType";
    
    /**
     * False when the extra is missing, as set in readIntentExtras.
     */
    private boolean okcCapability;
    
    /**
     * Null when the extra is missing; it is passed on as is.
     */
    private String deviceType;

    /**
     * 立即开始按钮
     */
    private HwButton startButton;

    /**
     * 退出按钮
     */
    private HwButton exitButton;


    /**
     * 启动安装失败页面
     *
     * @param context       上下文
     * @param okcCapability OKC安装能力
     * @param deviceType    设备类型
     */
    public static void start(Context context, boolean okcCapability, String deviceType) {
        Intent intent = new Intent(context, InstallFailActivity.class);
        intent.putExtra("okcCapability", okcCapability);
        intent.putExtra(EXTRA_DEVICE_TYPE, deviceType);
        context.startActivity(intent);
    }

    /**
     * 返回首页
     */
    private void returnToHome() {
        Intent intent = ActivityNavigator.createHomeIntent(this);
        // CLEAR_TOP with SINGLE_TOP reuses an existing home activity and drops everything above
        // it. finish() still closes this screen when home was not already in the stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void initViews() {
        findViewById(R.id.iv_top_left).setOnClickListener(v -> onBackClick(v));
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.ap_install);
        startButton = findViewById(R.id.btn_start_instant);
        exitButton = findViewById(R.id.btn_exit);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        okcCapability = intent.getBooleanExtra("okcCapability", false);
        deviceType = intent.getStringExtra(EXTRA_DEVICE_TYPE);
    }

    private void onStartClick(View v) {
        WifiWpsManager.checkWpsSupport(deviceType, okcCapability, new WifiWpsManager.WpsSupportCallback() {
            @Override
            public void onUnsupported() {
                // Logged in: try to enable WPS first. Not logged in: go straight to querying the
                // status.
                if (AppUtils.isLoggedIn()) {
                    retryInstall();
                } else {
                    // retryInstall shows its own loading indicator, so this branch shows one
                    // itself. recheckInstallation only dismisses it.
                    showLoadingOnUiThread();
                    recheckInstallation();
                }
            }

            @Override
            public void onSupported() {
                WaitingInstallationActivity.startWithCapability(InstallFailActivity.this, okcCapability, deviceType);
                finish();
            }
        });
    }
    
    private void onExitClick(View v) {
        returnToHome();
    }

    /**
     * Unlike onExitClick, this does not call finish(). It relies on CLEAR_TOP to remove this
     * screen when home is already in the stack.
     */
    private void onBackClick(View v) {
        Intent intent = ActivityNavigator.createHomeIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
    }
    
    private void retryInstall() {
        showLoadingOnUiThread();
        WifiWpsManager.getInstance().enableWpsIfNeeded(new WifiWpsManager.WpsResultCallback() {
            @Override
            public void onSuccess() {
                dismissLoadingOnUiThread();
                // The waiting screen opens only if this activity is still on top, for example not
                // when the user left during the async call. finish() runs either way.
                if (LoginManager.getInstance().getTopActivity() instanceof InstallFailActivity) {
                    WaitingInstallationActivity.startWithCapability(InstallFailActivity.this, okcCapability, deviceType);
                }
                finish();
            }

            @Override
            public void onFailure() {
                // If enabling WPS fails, the code falls back to a status query, and the loading
                // indicator stays up until that query reports.
                recheckInstallation();
            }
        });
    }

    private void bindListeners() {
        startButton.setOnClickListener(v -> onStartClick(v));
        exitButton.setOnClickListener(v -> onExitClick(v));
    }

    /**
     * 重新查询wps状态，如果成功则进入等待安装页面
     */
    private void recheckInstallation() {
        WifiWpsManager.getInstance()
            .queryAllWpsStatus(new WifiWpsManager.WpsResultCallback() {
                @Override
                public void onSuccess() {
                    dismissLoadingOnUiThread();
                    if (LoginManager.getInstance().getTopActivity() instanceof InstallFailActivity) {
                        WaitingInstallationActivity.startWithCapability(InstallFailActivity.this, okcCapability, deviceType);
                    }
                    finish();
                }

                @Override
                public void onFailure() {
                    // On failure the user stays on this screen and can press start again.
                    dismissLoadingOnUiThread();
                }
            });
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_install_fail;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        initViews();
        // Runs after initViews and before bindListeners, so okcCapability and deviceType are set
        // before any click can read them.
        readIntentExtras();
        bindListeners();
    }
}
