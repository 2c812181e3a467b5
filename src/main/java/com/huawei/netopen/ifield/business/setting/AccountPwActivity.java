/*
 * Account and security screen that shows a masked session key, links to password change and
 * privacy cancellation, offers logout behind a confirmation, and manages a gesture-login switch.
 * Gesture state is kept in step across the server query, the "supportGestureStatus" preference and
 * the switch. initData queries the server when "supportGestureLogin" is set, and onResume re-reads
 * the preference so the switch is refreshed after returning from the gesture input screen. Switch
 * changes made from code are filtered out by isPressed, so only user taps reach onGestureToggle,
 * which either opens GesturePsdInputActivity or, after confirmation, calls disableGesture.
 */
package com.huawei.netopen.ifield.business.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.login.gesturelogin.GesturePsdInputActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.system.gesturepojo.GestureStatusData;
import com.huawei.uikit.phone.hwswitch.widget.HwSwitch;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 账号安全设置页面
 */
public class AccountPwActivity extends UIActivity {

    /**
     * Callbacks and onResume call setChecked on this switch; those calls do not count as user
     * toggles because of the isPressed filter.
     */
    private HwSwitch gestureSwitch;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_system_account;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(getResources().getString(R.string.account_and_safe));
        ImageView backView = findViewById(R.id.iv_top_left);
        backView.setOnClickListener(this::onBackClick);
        String msgPassword = BaseApplication.getInstance().getSessionKey();
        TextView passWord = findViewById(R.id.tv_account_safe_password);
        // The regex "." matches any character except line terminators, so "abc123" becomes
        // "******". The length is kept, and a null key leaves the field empty.
        passWord.setText(msgPassword == null ? null : msgPassword.replaceAll(".", "*"));
        gestureSwitch = findViewById(R.id.switch_gesture_setting);
        findViewById(R.id.ll_account_safe_modify_pwd).setOnClickListener(this::onModifyPwdClick);
        findViewById(R.id.btn_account_logout).setOnClickListener(this::onLogoutClick);
        findViewById(R.id.ll_cancel_privacy).setOnClickListener(this::onCancelPrivacyClick);
        // The listener is attached before initGestureSetting and onResume call setChecked, which
        // is why the isPressed guard is needed.
        gestureSwitch.setOnCheckedChangeListener(this::onGestureSwitchChanged);
        findViewById(R.id.ll_gesture_seting_change).setOnClickListener(this::onGestureChangeClick);
        initGestureSetting();
    }

    private void onModifyPwdClick(View view) {
        startActivity(new Intent(AccountPwActivity.this, ModifyPwActivity.class));
    }

    private void onLogoutClick(View view) {
        showLogoutDialog();
    }

    private void onCancelPrivacyClick(View view) {
        startActivity(new Intent(AccountPwActivity.this, CancelPrivacyActivity.class));
    }

    private void onGestureSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Without this guard, setChecked(true) in the cancel callback would re-enter
        // onGestureToggle and loop back into the dialogs.
        if (!buttonView.isPressed()) {
            return;
        }
        onGestureToggle(isChecked);
    }

    /**
     * 后退点击事件
     *
     * @param view ele
     */
    private void onBackClick(View view) {
        finish();
    }

    /**
     * 查询是否支持手势密码
     */
    private void initGestureSetting() {
        if (PreferenceUtils.getBoolean("supportGestureLogin")) {
            // 查询手势密码状态
            findViewById(R.id.ll_gesture_seting).setVisibility(View.VISIBLE);
            ServiceManager.getSystemService().queryGestureConfig(new Callback<GestureStatusData>() {
                @Override
                public void handle(GestureStatusData gestureStatusData) {
                    // The server answer is cached in the preference that onResume reads back.
                    PreferenceUtils.putBoolean("supportGestureStatus", gestureStatusData.isEnabled());
                    findViewById(R.id.ll_gesture_seting_change)
                            .setVisibility(gestureStatusData.isEnabled() ? View.VISIBLE : View.GONE);
                    gestureSwitch.setChecked(gestureStatusData.isEnabled());
                }
                
                @Override
                public void exception(ActionException e) {
                    // A failed query is treated as gesture login being disabled.
                    PreferenceUtils.putBoolean("supportGestureStatus", false);
                    Logger.warn(TAG, "queryGestureConfig exception: %s", e.toString());
                    findViewById(R.id.ll_gesture_seting_change).setVisibility(View.GONE);
                    gestureSwitch.setChecked(false);
                }
            });
        } else {
            findViewById(R.id.ll_gesture_seting).setVisibility(View.GONE);
            findViewById(R.id.ll_gesture_seting_change).setVisibility(View.GONE);
        }
    }

    /**
     * 手势密码状态更改
     *
     * @param enable enable
     */
    private void onGestureToggle(final boolean enable) {
        if (enable) {
            // The switch goes back to off at once. It shows on only when onResume finds
            // "supportGestureStatus" true after the input screen closes.
            gestureSwitch.setChecked(false);
            Intent gesturePsdInputIntent = new Intent(AccountPwActivity.this, GesturePsdInputActivity.class);
            startActivity(gesturePsdInputIntent);
        } else {
            // Turning the switch off needs confirmation; cancelling puts it back on.
            DialogHelper.showConfirmDialog(this, getString(R.string.notice),
                    getString(R.string.gesture_setting_close_tip), new CommonDialog.ConfirmCallback() {
                        @Override
                        public void confirm() {
                            disableGesture();
                        }
                        
                        @Override
                        public void cancel() {
                            gestureSwitch.setChecked(true);
                        }
                    });
        }
    }

    private void disableGesture() {
        // The disable request carries an empty password and proof.
        GestureStatusData gestureStatusData = new GestureStatusData();
        gestureStatusData.setEnabled(false);
        gestureStatusData.setPassword("");
        gestureStatusData.setProof("");
        ServiceManager.getSystemService().setGestureStatus(gestureStatusData, new Callback<BaseResult>() {
            @Override
            public void handle(BaseResult baseResult) {
                dismissLoading();
                gestureSwitch.setChecked(false);
                findViewById(R.id.ll_gesture_seting_change).setVisibility(View.GONE);
                PreferenceUtils.putBoolean("supportGestureStatus", false);
            }
            
            @Override
            public void exception(ActionException e) {
                dismissLoading();
                Logger.warn(TAG, "setGestureStatus exception: %s", e.toString());
                // The request failed, so the switch returns to on, since the user had switched it
                // off.
                gestureSwitch.setChecked(true);
            }
        });
    }

    /**
     * 点击进入修改手势密码界面
     *
     * @param view ele
     */
    private void onGestureChangeClick(View view) {
        // This opens the same input screen used for enabling, from the row that is visible only
        // while gesture login is on.
        Intent gesturePsdInputIntent = new Intent(AccountPwActivity.this, GesturePsdInputActivity.class);
        startActivity(gesturePsdInputIntent);
    }

    /**
     * 显示确定退出对话框
     */
    private void showLogoutDialog() {
        DialogHelper.showConfirmDialog(this, getString(R.string.logout_current_account),
                getString(R.string.sure_to_logout), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        logout();
                    }
                    
                    @Override
                    public void cancel() {
                    }
                });
    }

    private void logout() {
        // Logout runs first, and then this screen is closed.
        AppUtils.logout(AccountPwActivity.this);
        finish();
    }

    @Override
    protected void setStatusBar(int statusBarColorResId, boolean darkMode, boolean themeMode) {
        super.setStatusBar(R.color.bg_gray_gateway, darkMode, themeMode);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The stored value defaults to false. On first show this runs right after initData, so the
        // switch shows the cached value until the server query returns.
        gestureSwitch.setChecked(PreferenceUtils.getBoolean("supportGestureStatus", false));
        // The change row is visible only when gesture login is supported and also enabled.
        findViewById(R.id.ll_gesture_seting_change)
                .setVisibility(PreferenceUtils.getBoolean("supportGestureLogin")
                        && PreferenceUtils.getBoolean("supportGestureStatus", false) ? View.VISIBLE : View.GONE);
    }
}
