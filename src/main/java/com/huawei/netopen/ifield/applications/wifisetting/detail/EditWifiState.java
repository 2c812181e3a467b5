/*
 * Editable state reached from creation. It hands password checks to the activity's
 * actionController and, once the user accepts the notice dialog, creates the network from the
 * form's data.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.DialogHelper;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

class EditWifiState extends EditableWifiState {

    EditWifiState(WifiDetailActivity activity) {

        super(activity);
    }

    @Override
    boolean validatePassword(String password) {
        return activity.actionController.validatePassword(password);
    }

    @Override
    public void onConfirm() {
        if (!activity.actionController.validateAndSave()) {
            return;
        }

        StringBuilder wifiSettingTipBuilder = new StringBuilder();
        // Unlike ChangeWifiState, the weak-password warning appears for any non-open network,
        // whether or not the password field was edited.
        if (activity.wifiInfo.getEncrypt() != EncryptMode.OPEN && isPasswordInvalid()) { //非开放模式且为弱密码时
            wifiSettingTipBuilder.append(activity.getString(R.string.checked_pw_complex)).append("\n\n");
        }
        wifiSettingTipBuilder.append(activity.getString(R.string.wifi_setting_tip));

        DialogHelper.showYesNoDialog(activity, activity.getString(R.string.notice), wifiSettingTipBuilder.toString(),
                new CommonDialog.ConfirmCallback() {
                    @Override
                    public void confirm() {
                        // createWifi receives wifiInfo itself, whereas the modify path in
                        // ChangeWifiState passes a copy made by copyWifiInfo.
                        activity.viewModel.createWifi(activity.wifiInfo);
                    }
                });
    }
}
