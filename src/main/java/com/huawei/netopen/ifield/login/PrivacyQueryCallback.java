package com.huawei.netopen.ifield.login;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

import unnamed.LogUtils;
import unnamed.ServiceManager;

/**
 * Inner callback used during login to decide whether privacy signing is needed.
 *
 * After the cloud-feature query completes, if the server advertises {@code supportPrivacy},
 * the signed-statement version is queried via {@link PrivacySignCallback}.
 * Otherwise it immediately continues (outer {@code callback.handle(true)}).
 */
class PrivacyQueryCallback implements Callback<Map<String, String>> {

    /** The enclosing activity. */
    final LoginRemoteActivity activity;

    /** The continuation callback to invoke when done. */
    final Callback callback;

    PrivacyQueryCallback(final LoginRemoteActivity activity, final Callback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void handle(final Map<String, String> settings) {
        // Only the presence of the key matters, not its value. Without it, the login continues
        // with no privacy check.
        if (!settings.containsKey("supportPrivacy")) {
            callback.handle(true);
            return;
        }
        ServiceManager.getMaintenanceService().queryOMSignedPrivateStatementVersion(new PrivacySignCallback(this));
    }

    @Override
    public void exception(final ActionException exception) {
        // A failed feature query continues the login, the same as no privacy support.
        callback.handle(true);
        LogUtils.error(LoginRemoteActivity.TAG, "getCloudFeature failed", exception);
    }
}
