package com.huawei.netopen.mobile.sdk.impl.service.user;

import static org.junit.Assert.assertEquals;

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
 * J5: a password change with a wrong old password is refused with the code the screen shows, and
 * the password stays as it was.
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
    public void wrongOldPasswordChangesNothing() {
        cloud.login("engineer", "Eng@2024pass").value();
        ModifyPasswordParam param = new ModifyPasswordParam();
        param.setAccount("engineer");
        param.setOldPassword("Wrong@2024pass");
        param.setPassword("New@2025pass");

        assertEquals("aaa.pwd.or.name.err",
                CloudSession.<ModifyPasswordResult>call(callback -> ServiceManager.getInstance().modifyPassword(param, callback)).error.getErrorCode());
        cloud.login("engineer", "Eng@2024pass").value();
    }
}
