/*
 * Tests password changes. One test changes an account's password with modifyPasswordWithoutLogin,
 * then logs in with the new password and is refused with the old one. The other logs in and calls
 * modifyPassword with a wrong old password, expecting the name-or-password error and an unchanged
 * login. Setup only creates the session without logging in, so each test chooses whether to log in
 * and as which account.
 */
package com.huawei.netopen.mobile.sdk.impl.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.ModifyPasswordResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import unnamed.ServiceManager;

/**
 * An expired password (login error 1018) is changed without a session, and the new password
 * then logs in while the old one no longer does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ModifyPasswordTest {
    private CloudSession cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudSession();
    }

    @After
    public void stop() {
        cloud.close();
    }

    @Test
    public void expiredPasswordIsChangedWithoutLogin() {
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setAccount("expired");
        param.setOldPassword("Old@2023pass");
        param.setPassword("New@2025pass");

        // No login comes before this call, so the change has to succeed on the account name and
        // old password alone.
        assertTrue(CloudSession.<ModifyPasswordResult>call(callback -> ServiceManager.getInstance().modifyPasswordWithoutLogin(param, callback)).value()
                .isSuccess());

        // value() takes the successful login; the refused login with the old password is then read
        // through .error, which carries its code.
        cloud.login("expired", "New@2025pass").value();
        assertEquals("aaa.pwd.or.name.err", cloud.login("expired", "Old@2023pass").error.getErrorCode());
    }

    @Test
    public void wrongOldPasswordChangesNothing() {
        cloud.login("engineer", "Eng@2024pass").value();
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setAccount("engineer");
        param.setOldPassword("Wrong@2024pass");
        param.setPassword("New@2025pass");

        // A wrong old password must be rejected with the same code a failed login gives.
        assertEquals("aaa.pwd.or.name.err",
                CloudSession.<ModifyPasswordResult>call(callback -> ServiceManager.getInstance().modifyPassword(param, callback)).error.getErrorCode());
        // Logging in again with the original password shows the rejected call left it in place.
        cloud.login("engineer", "Eng@2024pass").value();
    }
}
