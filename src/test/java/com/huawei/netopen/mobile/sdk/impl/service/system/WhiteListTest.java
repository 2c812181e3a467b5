/*
 * Checks that a gateway identified by MAC and serial number is missing from the whitelist, adds
 * it, finds it again by MAC alone, and gets an error code when it is added a second time. Every
 * step waits for its SDK callback through CloudSession.call, so the steps run strictly in order.
 * The absence check must come before the add for the first assertion to hold, and the duplicate
 * add must come last.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.HomegatewayWhiteListInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import unnamed.ServiceManager;
/**
 * A scanned gateway is added to the whitelist, found there afterwards, and cannot be added a
 * second time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WhiteListTest {
    private CloudSession cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudSession();
        cloud.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void stop() {
        cloud.close();
    }

    @Test
    public void scannedGatewayJoinsTheWhiteListOnce() {
        HomegatewayWhiteListInfo info = new HomegatewayWhiteListInfo();
        info.setMac("00E0FC445566");
        info.setSn("4849127C5DDCADA3");
        // Before the add, the lookup with both MAC and serial must report false; data that already
        // holds this gateway makes the test fail here.
        assertFalse(CloudSession.<Boolean>call(callback -> ServiceManager.getInstance().checkGatewayExistInWhiteListWithSnMac(
                "00E0FC445566", "4849127C5DDCADA3", callback)).value());

        CloudSession.<AddHomegatewayWhiteListResult>call(callback -> ServiceManager.getInstance().addHomegatewayWhiteList(info, callback)).value();

        // The serial is passed as null, so this lookup matches the entry by MAC alone.
        assertTrue(CloudSession.<Boolean>call(callback -> ServiceManager.getInstance().checkGatewayExistInWhiteListWithSnMac(
                "00E0FC445566", null, callback)).value());
        // The second add of the same info reads .error instead of value(), because this call is
        // expected to fail with the duplicate-MAC code.
        assertEquals("LHWhiteListService.mac.exist", CloudSession.<AddHomegatewayWhiteListResult>call(
                callback -> ServiceManager.getInstance().addHomegatewayWhiteList(info, callback)).error.getErrorCode());
    }
}
