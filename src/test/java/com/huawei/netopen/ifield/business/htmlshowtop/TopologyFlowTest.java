/*
 * Checks the topology page's bridge and the device cache behind it. The first test selects a
 * gateway, copies the bundled plugins and waits for the dashboard's topology tile. It clicks the
 * tile and builds TopologyActivity from the started intent. It then calls the WebJsApi bridge
 * methods directly, collects their asynchronous answers through a CompletionHandler, and reads the
 * next started activity after each node tap. The second test checks that LanDeviceCache answers a
 * fetch that is requested from inside another fetch's callback.
 */
package com.huawei.netopen.ifield.business.htmlshowtop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.tile;

import android.content.Intent;


import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.view.apdevicemanage.ApManageActivity;
import com.huawei.netopen.ifield.business.sta.StaDetailActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.NamedCallback;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * The dashboard's topology tile opens the bundled topology page, which asks the app through its bridge for the
 * real topology and gets the gateway's AP and stations; tapping an AP or a station opens its management screen.
 */
@RunWith(RobolectricTestRunner.class)
public class TopologyFlowTest {
    @Test
    public void realTopologyAndNodeTaps() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // The plugins must be copied before the tile is tapped, because the page URL must
            // point at an existing file, which is checked below.
            CloudSession.copyBundledPlugins();
            // the dashboard's topology tile opens the bundled topology page
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // The tile appears only once the dashboard has loaded, so the lookup is retried up to
            // 100 idle steps. If it never appears, the click that follows throws.
            for (int i = 0; i < 100 && tile(home, home.getString(R.string.network_topo_title)) == null; i++) {
                idle(1);
            }
            tile(home, home.getString(R.string.network_topo_title)).performClick();
            // started() gives the intent the click launched for TopologyActivity; its "url" extra
            // is a file URL carrying a query.
            Intent open = started(TopologyActivity.class);
            String page = open.getStringExtra("url");
            assertTrue(page, new File(page.substring("file://".length(), page.indexOf('?'))).isFile());
            TopologyActivity activity = Robolectric.buildActivity(TopologyActivity.class, open).setup().get();
            // The bridge is built straight over the activity, so its methods are called without
            // the page's JavaScript.
            WebJsApi api = new WebJsApi(activity);
            // A one-element array lets the anonymous handler store the answer, since captured
            // locals must be effectively final.
            Object[] topology = new Object[1];
            // Only complete(Object) records anything; the no-argument completion and progress
            // updates are ignored.
            CompletionHandler<Object> handler = new CompletionHandler<Object>() {
                @Override
                public void complete(Object value) {
                    topology[0] = value;
                }

                @Override
                public void complete() {
                }

                @Override
                public void setProgressData(Object value) {
                }
            };
            api.getRealTopo(null, handler);
            for (int i = 0; i < 60 && topology[0] == null; i++) {
                idle(1);
            }
            // String.valueOf turns a still-unset answer into "null", so a missing answer fails the
            // contains check with a readable message instead of throwing.
            String text = String.valueOf(topology[0]);
            // The answer must name both the AP's MAC and the station's MAC.
            assertTrue(text, text.contains("00E0FCA1B2C3") && text.contains("5C1A2B3C4D5E"));

            // the dashboard the page is opened from has loaded the gateway's devices
            LanDeviceCache.getInstance().loadCurrent(new CachedSdkCaller.CacheAwareCallback<LanDeviceGroups>("test") {
                @Override
                public void onResult(LanDeviceGroups data, boolean fromCache, boolean finalResult) {
                }

                @Override
                public void exception(ActionException e) {
                }
            });
            // The node taps below are made only once the cache holds the current devices.
            for (int i = 0; i < 60 && LanDeviceCache.getInstance().getCurrentDevices() == null; i++) {
                idle(1);
            }
            // The tap uses the page's keys "MAC" and "Type"; an "AP" node is expected to open
            // ApManageActivity with the MAC under "mac".
            api.openDevManagePage(new JSONObject().fluentPut("MAC", "00E0FCA1B2C3").fluentPut("Type", "AP"), handler);
            idle(1);
            // getNextStartedActivity also takes the intent off the queue, so the later read sees
            // only the station's start.
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ApManageActivity.class.getName(), next.getComponent().getClassName());
            assertEquals("00E0FCA1B2C3", next.getStringExtra("mac"));
            api.openDevManagePage(new JSONObject().fluentPut("MAC", "5C1A2B3C4D5E").fluentPut("Type", "STA"), handler);
            idle(1);
            next = shadowOf(activity).getNextStartedActivity();
            assertEquals(StaDetailActivity.class.getName(), next.getComponent().getClassName());
            // A station's MAC travels under "translate_mac" instead.
            assertEquals("5C1A2B3C4D5E", next.getStringExtra("translate_mac"));
        }
    }

    /** A caller that refreshes the gateway's devices from an answer, as a retry or a pull does, is answered too. */
    @Test
    public void aRefreshStartedFromAnAnswerIsAnswered() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            CloudSession.Result<LanDeviceGroups> again = new CloudSession.Result<>();
            // Forwards both data and exceptions to the result, so either outcome reaches the
            // awaited value.
            NamedCallback<LanDeviceGroups> second = new CachedSdkCaller.NoopCallback<LanDeviceGroups>("second") {
                @Override
                public void handle(LanDeviceGroups data) {
                    again.handle(data);
                }

                @Override
                public void exception(ActionException e) {
                    again.exception(e);
                }
            };
            // The second fetch starts inside the first one's handle, while the cache is still
            // delivering an answer. The test passes only if that nested request is answered too.
            LanDeviceCache.getInstance().fetchCurrent(new CachedSdkCaller.NoopCallback<LanDeviceGroups>("first") {
                @Override
                public void handle(LanDeviceGroups data) {
                    LanDeviceCache.getInstance().fetchCurrent(second);
                }
            });
            assertNotNull(again.await().value());
        } finally {
            // The token is cleared even on failure; this test never sets a gateway MAC, so there
            // is none to clear.
            BaseApplication.getInstance().setRemoteToken("");
        }
    }
}
