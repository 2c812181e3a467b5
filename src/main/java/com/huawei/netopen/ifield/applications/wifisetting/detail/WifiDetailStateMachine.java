/*
 * Switches the Wi-Fi detail screen between view, change, create and edit states, and validates the
 * form before saving. Requests to show actions, confirm or close go to whichever state is current.
 * toggleMode enters an editable state when the binder reports changes and leaves it otherwise.
 * previousState keeps the state swapped out, so going back and forth reuses the same two objects.
 * validateAndSave writes the SSID and password into activity.wifiInfo, then checks the VLAN when
 * that feature is on.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;

import java.nio.charset.StandardCharsets;

import unnamed.FeatureConfig;

/**
 * state machine of {@link WifiDetailActivity}
 */
class WifiDetailStateMachine {
    private final WifiDetailActivity activity;
    /**
     * The state swapped out by the last enter or exit; null until the first switch into an
     * editable state.
     */
    private WifiDetailState previousState;
    private WifiDetailState currentState;

    WifiDetailStateMachine(WifiDetailActivity activity, boolean newCreate, boolean middleWifi) {
        this.activity = activity;
        // Only CreateWifiState or ViewWifiState can be the starting state; editable states are
        // made later by enterEditState.
        currentState = newCreate ? new CreateWifiState(activity) : new ViewWifiState(activity);
    }

    private boolean validateSsid() {
        String ssid = activity.ssidEdit.getInputText();
        if (TextUtils.isEmpty(ssid)) {
            ToastUtils.showToastResId(activity, R.string.please_input_wifi_name);
            return false;
        }

        // The limit is on UTF-8 bytes, not characters: ten Chinese characters take 30 bytes and
        // pass, while eleven take 33 and fail.
        int length = ssid.getBytes(StandardCharsets.UTF_8).length;
        if (length < 1 || length > 32) { // SSID字节数必须为1-32字节
            ToastUtils.showToastResId(activity, R.string.wifi_setting_ssid_tip);
            return false;
        }
        // wifiInfo is updated only after the SSID passes both checks.
        activity.wifiInfo.setSsid(ssid);
        return true;
    }

    boolean validatePassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToastResId(activity, R.string.enter_wifi_password);
            return false;
        }

        if (password.length() < 8 || password.length() > 64) { // 校验密码长度
            ToastUtils.showToastResId(activity, R.string.netwokvisitor_psd_rule);
            return false;
        }
        return true;
    }

    /**
     * For an open network the field is not read and the password is set to null. Otherwise the
     * current state's rule decides, and an accepted empty input is stored as null.
     */
    boolean savePassword() {
        String password = null;
        if (activity.wifiInfo.getEncrypt() != EncryptMode.OPEN) {
            password = activity.passwordEdit.getInputText();
            if (!currentState.validatePassword(password)) {
                return false;
            }
            if (TextUtils.isEmpty(password)) {
                password = null;
            }
        }

        activity.wifiInfo.setPassword(password);
        return true;
    }

    void toggleMode() {
        // With changes present the screen moves to an editable state; once they are undone it
        // returns to the read-only one.
        if (activity.dataBinder.hasChanges()) {
            enterEditState();
            return;
        }
        exitEditState();
    }

    boolean validateAndSave() {
        if (!validateSsid()) {
            return false;
        }
        if (!savePassword()) {
            return false;
        }

        // With the VLAN feature off, the VLAN check is skipped. The SSID and password are already
        // written before validateVlan runs.
        return !FeatureConfig.getInstance().isVlanEnabled() || activity.validateVlan();
    }

    void requestClose() {
        currentState.closePage();
    }

    void requestShowActions() {
        currentState.showActions();
    }

    void requestConfirm() {
        currentState.onConfirm();
    }

    void enterEditState() {
        if (currentState instanceof EditableWifiState) {
            return;
        }

        // Swaps current and previous. If an editable state was built earlier, it is restored;
        // otherwise one is made once, ChangeWifiState from view and EditWifiState from create.
        WifiDetailState state = previousState;
        previousState = currentState;
        if (state != null) {
            currentState = state;
            state.showActions();
            return;
        }

        if (currentState instanceof ViewWifiState) {
            currentState = new ChangeWifiState(activity);
        } else if (currentState instanceof CreateWifiState) {
            currentState = new EditWifiState(activity);
        } else {
            return;
        }
        currentState.showActions();
    }

    void exitEditState() {
        if (currentState instanceof ReadOnlyWifiState) {
            return;
        }

        // There is nothing to return to until enterEditState has stored a state here.
        if (previousState == null) {
            return;
        }

        WifiDetailState state = currentState;
        currentState = previousState;
        previousState = state;
        currentState.showActions();
    }
}
