/*
 * Logs in with a test account before each test and closes the session afterwards, then runs two
 * queries with the same app descriptor: whether an update is forced, and which version is the
 * latest. Each SDK call is wrapped in CloudSession.call, and value() hands the callback's result
 * to the test for its assertions.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.system.pojo.LatestAppVersionInfo;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.IsNeedForceUpdateResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import unnamed.ServiceManager;

/**
 * The app asks whether it must update and which version is the latest, as the home page's
 * update check does.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppVersionTest {
    private CloudSession cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudSession();
        // Every test body needs a logged-in session, so the login finishes here before any test
        // runs.
        cloud.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void stop() {
        // Closing the session opened in start() means each test begins on a fresh CloudSession.
        cloud.close();
    }

    @Test
    public void latestVersionAndNoForcedUpdate() {
        IsNeedForceUpdateParam appInfo = new IsNeedForceUpdateParam();
        appInfo.setPhoneType("android");
        appInfo.setAppId("ifield");

        // The force-update check goes through ServiceManager.getInstance(), while the version
        // lookup below goes through the system service; both read the same appInfo, so they
        // describe the same phone type and app id.
        IsNeedForceUpdateResult force = CloudSession.<IsNeedForceUpdateResult>call(
                callback -> ServiceManager.getInstance().isNeedAppForceUpdate(appInfo, callback)).value();
        LatestAppVersionInfo latest = CloudSession.<LatestAppVersionInfo>call(
                callback -> ServiceManager.getSystemService().getLatestAppVersion(appInfo, callback)).value();

        assertFalse(force.isNeedForceUpdate());
        // The version name and the numeric code are both compared as text: "3.4.1" and "341".
        assertEquals("3.4.1", latest.getAppVersionName());
        assertEquals("341", latest.getAppVersionCode());
    }
}
