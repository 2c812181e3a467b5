/*
 * Round-trips an internet WAN through the base controller service of a logged-in CloudSession. It
 * reads the current WAN, writes a PPPoE routed setup under that WAN's name, reads the WAN back,
 * and checks the password in the session server's stored gateway record. A new session logs in
 * before each test and is closed after it, so each test runs on its own session.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayConnectionType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


/**
 * Broadband set to PPPoE dial-up as the network configuration screen saves it (connection type, account,
 * password on the read WAN name): the WAN read back afterwards dials with that account.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BroadbandConfigTest {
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
    public void pppoeAccountSavedIsReadBack() throws Exception {
        IBaseControllerService service = CloudSession.service(IBaseControllerService.class);
        Result<InternetWanInfo> read = new Result<>();
        service.getInternetWanInfo(GATEWAY, null, true, read);
        InternetWanInfo wan = new InternetWanInfo();
        // await blocks until the first read's callback has run. The WAN name is reused so that the
        // write addresses the same WAN the later read returns by that name.
        wan.setWanName(read.await().value.getWanName());
        wan.setConnectionType(GatewayConnectionType.PPPOE_ROUTED);
        wan.setPppoeUsername("pppoe0042");
        wan.setPppoePassword("dial@2026");
        Result<SetInternetWanInfoResult> saved = new Result<>();
        service.setInternetWanInfo(GATEWAY, true, wan, saved);
        assertTrue(saved.await().value.isSuccess());

        Result<InternetWanInfo> back = new Result<>();
        service.getInternetWanInfo(GATEWAY, null, true, back);
        // After the write the WAN still carries the expected name, so the set changed its settings
        // without giving it another name.
        assertEquals("1_INTERNET_R_VID_10", back.await().value.getWanName());
        assertEquals("PPPoE_Routed", back.value.getGatewayConnectionType());
        assertEquals("pppoe0042", back.value.getPppoeUsername());
        // The password is asserted on the server's gateway JSON rather than on the read-back info,
        // so this checks what the set call stored there.
        assertEquals("dial@2026", session.server.gateway(GATEWAY).getJSONObject("internetWan").getString("PPPoEPassword"));
    }
}
