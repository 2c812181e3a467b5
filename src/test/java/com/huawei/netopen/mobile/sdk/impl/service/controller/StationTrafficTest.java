/*
 * Asks the LAN device controller service of a logged-in CloudSession for the traffic of one
 * station and checks the map it returns. The session is opened before each test and closed after
 * it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;


/**
 * The station detail screen polls the traffic of one station: the gateway's traffic list comes back
 * keyed by that station's MAC with its current up and down rates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationTrafficTest {
    private static final String GATEWAY = "00E0FC112233";

    /**
     * This MAC is both the key sent in the request and the key expected in the returned map.
     */
    private static final String STATION = "5C1A2B3C4D5E";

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
    public void trafficOfTheStationIsKeyedByItsMac() throws Exception {
        Result<Map<String, LanDeviceTraffic>> traffic = new Result<>();
        // The request names only STATION, so the key set asserted next must hold exactly that MAC
        // and no other station.
        CloudSession.service(ILanDeviceControllerService.class)
            .getDeviceTraffic(GATEWAY, Collections.singletonList(STATION), traffic);
        assertEquals(Collections.singleton(STATION), traffic.await().value.keySet());
        // The up and down rates are compared with the exact values the session server reports for
        // this station; no unit conversion is asserted.
        assertEquals(120, traffic.value.get(STATION).getUpSpeed());
        assertEquals(800, traffic.value.get(STATION).getDownSpeed());
    }
}
