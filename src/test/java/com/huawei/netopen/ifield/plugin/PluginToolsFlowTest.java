/*
 * Four Robolectric tests drive plugin screens; three of them against the cloud server that
 * CloudSession runs. Those three log in, set remote login with MAC as the token and copy the
 * bundled plugins before opening a screen. The fourth builds the optical-module screen with no
 * intent data at all. The WebView runs no script here, so the tests play the page's side by
 * reflection. call() feeds dsbridge's call(name, json) and assertAnswer() polls the last evaluated
 * JavaScript for the callback. invoke() and awaitUrl() do the same for AppJSBridge, whose answer
 * comes back as a loaded javascript: URL. Each activity is paused, stopped and destroyed in a
 * finally block.
 */
package com.huawei.netopen.ifield.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.opticalmodule.PluginActivity;
import com.huawei.netopen.ifield.business.homepage.pojo.ModuleItem;
import com.huawei.netopen.ifield.common.constants.AppConstants;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.lang.reflect.Method;

import unnamed.AppManager;
import unnamed.HomePluginModules;

/**
 * Tool plugin pages from the plugin folder as the start unpacks them from the assets, after a cloud login with a
 * gateway chosen. In the plugin web view
 * the page pings this machine and saves, lists, reads and deletes a Wi-Fi test report kept by the cloud; in the
 * optical-module plugin screen it gets the phone's address and the login mode in its URL and the app target through AppJSBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class PluginToolsFlowTest {
    /**
     * Used as the remote token, as the gateway MAC and as the mac field of each report call, so
     * the server files the reports under this gateway.
     */
    private static final String MAC = "00E0FC112233";

    @Test
    public void pluginPageBridgeCallsAnswerAndReportsRoundTripThroughTheCloud() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(MAC);
            BaseApplication.getInstance().setGatewayMac(MAC);
            // After the bundled plugins are copied, each of the six listed page paths must exist
            // as a file under the plugin default path.
            CloudSession.copyBundledPlugins();
            String root = AppManager.getConfig().getPluginDefaultPath();
            for (String page : new String[] {AppConstants.TOPO_URL, AppConstants.KNOWLEDGE_URL, AppConstants.AP_INSTALL_URL,
                    AppConstants.ONT_HEALTH_REPORT_URL, AppConstants.AP_WIFI_SETTING_URL, AppConstants.WIFI_SIMULATION_URL}) {
                assertTrue(page, new File(root + page).isFile());
            }
            // get() throws if the app's module list has no PING_PLUGIN item, which fails the test
            // before any screen opens.
            ModuleItem ping = HomePluginModules.getAppModuleItems(RuntimeEnvironment.getApplication()).stream()
                    .filter(item -> "PING_PLUGIN".equals(item.getApp().getName())).findFirst().get();
            assertEquals("Ping", ping.getApp().getTitle());
            ActivityController<PluginWebViewActivity> controller = Robolectric.buildActivity(PluginWebViewActivity.class, ping.getIntent()).setup();
            try {
                ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.dwv_web));
                // The ping page is loaded from the plugin folder the plugins were copied into, not
                // from assets.
                assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().startsWith("file://" + root + "/ping/index.html"));

                // The dsbridge interface registered on the web view; call() reaches its call
                // method reflectively.
                Object dsbridge = web.getJavascriptInterface("_dsbridge");
                call(dsbridge, "startPing", "{\"address\":\"127.0.0.1\"}", "dscb1");
                // a reply from this machine, well under a millisecond, still counts as one
                assertAnswer(web, "dscb1(", "\"errorCode\":\"0\"");

                // Saving a report is answered with a numeric errorCode 0, while the ping above
                // answers with the string "0"; each assertion matches its own form.
                call(dsbridge, "uploadRecod", "{\"mac\":\"" + MAC + "\",\"result\":\"good\",\"detail\":\"rooms\",\"topo\":\"t\"}", "dscb2");
                assertAnswer(web, "dscb2(", "\"errorCode\":0");
                // The report's id is taken from the server state, not from the page's answer, and
                // it is reused for the detail and delete calls below.
                String id = session.server.state().getJSONArray("wifiTestReports").getJSONObject(0).getString("id");

                call(dsbridge, "getCloudRecodList", "{\"mac\":\"" + MAC + "\",\"limit\":10,\"offset\":0}", "dscb3");
                assertAnswer(web, "dscb3(", "\"evaluationResult\":\"good\"");

                call(dsbridge, "getCloudRecodDetail", "{\"mac\":\"" + MAC + "\",\"id\":\"" + id + "\"}", "dscb4");
                assertAnswer(web, "dscb4(", "\"detail\":\"rooms\"");

                call(dsbridge, "delCloudRecodList", "{\"mac\":\"" + MAC + "\",\"idList\":[\"" + id + "\"]}", "dscb5");
                assertAnswer(web, "dscb5(", "\"errorCode\":0");
                // Deleting the saved id leaves the server's report list empty, so the whole round
                // trip went through the cloud.
                assertEquals(0, session.server.state().getJSONArray("wifiTestReports").size());
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void wifiEvaluationPageRefusesASecondRoomOfTheSameNameAndTestType() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(MAC);
            CloudSession.copyBundledPlugins();
            ModuleItem evaluation = HomePluginModules.getAppModuleItems(RuntimeEnvironment.getApplication()).stream()
                    .filter(item -> "WIFI_EVALUATION".equals(item.getApp().getName())).findFirst().get();
            ActivityController<PluginWebViewActivity> controller = Robolectric.buildActivity(PluginWebViewActivity.class, evaluation.getIntent()).setup();
            try {
                ShadowWebView web = shadowOf((WebView) controller.get().findViewById(R.id.dwv_web));
                Object dsbridge = web.getJavascriptInterface("_dsbridge");
                // The same room JSON is sent twice, so the second add repeats both the name and
                // the test type.
                String room = "{\"roomName\":\"Study\",\"roomType\":\"1\",\"testType\":\"1\"}";
                call(dsbridge, "addRoom", room, "dscb1");
                assertAnswer(web, "dscb1(", "\"errorCode\":\"0\"");
                call(dsbridge, "addRoom", room, "dscb2");
                // The second add must be refused with an error code instead of being added.
                assertAnswer(web, "dscb2(", "\"errorCode\":\"100102\"");
                call(dsbridge, "getRoomList", "{\"testType\":\"1\"}", "dscb3");
                assertAnswer(web, "dscb3(", "\"roomName\":\"Study\"");
                String rooms = web.getLastEvaluatedJavascript();
                // The first and last positions of "Study" coincide only if the room list holds the
                // name exactly once, which shows the refused add stored nothing.
                assertEquals(rooms, rooms.indexOf("\"Study\""), rooms.lastIndexOf("\"Study\""));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void opticalModulePluginScreenLoadsThePageWithItsParametersAndAnswersTheAppBridge() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(MAC);
            CloudSession.copyBundledPlugins();
            String page = HomePluginModules.findAppMeta("OPTICAL_TITLE").getEntry();
            assertTrue(page, new File(page).isFile());
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class)
                    .putExtra("URL", "file://" + page).putExtra(PluginActivity.APP_TITLE_EXTRA, "Optical");
            ActivityController<PluginActivity> controller = Robolectric.buildActivity(PluginActivity.class, intent).setup();
            try {
                FrameLayout container = controller.get().findViewById(R.id.webview_container);
                // The web view has no id in this screen; it is taken as the container's first
                // child.
                ShadowWebView web = shadowOf((WebView) container.getChildAt(0));
                String loaded = web.getLastLoadedUrl();
                // The screen adds its own query string: ontMac first and loginMode last, which is
                // remote here because of the REMOTE_LOGIN set above.
                assertTrue(loaded, loaded.startsWith("file://" + page + "?ontMac=") && loaded.endsWith("&loginMode=remote"));

                Object appBridge = web.getJavascriptInterface("AppJSBridge");
                // A page's calls come off the main thread, so getAppTarget is called from its own
                // thread. join ensures the call has returned before the answer is polled for.
                Thread pageThread = new Thread(() -> invoke(appBridge, "getAppTarget", "onTarget"));
                pageThread.start();
                pageThread.join();
                assertTrue(awaitUrl(web, "javascript: onTarget("));
                // The target the bridge answers with must report double-bridge support.
                assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("\"isDoubleBridge\":true"));
            } finally {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void opticalModulePluginScreenWithoutAPageClosesOnBack() {
        // Built without an intent, the screen has no URL to load; a full back key press, down then
        // up, must still finish it.
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class).setup().get();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }

    /**
     * Runs inside a Runnable, which cannot throw checked exceptions, so reflective failures are
     * rethrown as IllegalStateException.
     */
    private static void invoke(Object bridge, String name, String callback) {
        try {
            bridge.getClass().getMethod(name, String.class).invoke(bridge, callback);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Wraps the arguments as the page's script would: {"data":<data>,"_dscbstub":"<callback>"}.
     * The answer then shows up as evaluated JavaScript beginning with the callback name and "(".
     * setAccessible allows the reflective call even when the bridge's class itself is not public.
     */
    private static void call(Object dsbridge, String name, String data, String callback) throws Exception {
        Method call = dsbridge.getClass().getMethod("call", String.class, String.class);
        call.setAccessible(true);
        call.invoke(dsbridge, name, "{\"data\":" + data + ",\"_dscbstub\":\"" + callback + "\"}");
    }

    /**
     * Up to 150 rounds, each idling the main looper, reading the latest evaluated script and
     * sleeping 50 ms, or about 7.5 s in all. It stops early once the callback name appears. Only
     * the latest script is checked, for both the callback and the wanted text; for example, dscb2
     * must come with "errorCode":0.
     */
    private static void assertAnswer(ShadowWebView web, String callback, String wanted) throws InterruptedException {
        String script = null;
        for (int i = 0; i < 150 && (script == null || !script.contains(callback)); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            script = web.getLastEvaluatedJavascript();
            Thread.sleep(50);
        }
        assertTrue(String.valueOf(script), script != null && script.contains(callback) && script.contains(wanted));
    }

    /**
     * Same 150-round, 50 ms polling, but over loaded URLs, since AppJSBridge answers through
     * loadUrl. It returns false instead of failing so the caller's assertion reports it.
     */
    private static boolean awaitUrl(ShadowWebView web, String wanted) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (web.getLastLoadedUrl().startsWith(wanted)) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }
}
