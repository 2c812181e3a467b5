package com.huawei.netopen.ifield.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.mainpage.MainActivity;
import com.huawei.netopen.ifield.business.mainpage.ModuleGridAdapter;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.NetWorkChangeService;
import com.huawei.netopen.ifield.login.LocalLoginActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer;
import unnamed.FeatureConfig;
import unnamed.ServiceManager;

/**
 * After a cloud login the engineer finds the gateway pppoe0001 (managed by plugin, with the segment speed
 * feature) on the home page, taps its speed-test tile and then the segment speed test; the bundled speed-test
 * plugin page gets the nearest server, runs ping, download and upload against the speed-test service and reads
 * the figures the app measured; the gateway's own test of its uplink ends at the rate it measured. Logged in on
 * the gateway alone, the local main page offers the segment speed test from the features the gateway reports.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    @Test
    public void speedTestTileRunsTheTestToItsDownloadAndUploadFigures() throws Exception {
        StandInServer speed = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 30111);
        ActivityController<PluginWebViewActivity> controller = null;
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            // as the app's remote login leaves it
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setUserAccount("engineer");
            CloudSession.copyBundledPlugins();
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle(2);
            ((EditText) home.findViewById(R.id.search_src_text)).setText("pppoe0001");
            home.findViewById(R.id.search_go_btn).performClick();
            // the home page settles: the gateway shows online, its features are read and the grid is rebuilt
            TextView status = home.findViewById(R.id.tv_ont_status);
            for (int i = 0; i < 100 && !(home.getString(R.string.online).equals(status.getText().toString().trim())
                    && FeatureConfig.getInstance().isSupported("SUPPORT_SEG_SPEED")); i++) {
                idle(1);
            }
            idle(2);
            tile(home.findViewById(R.id.plugin_manage_recyclerview), home.getString(R.string.network_test_speed)).performClick();
            Intent module = CloudSession.started(NetworkSpeedTestActivity.class);
            NetworkSpeedTestActivity screen = Robolectric.buildActivity(NetworkSpeedTestActivity.class, module).setup().get();
            screen.findViewById(R.id.ll_segment_speed_test).performClick();
            Intent page = CloudSession.started(PluginWebViewActivity.class);
            assertEquals("segmentTestSpeed", page.getStringExtra(PluginWebViewActivity.EXTRA_NAME));
            controller = Robolectric.buildActivity(PluginWebViewActivity.class, page).setup();
            ShadowWebView web = shadowOf((android.webkit.WebView) controller.get().findViewById(R.id.dwv_web));
            String url = web.getLastLoadedUrl();
            assertTrue(url, url.contains("segmentTestSpeed") && url.contains("?ontMac=00E0FC112233&loginMode=remote&IP="));
            for (String param : new String[] {"ontMac=", "loginMode=", "IP="}) {
                assertEquals(url, url.indexOf(param), url.lastIndexOf(param));
            }

            // the page's calls on its bridge (the WebView runs no script here)
            Object dsbridge = web.getJavascriptInterface("_dsbridge");
            Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
            call.setAccessible(true);
            List<String> scripts = new ArrayList<>();
            call.invoke(dsbridge, "getSpeedTestHost", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");
            await(web, scripts, "dscb1(", 100);
            assertTrue(scripts.toString(), String.join("\n", scripts).contains("\"serverName\":\"CDN Edge East\""));
            // the test config it reads names the upload port of the speed-test service
            call.invoke(dsbridge, "getTestConfig", "{\"data\":{},\"_dscbstub\":\"dscb3\"}");
            await(web, scripts, "dscb3(", 100);
            String config = scripts.get(scripts.size() - 1);
            assertTrue(config, config.contains("dscb3(") && config.matches("(?s).*\"uploadPort\":\"\\d+\".*"));
            call.invoke(dsbridge, "startSpeedTest", "{\"data\":{},\"_dscbstub\":\"dscb2\"}");
            await(web, scripts, "\"action\":\"complete\",\"source\":\"upload\"", 4000);
            String all = String.join("\n", scripts);
            assertTrue(all, all.contains("\"action\":\"complete\",\"source\":\"ping\""));
            assertTrue(all, all.contains("\"action\":\"process\",\"source\":\"download\""));
            for (String source : new String[] {"download", "upload"}) {
                JSONObject figures = figures(scripts, source);
                assertTrue(source + ": " + figures, figures.getLongValue("allByte") > 0 && figures.getDoubleValue("speedValue") > 0);
            }

            // the gateway's own test of its uplink (Gateway-Server), as the page asks for it and reads its result
            call.invoke(dsbridge, "startBandWidthTest", "{\"data\":{\"mac\":\"00E0FC112233\",\"segmentTestSpeedSettingList\":"
                    + "[{\"index\":1,\"testRange\":3,\"sendDevMac\":\"\",\"recvDevMac\":\"\",\"uploadSwitch\":\"false\","
                    + "\"uploadTestTool\":\"\",\"uploadTestProtocol\":\"\",\"downloadSwitch\":\"true\",\"downloadTestTool\":\"\","
                    + "\"downloadTestProtocol\":\"\",\"duration\":\"1\"}]},\"_dscbstub\":\"dscb4\"}");
            await(web, scripts, "dscb4(", 100);
            String started = scripts.get(scripts.size() - 1);
            String taskId = started.replaceAll(".*\"taskId\":\"?([^\",}]*).*", "$1");
            assertTrue(started, started.contains("\"errorCode\":\"0\"") && !taskId.isEmpty());
            Thread.sleep(1100);
            call.invoke(dsbridge, "getBandWidthResult", "{\"data\":{\"mac\":\"00E0FC112233\",\"taskId\":\"" + taskId
                    + "\"},\"_dscbstub\":\"dscb5\"}");
            await(web, scripts, "dscb5(", 100);
            String result = scripts.get(scripts.size() - 1);
            assertTrue(result, result.contains("\"downloadSpeed\":\"900\""));
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            speed.stop();
        }
    }

    @Test
    public void localLoginMainPageOffersTheSpeedTestAsTheGatewayReportsItsFeatures() throws Exception {
        // the features of an earlier test's gateway, which this JVM keeps, are not known to a fresh start
        ReflectionHelpers.<Map<?, ?>>getField(FeatureConfig.getInstance(), "features").clear();
        try (CloudSession session = new CloudSession(27998, 17998)) {
            // the phone on the gateway's Wi-Fi, without a cloud login
            Context app = RuntimeEnvironment.getApplication();
            NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                    ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
            ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
            ShadowConnectivityManager network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
            network.setActiveNetworkInfo(wifi);
            network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
            DhcpInfo dhcp = new DhcpInfo();
            dhcp.gateway = 0x0100007F;
            shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
            CloudSession.copyBundledPlugins();
            LocalLoginActivity login = Robolectric.buildActivity(LocalLoginActivity.class).setup().get();
            ((EditText) login.findViewById(R.id.etwc_gateway_account)).setText("admin");
            ((EditText) login.findViewById(R.id.etwc_gateway_pwd)).setText("Admin@123");
            shadowOf(login).setCurrentFocus(login.findViewById(R.id.etwc_gateway_pwd));
            // the first contact meets the gateway's certificate, which the engineer accepts (CloudSession trusts
            // what the SDK reports), and logs in again
            for (int tries = 0; tries < 2 && !login.isFinishing(); tries++) {
                login.findViewById(R.id.btn_login).performClick();
                for (int i = 0; i < 50 && ShadowToast.shownToastCount() == tries && !login.isFinishing(); i++) {
                    idle(1);
                }
            }
            MainActivity main = Robolectric.buildActivity(MainActivity.class, CloudSession.started(MainActivity.class)).setup().get();
            for (int i = 0; i < 100 && !FeatureConfig.getInstance().isSupported("SUPPORT_SEG_SPEED"); i++) {
                idle(1);
            }
            idle(2);
            tile(main.findViewById(R.id.plugin_manage_recyclerview), main.getString(R.string.network_test_speed)).performClick();
            NetworkSpeedTestActivity screen = Robolectric.buildActivity(NetworkSpeedTestActivity.class,
                    CloudSession.started(NetworkSpeedTestActivity.class)).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_segment_speed_test).getVisibility());
        } finally {
            // the local main page's network receiver, which it drops when it closes
            NetWorkChangeService.getInstance().unregisterNetworkReceiver();
            ServiceManager.getNetOpenService().getLoginService().setLocalLoginStatus(false);
            BaseApplication.getInstance().setLocalToken("");
            BaseApplication.getInstance().setBackupEnabled(false);
        }
    }

    /** The grid's tile of that title, scrolled into view as the engineer does. */
    private static View tile(RecyclerView grid, String title) {
        ModuleGridAdapter adapter = (ModuleGridAdapter) grid.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (title.equals(adapter.getItem(i).getName())) {
                grid.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                return grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.manage_plugin_item);
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /** The result of the page's "complete" event of that source: {speedValue, allDelay, allByte}. */
    private static JSONObject figures(List<String> scripts, String source) {
        for (String script : scripts) {
            if (script.contains("\"action\":\"complete\",\"source\":\"" + source + "\"")) {
                String json = script.substring(script.indexOf('(') + 1, script.lastIndexOf(".data);"));
                return JSON.parseObject(json).getJSONObject("data").getJSONObject("data").getJSONObject("result");
            }
        }
        throw new AssertionError("no " + source + " figures in " + scripts);
    }

    private static void await(ShadowWebView web, List<String> scripts, String wanted, int ticks) throws InterruptedException {
        for (int i = 0; i < ticks && !String.join("\n", scripts).contains(wanted); i++) {
            Thread.sleep(10);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
            while (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
                String script = web.getLastEvaluatedJavascript();
                if (script != null && (scripts.isEmpty() || script != scripts.get(scripts.size() - 1))) {
                    scripts.add(script);
                }
            }
        }
    }
}
