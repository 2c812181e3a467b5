/*
 * Lists the gateway's WAN connections through the base controller service of a logged-in
 * CloudSession and picks the second one. It then fetches that WAN's detail by the description it
 * was listed with. The session is opened before each test and closed after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;


/**
 * The WAN info screen lists the gateway's WAN connections, each indexed by the number its name starts
 * with, and opens one by that name to show its address and VLAN.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WanInfoTest {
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
    public void listedWanOpensByItsName() throws Exception {
        IBaseControllerService service = CloudSession.service(IBaseControllerService.class);
        Result<List<WanBasicInfo>> wans = new Result<>();
        service.queryAllWanBasicInfo(GATEWAY, wans);
        // Position 1 in the list is the second WAN, and its index is 2: the list counts from zero,
        // while the index counts from one.
        WanBasicInfo tr069 = wans.await().value.get(1);
        assertEquals(2, tr069.getIndex());
        assertEquals("2_TR069_R_VID_46", tr069.getWanDescription());

        Result<WanDetailInfo> detail = new Result<>();
        // The listed description is passed unchanged as the WAN name, so the detail query depends
        // on the list and the detail using the same naming.
        service.queryWanDetailInfoByName(GATEWAY, tr069.getWanDescription(), detail);
        assertEquals("10.46.1.20", detail.await().value.getIpAddress());
        // VLAN 46 agrees with the VID_46 ending of the listed name.
        assertEquals(46, detail.value.getVlanId());
        assertEquals("Connected", detail.value.getConnectionStatus());
    }
}
