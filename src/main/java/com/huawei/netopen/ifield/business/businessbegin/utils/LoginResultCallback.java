package com.huawei.netopen.ifield.business.businessbegin.utils;

import com.huawei.netopen.ifield.common.utils.CallbackTypes;

/**
 * 登录结果的回调Callback
 */
class LoginResultCallback extends CallbackTypes.EmptyCallback<Boolean> {
    final WifiLoginSearchListener listener;

    final boolean onlyPwd;

    LoginResultCallback(WifiLoginSearchListener listener, boolean onlyPwd) {
        this.listener = listener;
        this.onlyPwd = onlyPwd;
    }

    @Override
    public void handle(Boolean isSuc) {
        // WiFi本地登录账号密码错误，跳转到账号密码输入页面
        if (!isSuc) {
            // A false result opens the credential page before the result is forwarded. A true
            // result never reaches here, since loginGateway only calls back on failure.
            listener.timer.helper.startLocalLogin(listener.timer.activity, onlyPwd);
        }
        listener.timer.callback.handle(isSuc);
    }
}
