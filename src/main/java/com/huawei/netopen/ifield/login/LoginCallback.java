package com.huawei.netopen.ifield.login;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import unnamed.LogUtils;
import unnamed.ServiceManager;
import unnamed.PreferenceUtils;

/**
 * Callback for the async login-by-password / gesture API call.
 *
 * When the server responds successfully, the callback queries the privacy status
 * ({@link LoginRemoteActivity#queryPrivacyStatus}) before finally delegating to
 * {@link LoginRemoteActivity#onLoginSuccess}. On exception it retries while a server
 * switch is in progress, clears the password, resets the gesture view and lets the
 * activity render the appropriate error.
 */
class LoginCallback implements Callback<LoginInfo> {

    /** The enclosing activity. */
    final LoginRemoteActivity activity;

    /** Account username. */
    final String account;

    /** Whether the login attempt is gesture-based. */
    final boolean gestureLogin;

    /** The original login parameters (used for retry). */
    final LoginParam loginParam;

    LoginCallback(final LoginRemoteActivity activity, final String account,
                  final boolean gestureLogin, final LoginParam loginParam) {
        this.activity = activity;
        this.account = account;
        this.gestureLogin = gestureLogin;
        this.loginParam = loginParam;
    }

    /** Reset the gesture lock pattern to allow re-entry. */
    private void resetGestureLock() {
        activity.gestureLockLayout.resetGesture();
    }

    @Override
    public void handle(final LoginInfo info) {
        // A successful login always passes through the privacy check before onLoginSuccess.
        activity.queryPrivacyStatus(new LoginResultCallback(this, info));
    }

    @Override
    public void exception(final ActionException exception) {
        LogUtils.debug(LoginRemoteActivity.TAG, exception.toString());
        // Any failure revokes both privileges saved by saveBlackPrivilege.
        PreferenceUtils.putBooleanToFile("common", "rebootDevice", false);
        PreferenceUtils.putBooleanToFile("common", "wifiSetting", false);
        // A certificate error neither retries nor clears the password, so the activity can repeat
        // the login once the certificate is accepted.
        if (!"Untrusted Certificates".equals(exception.getErrorCode())) {
            if (activity.serverSwitching) {
                // The counter lives on the activity; onLoginError resets it when a switch fails.
                activity.retryCount++;
                // At most three attempts while switching servers
                if (activity.retryCount < 3) {
                    ServiceManager.getUserService().login(loginParam, this);
                    return;
                }
            }
            // Reached only when no retry was sent.
            activity.pwdInput.setText("");
        }
        if (gestureLogin) {
            // The pattern is reset 500 ms later, after the error is shown.
            activity.uiHandler.postDelayed(this::resetGestureLock, 500L);
        }
        activity.onLoginError(exception, account, gestureLogin);
    }
}
