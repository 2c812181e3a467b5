/*
 * Entry screen of the provisioning guide, with two ways to start: scanning a gateway code or
 * joining the gateway over Wi-Fi. Each start tap in onClick first needs Wi-Fi to be on. On Android
 * 10 and later it sends the user to the system Wi-Fi panel, and onActivityResult checks again on
 * return. The scan path then checks location services and camera and location permissions before
 * opening ScanGatewayActivity. The Wi-Fi path asks whether the phone is already on the gateway
 * Wi-Fi, then starts local login directly or after a visit to system Wi-Fi settings. Leaving by
 * the back arrow or back key resets the login type to remote and unbinds the network.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.businessbegin.utils.LocalLoginHelper;
import com.huawei.netopen.ifield.business.businessbegin.utils.WiFiControl;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;

import unnamed.AppFunctionUsageUtil;
import unnamed.PermissionHelper;

/**
 * 接入向导界面
 */
public class GuideActivity extends UIActivity implements View.OnClickListener {
    /**
     * Request code for the system Wi-Fi settings screen; whatever its result code, returning from
     * it leads to local login.
     */
    private static final int REQUEST_CODE_WIFI_SETTINGS = 100;
    /**
     * Request code for the Wi-Fi panel opened when Wi-Fi is off; its result only triggers a second
     * Wi-Fi check.
     */
    private static final int REQUEST_CODE_WIFI_ENABLE = 10;

    private ImageView helpView;

    private ImageView scanStartView;

    private ImageView wifiStartView;

    private void initViews() {
        ((TextView) findViewById(R.id.iv_top_title)).setText(R.string.provisoning_guide_title);
        findViewById(R.id.iv_top_left).setOnClickListener(this::onTopLeftClick);
        helpView = findViewById(R.id.iv_top_right);
        helpView.setImageResource(R.drawable.icon_help);
        helpView.setVisibility(View.VISIBLE);
        scanStartView = findViewById(R.id.iv_scan_start);
        wifiStartView = findViewById(R.id.iv_wifi_start);
    }

    /**
     * Returns true when location services are on or the device runs below Android 9. Otherwise it
     * shows a dialog whose confirm opens the system location settings, and returns false so the
     * caller stops.
     */
    private boolean checkLocationEnabled() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !NetworkUtils.isLocationEnabled(this)) {
            DialogHelper.showConfirmDialog(this, getString(R.string.open_gps_title), getString(R.string.dialog_open_gps_message), new CommonDialog.ConfirmCallback() {
                @Override
                public void confirm() {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ActivityNavigator.startImplicitActivityForResult(GuideActivity.this, intent, 1);
                }
            });

            return false;
        }

        return true;
    }

    private void onTopLeftClick(View v) {
        exitGuide();
    }

    private void onHelpClick(View v) {
        ActivityNavigator.startActivity(GuideActivity.this, HelpActivity.class);
    }

    private void bindListeners() {
        scanStartView.setOnClickListener(this);
        wifiStartView.setOnClickListener(this);
        helpView.setOnClickListener(this::onHelpClick);
    }

    /**
     * Shared by the back arrow and the back key: switches the app's login type back to remote,
     * unbinds the network through WiFiControl, then closes the screen.
     */
    private void exitGuide() {
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        WiFiControl.getInstance(this).unbindNetwork();
        finish();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_begin_guide;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Views must be looked up before bindListeners attaches click handlers to them, otherwise
        // those fields are still null.
        initViews();

        bindListeners();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On return from the Wi-Fi panel, Wi-Fi is checked again and a toast appears if it is
        // still off; the user must tap a start button again to go on.
        if (requestCode == REQUEST_CODE_WIFI_ENABLE && !WiFiControl.getInstance(this).enableWifi()) {
            ToastUtils.showToastResId(this, R.string.check_wifi_enable);
        }
        // After the system Wi-Fi settings close, local login starts without checking which network
        // was chosen.
        if (requestCode == REQUEST_CODE_WIFI_SETTINGS) {
            LocalLoginHelper.getInstance().startWifiLocalLogin(this);
        }
    }

    @Override
    public void onBackPressed() {
        exitGuide();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Both start buttons share this gate: enableWifi must report success before either path
        // runs.
        if (!WiFiControl.getInstance(this).enableWifi()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                startActivityForResult(new Intent(Settings.Panel.ACTION_WIFI), REQUEST_CODE_WIFI_ENABLE);
            } else {
                ToastUtils.showToastResId(this, R.string.check_wifi_enable);
            }
            return;
        }

        if (v.getId() == R.id.iv_scan_start) {
            if (!checkLocationEnabled()) {
                return;
            }

            AppFunctionUsageUtil.recordUsedFunction("SERVICE_PROVISIONING");
            // The gateway scanner opens only from onGranted, after the permission helper reports
            // the camera and location grant.
            PermissionHelper.getInstance().requestCameraAndLocationIfNeeded(this, new PermissionHelper.SimpleCallback() {
                @Override
                public void onGranted() {
                    ActivityNavigator.startActivity(GuideActivity.this, ScanGatewayActivity.class);
                }
            });
        }

        if (v.getId() == R.id.iv_wifi_start) {
            AppFunctionUsageUtil.recordUsedFunction("SERVICE_PROVISIONING");
            // Confirm means the phone is already on the gateway Wi-Fi, so local login starts at
            // once. Cancel opens the system Wi-Fi settings first, and local login follows in
            // onActivityResult.
            DialogHelper.showYesNoDialog(this, getString(R.string.business_connect_wifi), getString(R.string.business_is_connect_wifi), new CommonDialog.ConfirmCallback() {
                @Override
                public void cancel() {
                    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
                    startActivityForResult(intent, REQUEST_CODE_WIFI_SETTINGS);
                }

                @Override
                public void confirm() {
                    LocalLoginHelper.getInstance().startWifiLocalLogin(GuideActivity.this);
                }
            });
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unlike exitGuide, this path does not unbind the network.
        if (AppUtils.isLoggedIn()) {
            // 销毁时把登录方式置为云端登录
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Forwards the permission result to PermissionHelper, the same helper that issued the
        // request in onClick.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 权限申请结果
        PermissionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, this);
    }
}
