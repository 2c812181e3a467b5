/*
 * Writes an AP's STB ports and the gateway's port properties through the base controller service
 * of a logged-in CloudSession, then reads both back. Both writes are confirmed before either read,
 * so the reads see the saved values. The session is opened before each test and closed after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;


/**
 * The IPTV/STB screen saves the STB ports of an AP and the gateway's IPTV uplink and multi-service
 * ports; both read back as saved, the port lists split again from the gateway's comma lists.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StbPortConfigTest {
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
    public void savedStbAndIptvPortsReadBack() throws Exception {
        IBaseControllerService service = CloudSession.service(IBaseControllerService.class);
        ApStbModel ap = new ApStbModel();
        ap.setApMac("00E0FCA1B2C3");
        // Ports are given as strings in a list. The read-back list must equal it element by
        // element in this order, since List.equals compares that way.
        ap.setStbPortList(Arrays.asList("1", "3"));
        Result<BaseResult> setStb = new Result<>();
        service.setApStbPort(GATEWAY, Collections.singletonList(ap), setStb);
        assertTrue(setStb.await().value.isSuccess());
        PortProperty property = new PortProperty();
        property.setIptvUpPort("LAN2");
        // The multi-service ports are a list, while the IPTV uplink is a single port name.
        property.setMutiServicePort(Arrays.asList("LAN1", "LAN4"));
        Result<BaseResult> setProperty = new Result<>();
        service.setPortProperty(GATEWAY, property, setProperty);
        assertTrue(setProperty.await().value.isSuccess());

        Result<List<ApStbModel>> stb = new Result<>();
        service.getAllApStbPort(GATEWAY, stb);
        // get(0) assumes that the saved AP is first in the list the server returns.
        assertEquals("00E0FCA1B2C3", stb.await().value.get(0).getApMac());
        assertEquals(Arrays.asList("1", "3"), stb.value.get(0).getStbPortList());
        Result<PortProperty> read = new Result<>();
        service.getPortProperty(GATEWAY, read);
        assertEquals("LAN2", read.await().value.getIptvUpPort());
        // The multi-service port list is compared with List.equals, so LAN1 must come before LAN4.
        // A list in another order, or one with extra ports, fails.
        assertEquals(Arrays.asList("LAN1", "LAN4"), read.value.getMutiServicePort());
    }
}
