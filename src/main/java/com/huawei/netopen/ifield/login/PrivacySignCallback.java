package com.huawei.netopen.ifield.login;

import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.ifield.common.utils.VersionCompareUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.PrivacyVersionInfo;

import unnamed.PrivacyUtils;
import unnamed.LogUtils;
import unnamed.PreferenceUtils;

/**
 * Callback that chains privacy signing after querying whether a privacy statement
 * version has already been signed.
 *
 * Handles three cases:
 * <ol>
 *   <li>Nothing signed yet — show the privacy dialog so the user can accept.</li>
 *   <li>A "need sign" preference is set — sign silently and clear the flag.</li>
 *   <li>Version compare — show the dialog if the signed version differs from the local one.</li>
 * </ol>
 */
class PrivacySignCallback implements Callback<PrivacyVersionInfo> {

    /** The outer callback to notify after signing. */
    final PrivacyQueryCallback outer;

    PrivacySignCallback(final PrivacyQueryCallback outer) {
        this.outer = outer;
    }

    @Override
    public void handle(final PrivacyVersionInfo privacy) {
        // Nothing signed yet: the user must accept before the login continues.
        if (StringUtils.isBlank(privacy.getSignedVersion())) {
            outer.activity.showPrivacyDialog(privacy, outer.callback);
            return;
        }
        // A pending sign request takes priority over the version check. The flag is cleared once
        // signing starts, whatever its result.
        if (PreferenceUtils.isFlagSet("need_sign_privacy")) {
            outer.activity.signPrivacyStatement(privacy, outer.callback);
            PreferenceUtils.putBoolean("need_sign_privacy", false);
        } else if (VersionCompareUtils.compareVersionStrings(privacy.getSignedVersion(),
                PrivacyUtils.readPrivacyVersion()) == 0) {
            // Equal versions continue without any dialog.
            outer.callback.handle(true);
        } else {
            // A version change revokes the stored agreement until the dialog is accepted.
            PreferenceUtils.putBoolean(LoginRemoteActivity.KEY_AGREE_PRIVACY, false);
            outer.activity.showPrivacyDialog(privacy, outer.callback);
        }
    }

    @Override
    public void exception(final ActionException exception) {
        LogUtils.error(LoginRemoteActivity.TAG, "queryOMSignedPrivateStatementVersion failed",
                exception);
        // A failed query still lets the login continue.
        outer.callback.handle(true);
    }
}
