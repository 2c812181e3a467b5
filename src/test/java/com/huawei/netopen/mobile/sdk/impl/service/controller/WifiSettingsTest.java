/*
 * Drives the Wi-Fi expansion and WPS delegates directly against CapturingService. Each test
 * decodes the command a call sends and answers it with a hand-written JSON reply. JUnit makes a
 * new instance for each test method, so each test gets its own CapturingService and its own last
 * request.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WiFiExpansionWrapper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.WpsWrapper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsState;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The signal-strength screen sets and reads the gateway's transmit power by level name, and the AP
 * installation reads whether WPS runs on an SSID.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WifiSettingsTest {
    private static final String GATEWAY = "00E0FC112233";

    /**
     * The constructor reads the SDK's registered component, so it runs as each test instance is
     * created, before any test body.
     */
    private final CapturingService service = new CapturingService();

    @Test
    public void transmitPowerGoesOutAndComesBackByLevelName() {
        WiFiExpansionDelegate delegate = new WiFiExpansionDelegate(new WiFiExpansionWrapper(service.cmdWrapper));
        WifiTransmitPowerLevel level = new WifiTransmitPowerLevel();
        level.setPowerLevel(PowerLevel.STANDARD);

        // No reply is sent for the set, so its result callback never fires; only the outgoing
        // command is checked.
        delegate.setWifiTransmitPowerLevel(GATEWAY, level, new CapturingService.Result<SetWifiTransmitPowerLevelResult>(),
            service);
        JSONObject command = service.sentCommand();
        assertEquals("SET_WIFI_TRANSMITPOWER_LEVEL", command.getString("CmdType"));
        // Level names are mapped, not copied: PowerLevel.STANDARD goes out as Medium.
        assertEquals("Medium", command.getString("TransmitPowerLevel"));

        CapturingService.Result<WifiTransmitPowerLevel> read = new CapturingService.Result<>();
        delegate.queryWifiTransmitPowerLevel(GATEWAY, read, service);
        assertEquals("GET_WIFI_TRANSMITPOWER_LEVEL", service.sentCommand().getString("CmdType"));
        service.reply("{\"Status\":\"0\",\"TransmitPowerLevel\":\"Strong\"}");
        // The mapping back is also by name: a reply of Strong is read as PowerLevel.SUPERSTRONG.
        assertEquals(PowerLevel.SUPERSTRONG, read.value.getPowerLevel());
    }

    @Test
    public void wpsStatusIsAskedForOneSsidAndReadAsOnOrOff() {
        WpsControllerDelegate delegate = new WpsControllerDelegate(new WpsWrapper(service.cmdWrapper));
        CapturingService.Result<WifiWpsStateResult> result = new CapturingService.Result<>();

        delegate.queryWifiWpsStatus(GATEWAY, 5, result, service);
        JSONObject command = service.sentCommand();
        assertEquals("GET_WIFI_WPS_STATUS", command.getString("CmdType"));
        // The SSID index is passed as the int 5 but goes out in the command as the string 5.
        assertEquals("5", command.getString("SSIDIndex"));
        service.reply("{\"Status\":\"0\",\"WpsStatus\":\"ON\"}");

        // The WpsStatus string ON from the reply is read as WifiWpsState.ON.
        assertEquals(WifiWpsState.ON, result.value.getWpsStatus());
    }
}
