/*
 * Hosts one dialog, chosen by the integer type in the launching Intent, and finishes itself when
 * the dialog is confirmed. Type 9 shows a two-button notice, and its buttons turn
 * UntrustedServerNotifier on or off. Its cancel button also logs the user out. Any other type,
 * including the default 0 when the extra is missing, shows a one-button notice. That notice's
 * message depends on whether the type is 2.
 */
package com.huawei.netopen.ifield.main.view;

import android.content.Intent;
import android.os.Bundle;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.base.UIActivity;
import com.huawei.netopen.ifield.common.sdk.entry.NetworkSettings;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.UntrustedServerNotifier;

/**
 * 说明： 弹对话框
 */
public class DialogActivity extends UIActivity {

    /**
     * 弹框类型：刷新数据
     */
    private static final int TYPE_RELOAD = 2;

    /**
     * 弹框类型：证书提示
     */
    public static final int TYPE_EXIT = 9;

    /**
     * 弹框类型参数
     */
    public static final String EXTRA_DIALOG_TYPE = "showDialogType";

    private void showExitDialog() {
        // Filled with the notice, cerTip, confirm and cancel strings, then handed to
        // DialogHelper.showDialog as the dialog's content.
        final NetworkSettings networkSettings =
                new NetworkSettings();
        networkSettings.setLabel(getResources().getString(R.string.notice));
        networkSettings.setAddress(getResources().getString(R.string.cerTip));
        networkSettings.setMask(getResources().getString(R.string.confirm));
        networkSettings.setGateway(getResources().getString(R.string.cancel));
        DialogHelper.showDialog(this, networkSettings, new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                UntrustedServerNotifier.getInstance().setEnabled(true);
                DialogActivity.this.finish();
            }

            @Override
            public void cancel() {
                // Unlike confirm, cancel also ends the session: the notifier is disabled, this
                // activity closes and AppUtils.logout runs.
                UntrustedServerNotifier.getInstance().setEnabled(false);
                DialogActivity.this.finish();

                AppUtils.logout(DialogActivity.this);
            }
        });
    }

    private void showConfirmDialog(int type) {

        // Type 2 picks reload_data. Every other type that reaches here, such as 0 from a missing
        // extra, picks wifi_change_loginout.
        String showMessage = type == TYPE_RELOAD ? getString(R.string.reload_data) :
                getString(R.string.wifi_change_loginout);
        DialogHelper.showDialogWithoutCancel(
                this, getString(R.string.notice), showMessage,
                getString(R.string.confirm), new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        UntrustedServerNotifier.getInstance().setEnabled(true);
                        DialogActivity.this.finish();
                    }

                    // Left empty, so a cancel event leaves this activity open.
                    @Override
                    public void cancel() {
                    }
                });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_diaglog;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to 0 when the extra is absent, which sends control to showConfirmDialog.
            int type = intent.getIntExtra(EXTRA_DIALOG_TYPE, 0);
            if (type == TYPE_EXIT) {
                showExitDialog();
            } else {
                showConfirmDialog(type);
            }

        }
    }

    @Override
    protected void setStatusBar(int layout, boolean statusBarPlaceHolderEnabled,
                                boolean isStatusBarBlackFont) {
        // Ignores the caller's font flag and always passes false.
        super.setStatusBar(layout, statusBarPlaceHolderEnabled, false);
    }
}
