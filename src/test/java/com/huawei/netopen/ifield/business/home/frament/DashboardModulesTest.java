/*
 * Each test opens a CloudSession in try-with-resources, logs in as the engineer and sets the
 * process-wide login type, token and MAC that the dashboard reads. Finally blocks reset those
 * values so later tests in the same process start with no gateway. Asynchronous results are
 * awaited in one of two ways: by calling idle in a bounded loop before asserting, or through a
 * CloudSession.Result that a callback fills. The expected gateway data, such as the GPON serial,
 * comes from the session's server, which the second and third tests change directly.
 */
package com.huawei.netopen.ifield.business.home.frament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.view.opticalmodule.LinkQualityActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.entity.WiFiQuality;
import com.huawei.netopen.ifield.common.utils.CallbackTypes;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import unnamed.WifiQualityCollector;

/**
 * With a gateway selected after a cloud login, the home page shows the gateway online with its module
 * grid; tapping "Link quality" opens that screen with the gateway's system info.
 */
@RunWith(RobolectricTestRunner.class)
public class DashboardModulesTest {
    @Test
    public void dashboardShowsTheGatewayAndOpensAModule() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            // Token and MAC are both set to the gateway's MAC, so the dashboard loads that gateway
            // instead of showing the search.
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            TextView status = activity.findViewById(R.id.tv_ont_status);
            RecyclerView grid = activity.findViewById(R.id.plugin_manage_recyclerview);
            String online = activity.getString(R.string.online);
            // Waits until the status reads online and the module grid has at least one row,
            // calling idle(1) at most 100 times; if that never happens, the loop ends and the
            // assertion below fails instead of hanging.
            for (int i = 0; i < 100 && !(online.equals(status.getText().toString().trim())
                && grid.getChildCount() > 0); i++) {
                idle(1);
            }
            assertEquals(online, status.getText().toString().trim());
            // Only the rows currently laid out are scanned, so the link quality tile must be among
            // them; if it is not, no activity starts and the intent below is null.
            for (int i = 0; i < grid.getChildCount(); i++) {
                TextView title = grid.getChildAt(i).findViewById(R.id.net_manage_title);
                if (activity.getString(R.string.link_quality).equals(title.getText().toString())) {
                    grid.getChildAt(i).findViewById(R.id.manage_plugin_item).performClick();
                }
            }
            Intent intent = shadowOf(activity).getNextStartedActivity();
            assertEquals(LinkQualityActivity.class.getName(), intent.getComponent().getClassName());
            // The serial in the extra is the one the session's server holds for this gateway,
            // which shows the screen receives the system info the dashboard fetched.
            assertEquals("48575443A1B2C3D4", ((SystemInfo) intent.getParcelableExtra("system_info")).getGponSn());
        } finally {
            // Resetting the shared state keeps later tests, such as the search tests, from opening
            // on this gateway's dashboard.
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
            GatewayContext.getInstance().setSystemInfo(null);
        }
    }

    /** The dashboard refreshes the gateway's system info as it comes online; a screen's refresh right after is answered from that. */
    @Test
    public void aSystemInfoRefreshWithinTenSecondsIsAnsweredFromTheLastOne() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            GatewayContext gateway = GatewayContext.getInstance();
            // Clearing the stored info makes the first refresh go to the server rather than return
            // a value left by an earlier test.
            gateway.setSystemInfo(null);
            gateway.setGatewayId("00E0FC112233");
            assertEquals("48575443A1B2C3D4", CloudSession.<SystemInfo>call(gateway::refreshSystemInfo).value().getGponSn());
            // The serial changes on the server between the two refreshes, so only a cached answer
            // can still return the old value on the next line.
            session.server.gateway("00E0FC112233").getJSONObject("system").put("GPONSN", "48575443FFFFFFFF");
            assertEquals("48575443A1B2C3D4", CloudSession.<SystemInfo>call(gateway::refreshSystemInfo).value().getGponSn());
        } finally {
            GatewayContext.getInstance().setSystemInfo(null);
        }
    }

    /** The dashboard's Wi-Fi quality is answered (as disconnected) when the gateway's device list cannot be had. */
    @Test
    public void wifiQualityIsAnsweredWhenTheDeviceListFails() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC445566");
            // Marking the gateway offline on the server makes its device list request fail, which
            // is the case under test.
            session.server.gateway("00E0FC445566").put("state", "OFFLINE");
            // past the 60 s for which an earlier test's device list of this gateway is kept
            ShadowSystemClock.advanceBy(Duration.ofHours(1));
            // The callback hands its value to this Result, and await blocks until that value
            // arrives, so the assertion does not race the collector.
            CloudSession.Result<WiFiQuality> quality = new CloudSession.Result<>();
            WifiQualityCollector.getInstance().refreshWifiQuality("00E0FC445566", false,
                new CallbackTypes.EmptyCallback<WiFiQuality>() {
                    @Override
                    public void handle(WiFiQuality value) {
                        quality.handle(value);
                    }
                }, false);
            assertEquals(WiFiQuality.DISCONNECTED, quality.await().value());
        }
    }
}
