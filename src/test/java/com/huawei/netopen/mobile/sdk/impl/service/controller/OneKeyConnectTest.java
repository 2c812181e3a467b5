/*
 * Drives the one-key-connect delegate with no server behind it. Each call leaves its encoded
 * command on CapturingService, where the test decodes it, checks its CmdType and answers with a
 * hand-written JSON reply through that request's own listener. CapturingService keeps only the
 * latest request, so every reply must follow the call it answers. The entry sent in the add
 * command is reused, with a Status added, as the body of the poll reply.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.OKCDeviceHelper;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * Installing an AP by one-key-connect puts the found AP on the gateway's whitelist, then polls the
 * whitelist until the AP's status says it joined.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OneKeyConnectTest {
    private static final String GATEWAY = "00E0FC112233";

    private final CapturingService service = new CapturingService();

    private final OKCDeviceControllerDelegate delegate =
        new OKCDeviceControllerDelegate(new OKCDeviceHelper(service.cmdWrapper));

    @Test
    public void apPutOnTheWhitelistIsPolledUntilItJoined() {
        OKCWhiteInfo ap = new OKCWhiteInfo();
        ap.setMacAddr("00E0FCD4E5F6");
        ap.setType("AP");
        ap.setKind("WIFI");
        ap.setBind("5G");
        CapturingService.Result<OKCWhiteListResult> added = new CapturingService.Result<>();

        delegate.addOKCWhiteList(GATEWAY, Collections.singletonList(ap), added, service);
        JSONObject command = service.sentCommand();
        assertEquals("ADD_OKC_WHITE_LIST", command.getString("CmdType"));
        // The entry is kept from the add command so the poll reply can echo the exact fields the
        // delegate sent.
        JSONObject entry = command.getJSONArray("List").getJSONObject(0);
        service.reply("{\"Status\":\"0\"}");
        assertTrue(added.value.isSuccess());

        CapturingService.Result<List<OKCWhiteInfo>> whitelist = new CapturingService.Result<>();
        delegate.getOKCWhiteList(GATEWAY, whitelist, service);
        assertEquals("GET_OKC_WHITE_LIST", service.sentCommand().getString("CmdType"));
        entry.put("Status", "success");
        service.reply("{\"Status\":\"0\",\"List\":[" + entry + "]}");

        // The MAC and band come back from the echoed entry, so this checks that they survive both
        // the outgoing encoding and the reply parsing.
        OKCWhiteInfo polled = whitelist.value.get(0);
        assertEquals("00E0FCD4E5F6", polled.getMacAddr());
        assertEquals("5G", polled.getBind());
        assertEquals("success", polled.getStatus());
    }
}
