/*
 * Handles editing an existing Wi-Fi network. Password rules depend on whether the saved network
 * was open. Confirming validates the form, then either saves at once or first asks the user in a
 * dialog.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.utils.WifiModeUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

class ChangeWifiState extends EditableWifiState {
    ChangeWifiState(WifiDetailActivity activity) {
        super(activity);
    }

    @Override
    boolean validatePassword(String password) {
        // A password is required only when the original network was open and the edited one is
        // not; in other cases an empty password passes this check.
        if (activity.originalInfo.getEncrypt() == EncryptMode.OPEN &&
                activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && TextUtils.isEmpty(password)) { //开放->其他：密码必填
            ToastUtils.showToastResId(activity, R.string.enter_wifi_password);
            return false;
        } else if (!TextUtils.isEmpty(password)) { //其他: 密码长度校验，输入即校验
            // The length counts Java chars, so 8 to 64 passes: a 7-char password is rejected and
            // an 8-char one accepted.
            if (password.length() < 8 || password.length() > 64) {
                ToastUtils.showToastResId(activity, R.string.netwokvisitor_psd_rule);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onConfirm() {
        if (!activity.actionController.validateAndSave()) {
            return;
        }

        // When the binder reports no significant change, the save goes through without a
        // confirmation dialog, passing the result of copyWifiInfo rather than wifiInfo itself.
        if (!activity.dataBinder.hasSignificantChanges()) {
            activity.viewModel.modifyWifi(WifiModeUtils.copyWifiInfo(activity.wifiInfo));
            return;
        }

        StringBuilder wifiSettingTipBuilder = new StringBuilder();
        // The weak-password warning is added only when the password was changed, and a blank line
        // separates it from the standard tip.
        if (activity.dataBinder.passwordChanged() && isPasswordInvalid()) { //当修改了密码且为弱密码时
            wifiSettingTipBuilder.append(activity.getString(R.string.checked_pw_complex)).append("\n\n");
        }
        wifiSettingTipBuilder.append(activity.getString(R.string.wifi_setting_tip));
        DialogHelper.showYesNoDialog(activity, activity.getString(R.string.notice), wifiSettingTipBuilder.toString(), new CommonDialog.ConfirmCallback() {
            @Override
            public void confirm() {
                activity.viewModel.modifyWifi(WifiModeUtils.copyWifiInfo(activity.wifiInfo));
            }
        });
    }
}
