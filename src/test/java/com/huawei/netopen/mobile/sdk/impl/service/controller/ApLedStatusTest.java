/*
 * After a cloud login, the test sets one AP's LED under a gateway to OFF through the AP controller
 * service. It then reads that AP's LED status back and expects OFF. The write is awaited before
 * the read, so the read sees the state the write left.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IApDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;


/**
 * The AP screen's LED switch: after a cloud login, the LED of an AP is turned off through the
 * gateway transmission and the status read back says OFF, as the gateway now holds it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApLedStatusTest {
    private static final String GATEWAY = "00E0FC112233";

    private static final String AP = "00E0FCA1B2C3";

    /**
     * A new session is made and logged in for each test, and closed afterwards so that no app or
     * SDK state carries over.
     */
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
    public void ledTurnedOffReadsBackOff() throws Exception {
        IApDeviceControllerService service = CloudSession.service(IApDeviceControllerService.class);
        ApLedInfo led = new ApLedInfo();
        led.setApMac(AP);
        led.setLedStatus(LedStatus.OFF);
        Result<BaseResult> set = new Result<>();
        service.setApLedStatus(GATEWAY, led, set);
        // Awaiting the set before the read keeps the order; without it the read could return the
        // LED state from before the change.
        assertTrue(set.await().value.isSuccess());

        Result<List<ApLedInfo>> read = new Result<>();
        // The list holds only this AP, so get(0) is its entry.
        service.getApLedStatus(GATEWAY, Collections.singletonList(AP), read);
        ApLedInfo back = read.await().value.get(0);
        assertEquals(AP, back.getApMac());
        assertEquals(LedStatus.OFF, back.getLedStatus());
    }
}
