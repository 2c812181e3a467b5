/*
 * Carries the activity, session key and login-status result from LoginCheckCallback through the
 * cloud feature fetch. It calls LoginManager.handleLoginResult on both success and failure, so a
 * failed fetch never blocks the login decision, and it ignores the fetched feature map.
 */
package com.huawei.netopen.ifield.common.utils;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsLoginedResult;

import java.util.Map;

class LoginResultCallback implements Callback<Map<String, String>> {
    final LoginCheckCallback outer;

    final IsLoginedResult result;

    LoginResultCallback(LoginCheckCallback outer, IsLoginedResult result) {
        this.outer = outer;
        this.result = result;
    }

    @Override
    public void handle(final Map<String, String> response) {
        LoginManager.handleLoginResult(outer.activity, outer.sessionKey, result);
    }

    @Override
    public void exception(final ActionException e) {
        LoginManager.handleLoginResult(outer.activity, outer.sessionKey, result);
    }

}
