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

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer;
import unnamed.AppManager;
import unnamed.FeatureConfig;
import unnamed.HomePluginModules;
import unnamed.ServiceManager;

/**
 * J25: logged in on the gateway (LAN) with the engineer's cloud session, the gateway reports the segment speed
 * test feature, so the home page offers the speed test module; its screen shows the segment test entry, whose tap
 * opens the installed speed-test plugin page. There the nearest server, the ping, download and upload progress and
 * the results reach the page's callbacks, and the gateway's own segment test ends at the rate it measured.
 */
@RunWith(RobolectricTestRunner.class)
public class SpeedTestFlowTest {
    @Test
    public void speedTestEntryOpensThePageThatReportsServerProgressAndResults() throws Exception {
        NotificationUtil.unregisterErrorMessageHandle();
        // as the launcher (WelcomeActivity) leaves it
        NetworkStateHelper.getInstance().setValue(2);
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        // the bundled speed-test plugin, as the start copies it into the plugin folder
        CloudSession.copyBundledPlugins();
        File plugin = new File(AppManager.getConfig().getPluginDefaultPath(), "segmentTestSpeed");
        ServiceManager.getInstance().getPluginManager().clearCatchedPlugin();
        StandInServer speed = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 30111);
        ActivityController<PluginWebViewActivity> controller = null;
        try (CloudSession session = new CloudSession(27998, 17998)) {
            session.login("engineer", "Eng@2024pass").value();
            // as LocalLoginActivity logs in on the gateway and the local home page queries it (MainPresenterImpl)
            LoginGatewayParam param = new LoginGatewayParam();
            param.setGatewayAdminAccount("admin");
            param.setGatewayAdminPassword("Admin@123");
            String mac = CloudSession.<LoginGatewayResult>call(callback -> session.sdk.loginGateway(param, callback))
                    .value.getDeviceId();
            BaseApplication.getInstance().setLoginType(LoginType.LOCAL_LOGIN);
            BaseApplication.getInstance().setLocalToken(mac);
            BaseApplication.getInstance().setBackupEnabled(true);
            GatewayContext.getInstance().setGatewayId(mac);
            SystemInfo info = CloudSession.<SystemInfo>call(callback -> ServiceManager.getService().getSystemInfo(mac, callback)).value;
            CloudSession.<Boolean>call(callback -> FeatureConfig.getInstance().loadConfig(callback));
            assertTrue(HomePluginModules.buildSpeedTestModule(app).contains(HomePluginModules.SPEED_TEST_MODULE));

            // the module's screen as ModuleActionHelper starts it, then its segment test entry
            Intent module = new Intent(app, NetworkSpeedTestActivity.class).putExtra("system_info", info);
            NetworkSpeedTestActivity screen = Robolectric.buildActivity(NetworkSpeedTestActivity.class, module).setup().get();
            assertEquals(View.VISIBLE, screen.findViewById(R.id.vl_segment_speed_test).getVisibility());
            screen.findViewById(R.id.ll_segment_speed_test).performClick();
            Intent page = null;
            for (int i = 0; i < 100 && page == null; i++) {
                idle(1);
                page = shadowOf(screen).getNextStartedActivity();
            }
            assertEquals("segmentTestSpeed", page.getStringExtra(PluginWebViewActivity.EXTRA_NAME));
            controller = Robolectric.buildActivity(PluginWebViewActivity.class, page).setup();
            ShadowWebView web = shadowOf((android.webkit.WebView) controller.get().findViewById(R.id.dwv_web));
            String url = web.getLastLoadedUrl();
            assertTrue(url, url.startsWith("file://" + plugin.getPath() + "/index.html?ontMac=" + mac + "&loginMode=near"));

            Object dsbridge = web.getJavascriptInterface("_dsbridge");
            Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
            call.setAccessible(true);
            List<String> scripts = new ArrayList<>();
            call.invoke(dsbridge, "getSpeedTestHost", "{\"data\":{},\"_dscbstub\":\"dscb1\"}");
            await(web, scripts, "dscb1(", 100);
            assertTrue(scripts.toString(), String.join("\n", scripts).contains("\"serverName\":\"CDN Edge East\""));
            call.invoke(dsbridge, "startSpeedTest", "{\"data\":{},\"_dscbstub\":\"dscb2\"}");
            await(web, scripts, "\"action\":\"complete\",\"source\":\"download\"", 1500);
            String all = String.join("\n", scripts);
            assertTrue(all, all.contains("\"ping\":") && all.contains("\"action\":\"complete\",\"source\":\"ping\""));
            assertTrue(all, all.contains("\"action\":\"start\",\"source\":\"download\""));
            assertTrue(all, all.contains("\"action\":\"process\",\"source\":\"download\""));
            assertTrue(all, all.contains("\"action\":\"complete\",\"source\":\"download\""));
            call.invoke(dsbridge, "stopSpeedTest", "{\"data\":{},\"_dscbstub\":\"dscb3\"}");
            await(web, scripts, "dscb3(", 100);
            assertTrue(scripts.get(scripts.size() - 1), scripts.get(scripts.size() - 1).contains("\"errorCode\":0"));

            // the gateway's own test of its uplink (Gateway-Server), as the page asks for it and reads its result
            call.invoke(dsbridge, "startBandWidthTest", "{\"data\":{\"mac\":\"" + mac + "\",\"segmentTestSpeedSettingList\":"
                    + "[{\"index\":1,\"testRange\":3,\"sendDevMac\":\"\",\"recvDevMac\":\"\",\"uploadSwitch\":\"false\","
                    + "\"uploadTestTool\":\"\",\"uploadTestProtocol\":\"\",\"downloadSwitch\":\"true\",\"downloadTestTool\":\"\","
                    + "\"downloadTestProtocol\":\"\",\"duration\":\"1\"}]},\"_dscbstub\":\"dscb4\"}");
            await(web, scripts, "dscb4(", 100);
            String started = scripts.get(scripts.size() - 1);
            String taskId = started.replaceAll(".*\"taskId\":\"?([^\",}]*).*", "$1");
            assertTrue(started, started.contains("\"errorCode\":\"0\"") && !taskId.isEmpty());
            Thread.sleep(1100);
            call.invoke(dsbridge, "getBandWidthResult", "{\"data\":{\"mac\":\"" + mac + "\",\"taskId\":\"" + taskId
                    + "\"},\"_dscbstub\":\"dscb5\"}");
            await(web, scripts, "dscb5(", 100);
            String result = scripts.get(scripts.size() - 1);
            assertTrue(result, result.contains("\"downloadSpeed\":\"900\""));
        } finally {
            if (controller != null) {
                controller.pause().stop().destroy();
            }
            speed.stop();
            ServiceManager.getNetOpenService().getLoginService().setLocalLoginStatus(false);
            BaseApplication.getInstance().setLoginType(LoginType.INIT);
            BaseApplication.getInstance().setLocalToken("");
            BaseApplication.getInstance().setBackupEnabled(false);
            GatewayContext.getInstance().setGatewayId(null);
            ServiceManager.getInstance().getPluginManager().clearCatchedPlugin();
        }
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
