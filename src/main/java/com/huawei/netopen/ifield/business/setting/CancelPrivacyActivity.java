/*
 * Privacy settings screen whose single action revokes the signed privacy statement. Tapping the
 * row asks for confirmation and then calls cancelOMSignedPrivateStatement on the system service.
 * On success it clears the stored privacy version, the agreement flag and the gesture-login
 * preferences, then logs the user out. On failure it logs the error and shows a generic error
 * toast, leaving preferences unchanged.
 */
package com.huawei.netopen.ifield.business.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;

import unnamed.Logger;
import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 取消隐私声明页面
 */
public class CancelPrivacyActivity extends UIActivity {
    
    /**
     * Log lines from this screen use the simple class name as their tag.
     */
    private static final String TAG = CancelPrivacyActivity.class.getSimpleName();
    
    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancel_privacy;
    }
    
    @Override
    protected void initData(Bundle savedInstanceState) {
        LinearLayout llCancelPrivacy = findViewById(R.id.ll_cancel_privacy);
        TextView tvTitle = findViewById(R.id.iv_top_title);
        tvTitle.setText(getString(R.string.privacy_settings));
        findViewById(R.id.iv_top_left).setOnClickListener(this::onBackClick);
        llCancelPrivacy.setOnClickListener(this::onCancelPrivacyClick);
    }
    
    @Override
    protected void setStatusBar(int statusBarColorResId, boolean darkMode, boolean themeMode) {
        super.setStatusBar(R.color.bg_gray_gateway, darkMode, themeMode);
    }
    
    private void onCancelPrivacyClick(View view) {
        // Only a confirmation triggers the server call; dismissing the dialog does nothing.
        DialogHelper.showConfirmDialog(this, getString(R.string.notice),
                getString(R.string.cancel_privacy_tip), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        ServiceManager.getSystemService().cancelOMSignedPrivateStatement(new Callback<BaseResult>() {
                            @Override
                            public void handle(BaseResult result) {
                                // The version is logged before the next line blanks it, so these
                                // two steps must stay in this order.
                                Logger.info(TAG, "Cancel usage statement, version: %s", PreferenceUtils
                                        .getString("SIGN_PRIVACY_VERSION"));
                                PreferenceUtils.putString("SIGN_PRIVACY_VERSION", "");
                                PreferenceUtils.putBoolean("agree_to_privacy_statement", false);
                                // Gesture status and the gesture account are reset along with the
                                // privacy agreement.
                                PreferenceUtils.putBoolean("supportGestureStatus", false);
                                PreferenceUtils.putString("supportGestureAccount", null);
                                // Logout receives the application context, not this activity.
                                AppUtils.logout(CancelPrivacyActivity.this.getApplicationContext());
                            }
                            
                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(TAG, "failed to cancelOMSignedPrivateStatement", exception);
                                ToastUtils.showToastResId(CancelPrivacyActivity.this,
                                        R.string.error_999);
                            }
                        });
                    }
                });
    }
    
    @Override
    protected void onDestroy() {
        // This only delegates to the base class.
        super.onDestroy();
    }
    
    /**
     * 后退点击事件
     *
     * @param view ele
     */
    private void onBackClick(View view) {
        finish();
    }
}
