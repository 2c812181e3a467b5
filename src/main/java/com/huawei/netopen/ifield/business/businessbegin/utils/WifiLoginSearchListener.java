/*
 * Handles search outcomes for scanWifiLocalLogin through the GatewayLoginTimer it was built with,
 * which supplies the helper, the activity, the gateway model and the callback.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import com.huawei.netopen.ifield.business.businessbegin.activities.WebClientActivity;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;

import unnamed.Logger;

/**
 * Wifi进入登录外层的监听
 */
class WifiLoginSearchListener implements CallbackTypes.StateListener {

    final GatewayLoginTimer timer;

    WifiLoginSearchListener(GatewayLoginTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onStart() {
        // Cancelling the timer here keeps its onFinish from reporting a timeout.
        timer.helper.cancelTimer();
        timer.activity.dismissLoadingOnUiThread();
        ActivityNavigator.startActivity(timer.activity, WebClientActivity.class);
    }

    @Override
    public void onResult(final boolean isOnlyPwdAuth) {
        Logger.warn(LocalLoginHelper.TAG, "scanWiFiLocalLogin searchGateway fail");
        timer.helper.cancelTimer();

        char[] password;
        // A missing admin password becomes an empty array. loginGateway zeroes whichever array it
        // gets.
        if (timer.model.getAdminPassword() == null) {
            password = new char[0];
        } else {
            password = timer.model.getAdminPassword().toCharArray();
        }

        // Loading is not hidden here; loginGateway hides it when the login answers.
        // LoginResultCallback receives failures and opens the credential page.
        timer.helper.loginGateway(timer.activity, timer.model.getAdminAccount(), password,
            new LoginResultCallback(this, isOnlyPwdAuth));
    }
}
