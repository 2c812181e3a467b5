/*
 * Logs in through a CloudSession before each test and closes it afterwards. The test first looks
 * up the subscriber behind a broadband account, then passes the returned user uuid into a request
 * for one station's data over the last hour. It checks the count and fields of the single entry
 * that comes back.
 */
package com.huawei.netopen.mobile.sdk.impl.service.accessinsight;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.accessinsight.IAccessInsightService;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.AccessUserInfo;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.DeviceData;
import com.huawei.netopen.mobile.sdk.service.accessinsight.pojo.GetDeviceDataParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;


/**
 * Access insight finds the subscriber by broadband account, then reads the quality data of one of
 * the subscriber's stations by the user id that lookup gave.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessInsightTest {
    private CloudSession session;

    @Before
    public void logIn() throws Exception {
        session = new CloudSession();
        // value() throws AssertionError when the login fails or gets no reply, so the test body
        // never runs without a session.
        session.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void logOut() {
        session.close();
    }

    @Test
    public void stationDataIsReadForTheSubscriberOfTheAccount() throws Exception {
        IAccessInsightService service = CloudSession.service(IAccessInsightService.class);
        Result<AccessUserInfo> user = new Result<>();
        service.getUserInfo("pppoe0001", user);
        assertEquals("00E0FC112233", user.await().value.getSmartMac());

        GetDeviceDataParam param = new GetDeviceDataParam();
        // The uuid comes from the lookup above, so the second request only works if the first one
        // succeeded.
        param.setUserUuid(user.value.getUserUuid());
        // 3600000 ms is one hour, so the window runs from an hour ago up to now.
        param.setStartTime(System.currentTimeMillis() - 3600000L);
        param.setEndTime(System.currentTimeMillis());
        param.setMac("5C1A2B3C4D5E");
        Result<List<DeviceData>> data = new Result<>();
        service.getDeviceData(param, data);
        assertEquals(1, data.await().value.size());
        assertEquals("Pixel-8", data.value.get(0).getDeviceName());
        assertEquals("866", data.value.get(0).getDownLinkNegotiationRate());
    }
}
