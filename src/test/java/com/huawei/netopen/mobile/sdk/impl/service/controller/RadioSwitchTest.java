/*
 * Turns the 5G radio off through the Wi-Fi controller service, then reads the hardware switches of
 * all bands through the base controller service. Both calls use the same logged-in CloudSession,
 * and the test checks that 5G is off while 2.4G stays on. The session is opened before each test
 * and closed after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;


/**
 * The frequency switch screen turns the 5G radio off; the radio switches read back for all bands
 * then show 5G off and 2.4G still on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RadioSwitchTest {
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
    public void fiveGigTurnedOffReadsBackOffBesideTwoGig() throws Exception {
        Result<SetWiFiRadioSwtichResult> set = new Result<>();
        CloudSession.service(IWiFiControllerService.class).setWifiHardwareSwitch(GATEWAY, "5G", false, set);
        assertTrue(set.await().value.isSuccess());

        GetWlanHardwareSwitchParam param = new GetWlanHardwareSwitchParam();
        // RadioType.ALL asks for every band in one read, so both bands can be checked from a
        // single list.
        param.setRadioType(RadioType.ALL);
        Result<List<WlanHardwareSwitchInfo>> read = new Result<>();
        CloudSession.service(IBaseControllerService.class).getWlanHardwareSwitch(GATEWAY, param, read);
        // Each band's switch is put into an EnumMap keyed by radio type. A repeated type
        // overwrites the earlier entry, and a band missing from the list maps to null, which fails
        // its assertion.
        Map<RadioType, Boolean> enabled = new EnumMap<>(RadioType.class);
        for (WlanHardwareSwitchInfo info : read.await().value) {
            enabled.put(info.getRadioType(), info.isEnable());
        }
        // assertEquals with a boolean literal boxes it to Boolean, so the map's Boolean is
        // compared by equals.
        assertEquals(false, enabled.get(RadioType.G5));
        assertEquals(true, enabled.get(RadioType.G2P4));
    }
}
