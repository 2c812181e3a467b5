package com.huawei.netopen.mobile.sdk.impl.service.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * J3: an engineer logs in to the cloud with account and password through the SDK; a wrong
 * password and an expired one are refused with the codes the login screen branches on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CloudLoginTest {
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
    public void accountAndPasswordLogIn() {
        LoginResult info = (LoginResult) cloud.login("expiring", "Exp@2024pass").value();

        assertEquals("5", info.getExpireDays());
        assertEquals("rebootDevice", info.getBlackPrivilege());
        assertFalse(info.isDefaultPassword());
    }

    @Test
    public void wrongOrExpiredPasswordIsRefused() {
        assertEquals("aaa.pwd.or.name.err", cloud.login("engineer", "Wrong@2024pass").error.getErrorCode());
        assertEquals("1018", cloud.login("expired", "Old@2023pass").error.getErrorCode());
    }
}
