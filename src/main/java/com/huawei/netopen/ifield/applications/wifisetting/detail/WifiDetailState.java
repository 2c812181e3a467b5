/*
 * Common base for the detail screen's states. It holds the activity they update and a shared
 * weak-password check used by the confirm flows.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.utils.PasswordValidator;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;

import java.util.Arrays;

abstract class WifiDetailState {
    WifiDetailActivity activity;

    WifiDetailState(WifiDetailActivity activity) {
        this.activity = activity;
    }

    abstract void showActions();

    abstract void onConfirm();

    abstract void closePage();

    abstract boolean validatePassword(String password);

    /**
     * A stored password counts as weak when it matches the SSID or PasswordValidator rejects it.
     * An empty password becomes null before the check, and the char array from toCharArray is
     * cleared afterwards.
     */
    final boolean isPasswordInvalid() {
        String ssid = activity.wifiInfo.getSsid();
        char[] password =
                TextUtils.isEmpty(activity.wifiInfo.getPassword()) ? null : activity.wifiInfo.getPassword().toCharArray();
        boolean invalid = Arrays.equals(password, ssid.toCharArray()) || !PasswordValidator.isAllowedPassword(password);
        CharArrayUtils.clearChars(password);
        return invalid;
    }
}
