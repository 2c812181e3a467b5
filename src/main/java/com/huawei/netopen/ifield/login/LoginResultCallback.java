package com.huawei.netopen.ifield.login;

import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginResult;

/**
 * Inner callback that fires once the async privacy-status query returns.
 *
 * Delegates back to {@link LoginRemoteActivity#onLoginSuccess} only when the
 * supplied boolean is {@code true}.
 */
class LoginResultCallback extends CallbackTypes.EmptyCallback<Boolean> {

    /** Enclosing callback that originated the login call. */
    final LoginCallback outer;

    /** Login info returned by the login call. */
    final LoginInfo info;

    LoginResultCallback(final LoginCallback outer, final LoginInfo info) {
        super();
        this.outer = outer;
        this.info = info;
    }

    @Override
    public void handle(final Boolean success) {
        // Only true continues the login. The info must be a LoginResult, or the cast fails.
        if (success) {
            outer.activity.onLoginSuccess((LoginResult) info, outer.account, outer.gestureLogin);
        }
    }
}
