/*
 * Checks the LED and reboot calls of the base controller service on a logged-in CloudSession. The
 * LED set to OFF reads back OFF, and the gateway's running time is 86400 before a reboot and 0
 * after it. A new session logs in before each test and is closed after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * The ONT screen turns the gateway's LED off, which reads back off, and reboots the gateway, whose
 * running time then starts again from zero.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OntManageTest {
    private static final String GATEWAY = "00E0FC112233";

    private CloudSession session;

    @Before
    public void logIn() throws Exception {
        session = new CloudSession();
        session.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void logOut() {
        session.close();
    }

    @Test
    public void ledOffReadsBackAndRebootRestartsTheRunningTime() throws Exception {
        IBaseControllerService service = CloudSession.service(IBaseControllerService.class);
        LedInfo off = new LedInfo();
        off.setLedStatus(LedStatus.OFF);
        Result<SetLedStatusResult> set = new Result<>();
        service.setLedStatus(GATEWAY, off, set);
        // await waits for the set callback, so the read that follows runs only after the write and
        // must see the written status.
        assertTrue(set.await().value.isSuccess());
        Result<LedInfo> led = new Result<>();
        service.getLedStatus(GATEWAY, led);
        assertEquals(LedStatus.OFF, led.await().value.getLedStatus());

        Result<GatewayTimeDurationInfo> before = new Result<>();
        service.getGatewayTimeDuration(GATEWAY, before);
        // The running time is read before the reboot, so the later drop to zero shows that the
        // reboot reset it rather than it being zero all along.
        assertEquals(86400, before.await().value.getSysDuration());
        Result<RebootResult> reboot = new Result<>();
        service.reboot(GATEWAY, reboot);
        assertTrue(reboot.await().value.isSuccess());
        Result<GatewayTimeDurationInfo> after = new Result<>();
        service.getGatewayTimeDuration(GATEWAY, after);
        // This read runs only after the reboot callback has completed, so the reset is visible to
        // this query.
        assertEquals(0, after.await().value.getSysDuration());
    }
}
