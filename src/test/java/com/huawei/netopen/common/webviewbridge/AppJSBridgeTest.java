/*
 * Starts a local server for each test, takes the SDK through init and login against it, and calls
 * AppJSBridge as a plugin page would. The first test checks that getSystemInfo ends in a
 * javascript: call to the named success function carrying the server's version text. The second
 * checks that switchWifi leaves the single saved network in place. await turns each SDK callback
 * into a blocking step by idling the main looper.
 */
package com.huawei.netopen.common.webviewbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.webkit.WebView;

import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.security.HwCertificate;
import com.huawei.netopen.mobile.sdk.network.security.UntrustServerNotifyCallback;
import com.huawei.netopen.mobile.sdk.service.user.pojo.HwAuthInitParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.LoginParam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Locale;

import standin.StandInServer;

/**
 * A plugin page asks the "AppJSBridge" of its screen for the gateway's system info; the
 * bridge gets it through the logged-in SDK from the stand-in and calls the page's JS function.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppJSBridgeTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 0, 0);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void systemInfoReachesThePagesCallback() throws Exception {
        NceFanAppSDK sdk = DaggerMaintenanceComponentRegister.getRegisteredComponent().nceFanAppSdk();
        // A one-element array lets the anonymous callback store the certificate it is given.
        HwCertificate[] untrusted = new HwCertificate[1];
        sdk.registerUntrustServerNotifyCallback(new UntrustServerNotifyCallback() {
            @Override
            public void untrustServerNotify(HwCertificate hwCertificate) {
                untrusted[0] = hwCertificate;
            }

            @Override
            public void registerRevokedServerCallback(HwCertificate hwCertificate) {
            }
        });
        HwAuthInitParam init = new HwAuthInitParam();
        init.setCtx(RuntimeEnvironment.getApplication());
        init.setNetopenServer("127.0.0.1");
        // The SDK is pointed at whichever port the server reports through cloudPort().
        init.setPort(server.cloudPort());
        init.setLocale(Locale.ENGLISH);
        init.setAppType(AppType.MAINTENANCE);
        await(done -> sdk.initWithHwAuth(init, done));
        LoginParam login = new LoginParam();
        login.setAccount("engineer");
        login.setPassword("Eng@2024pass");
        // The first login has to report the server's certificate as untrusted. After
        // trustServerCertificate, the login is repeated. await does not tell success from failure,
        // so only the bridge call below proves the session works.
        await(done -> sdk.login(login, done));
        assertNotNull(untrusted[0]);
        sdk.trustServerCertificate(untrusted[0]);
        await(done -> sdk.login(login, done));

        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        WebView webView = new WebView(screen);
        screen.setContentView(webView);
        AppJSBridge bridge = new AppJSBridge(screen, webView, "00E0FC112233", null);
        // The last two arguments name the page's JS functions for success and error.
        bridge.getSystemInfo("", "onSystemInfo", "onError");
        String script = null;
        // Polls up to 500 times at 20 ms, about 10 s, idling the main looper each time so that
        // posted work runs, until the WebView has loaded a script.
        for (int i = 0; i < 500 && script == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            script = shadowOf(webView).getLastLoadedUrl();
            Thread.sleep(20);
        }
        assertNotNull("no callback", script);
        assertTrue(script, script.startsWith("javascript: onSystemInfo("));
        // The version text must come from the server's default data.
        assertTrue(script, script.contains("V5R021C00S100"));
    }

    @Test
    public void switchToAWifiOutOfRangeKeepsItsSavedNetwork() {
        Application app = RuntimeEnvironment.getApplication();
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiConfiguration saved = new WifiConfiguration();
        // Configured SSIDs are stored with surrounding quotes, while the bridge is given the bare
        // name "Home".
        saved.SSID = "\"Home\"";
        wifiManager.addNetwork(saved);
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new AppJSBridge(screen, new WebView(screen), "00E0FC112233", null)
                .switchWifi("{\"ssid\":\"Home\",\"password\":\"secret12\"}", "onOk", "onError");
        // The switch must neither add a second entry nor drop the saved one, so the count stays at
        // 1.
        assertEquals(1, wifiManager.getConfiguredNetworks().size());
    }

    /**
     * Callback is used raw so that one interface fits SDK calls with different result types.
     */
    @SuppressWarnings("rawtypes")
    private interface Call {
        void run(Callback done);
    }

    /**
     * Both callback methods set done, so this only proves that an answer came. It waits at most
     * 500 × 20 ms, about 10 s, then asserts.
     */
    private static void await(Call call) throws InterruptedException {
        boolean[] done = new boolean[1];
        Callback<Object> callback = new Callback<Object>() {
            @Override
            public void handle(Object value) {
                done[0] = true;
            }

            @Override
            public void exception(ActionException e) {
                done[0] = true;
            }
        };
        call.run(callback);
        for (int i = 0; i < 500 && !done[0]; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer from the SDK", done[0]);
    }
}
