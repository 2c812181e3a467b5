/*
 * Handles search outcomes for startWifiLocalLogin, reaching the helper and the activity through
 * the timer it was built with.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import com.huawei.netopen.ifield.business.businessbegin.activities.WebClientActivity;
import com.huawei.netopen.ifield.common.utils.ActivityNavigator;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;

import unnamed.Logger;

/**
 * 本地搜索监听
 */
class LocalSearchListener implements CallbackTypes.StateListener {
    final LocalLoginSearchTimer timer;

    LocalSearchListener(LocalLoginSearchTimer timer) {
        this.timer = timer;
    }

    @Override
    public void onStart() {
        // Both paths cancel the timer first, so no further tick or onFinish toast follows, and
        // then hide loading.
        timer.helper.cancelTimer();
        timer.activity.dismissLoadingOnUiThread();
        ActivityNavigator.startActivity(timer.activity, WebClientActivity.class);
    }

    @Override
    public void onResult(boolean isOnlyPwd) {
        Logger.warn(LocalLoginHelper.TAG, "startWiFiLocalLogin searchGateway fail");
        timer.helper.cancelTimer();
        timer.activity.dismissLoadingOnUiThread();
        // Opens the local login page, passing whether only a password is needed.
        timer.helper.startLocalLogin(timer.activity, isOnlyPwd);
    }
}
