/*
 * Tests the blacklist delegate against a CapturingService that records the command sent and lets
 * the test supply the gateway's reply, so no network is involved. Unblocking sends
 * SET_ATTACH_DEVICE_RIGHT with InternetAccess ON for the device's MAC to the given gateway.
 * Querying sends GET_ATTACH_DEVICE_BLACKLIST and builds one list from the BlackList entries
 * followed by the MACList string. An empty gateway id fails with -5 and sends nothing.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.BlackListWrapper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.BlackCauseType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Unblocking a device (connected devices, blacklist tab) sends the gateway command that gives the
 * device its Internet access back, and the blacklist the tab shows is read from the gateway's reply.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlackListTest {
    private static final String GATEWAY = "00E0FC112233";

    /**
     * JUnit makes a new test instance per test, so each test starts with a fresh service whose
     * sent is null.
     */
    private final CapturingService service = new CapturingService();

    /**
     * The wrapper is built on the service's cmdWrapper, so every command the delegate sends lands
     * in the capturing service.
     */
    private final BlackListControllerDelegate delegate =
        new BlackListControllerDelegate(new BlackListWrapper(service.cmdWrapper));

    @Test
    public void unblockingGivesTheDeviceItsInternetAccessBack() {
        LanDevice device = new LanDevice();
        device.setMac("AABBCCDDEEFF");
        CapturingService.Result<DeleteLanDeviceFromBlackListResult> result = new CapturingService.Result<>();

        delegate.deleteLanDeviceFromBlackList(GATEWAY, device, result, service);

        JSONObject command = service.sentCommand();
        assertEquals("SET_ATTACH_DEVICE_RIGHT", command.getString("CmdType"));
        assertEquals("AABBCCDDEEFF", command.getString("MAC"));
        assertEquals("ON", command.getString("InternetAccess"));
        assertEquals(GATEWAY, service.sent.getDeviceId());
        // Status "0" is treated as success; reply fills the result at once, so no waiting is
        // needed.
        service.reply("{\"Status\":\"0\"}");
        assertTrue(result.value.isSuccess());
    }

    @Test
    public void blacklistJoinsTheDeviceEntriesAndTheBareMacList() {
        CapturingService.Result<List<LanDevice>> result = new CapturingService.Result<>();

        delegate.queryLanDeviceBlackList(GATEWAY, result, service);
        assertEquals("GET_ATTACH_DEVICE_BLACKLIST", service.sentCommand().getString("CmdType"));
        // One BlackList entry gives the first item. MACList is split on "/" into B1B2B3B4B5B6:x
        // and C1C2C3C4C5C6, and the part after the colon is dropped, which gives items two and
        // three, three in all.
        service.reply("{\"Status\":\"0\",\"BlackList\":[{\"DeviceName\":\"tablet\",\"MAC\":\"A1A2A3A4A5A6\","
            + "\"StaBlackListCause\":\"1\"}],\"MACList\":\"B1B2B3B4B5B6:x/C1C2C3C4C5C6\"}");

        assertEquals(3, result.value.size());
        assertEquals("tablet", result.value.get(0).getName());
        // The cause "1" from the entry comes back as PARENTCONTROL.
        assertEquals(BlackCauseType.PARENTCONTROL, result.value.get(0).getBlackCause());
        assertEquals("B1B2B3B4B5B6", result.value.get(1).getMac());
        assertEquals("C1C2C3C4C5C6", result.value.get(2).getMac());
    }

    @Test
    public void noGatewayIsRejectedWithoutSendingAnything() {
        CapturingService.Result<List<LanDevice>> result = new CapturingService.Result<>();

        delegate.queryLanDeviceBlackList("", result, service);

        // The empty gateway is rejected before anything is sent, so sent stays null.
        assertEquals("-5", result.error.getErrorCode());
        assertNull(service.sent);
    }
}
