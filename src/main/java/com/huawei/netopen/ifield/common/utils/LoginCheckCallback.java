/*
 * Receives the result of the remote login-status check. Before acting on it, the callback fetches
 * cloud features, and the result is carried on through LoginResultCallback. If the status check
 * itself fails, it logs the error, opens the remote login page and finishes the calling activity.
 */
package com.huawei.netopen.ifield.common.utils;

import android.app.Activity;

import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;

import unnamed.Logger;

class LoginCheckCallback implements Callback<IsLoginedResult> {
    final Activity activity;

    final String sessionKey;

    LoginCheckCallback(Activity activity, String sessionKey) {
        this.activity = activity;
        this.sessionKey = sessionKey;
    }

    @Override
    public void handle(final IsLoginedResult response) {
        // The login decision waits until the feature fetch ends, whether that fetch succeeds or
        // fails.
        CloudFeatureSync.fetchCloudFeatures(new LoginResultCallback(this, response));
    }

    @Override
    public void exception(final ActionException e) {
        Logger.error(LoginManager.LOG_TAG, "isLogined:", e);
        LoginManager.openLoginPageByType(activity, LoginType.REMOTE_LOGIN);
        activity.finish();

    }

}
