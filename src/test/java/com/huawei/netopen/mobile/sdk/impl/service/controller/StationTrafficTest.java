package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.StandInSession;
import com.huawei.netopen.mobile.sdk.StandInSession.Result;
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

import standin.StandInServer;

/**
 * The station detail screen polls the traffic of one station: the gateway's traffic list comes back
 * keyed by that station's MAC with its current up and down rates.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StationTrafficTest {
    private static final String GATEWAY = "00E0FC112233";

    private static final String STATION = "5C1A2B3C4D5E";

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 0, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void trafficOfTheStationIsKeyedByItsMac() throws Exception {
        StandInSession.login(server.cloudPort());
        Result<Map<String, LanDeviceTraffic>> traffic = new Result<>();
        StandInSession.service(ILanDeviceControllerService.class)
            .getDeviceTraffic(GATEWAY, Collections.singletonList(STATION), traffic);
        assertEquals(Collections.singleton(STATION), traffic.await().value.keySet());
        assertEquals(120, traffic.value.get(STATION).getUpSpeed());
        assertEquals(800, traffic.value.get(STATION).getDownSpeed());
    }
}
