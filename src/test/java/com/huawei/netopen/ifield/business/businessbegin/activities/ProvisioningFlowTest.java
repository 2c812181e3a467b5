/*
 * Walks the provisioning flow screen by screen against CloudSession's server. joinScannedGateway
 * fakes a connected Wi-Fi, DHCP, one scan result, location and permissions, then logs in. It feeds
 * a label code to the scan screen and follows the auto-connect screen and an optional
 * certificate-trust screen. joinRequestedWifi answers the Wi-Fi requests the app registers by
 * calling onAvailable once per callback, remembering each one in joined. Each step builds the
 * activity the previous one started, read with nextStarted, and asserts its class and extras.
 */
package com.huawei.netopen.ifield.business.businessbegin.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.nextStarted;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.login.LocalLoginActivity;
import com.huawei.netopen.ifield.main.PluginUpgradeActivity;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.ifield.main.view.WelcomeActivity;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.StandInServer;

/**
 * First-time provisioning from the guide: the scanned gateway label joins the gateway's Wi-Fi, logs in with the
 * label's admin account, shows the gateway's own page, sets the new Wi-Fi on the gateway, rejoins it and discovers
 * the gateway before enabling the devices online.
 */
@RunWith(RobolectricTestRunner.class)
public class ProvisioningFlowTest {
    /**
     * Created fresh for each test and closed in stopServer.
     */
    private CloudSession session;

    /**
     * The session's own server, kept to read the gateway's state.
     */
    private StandInServer server;

    /**
     * Set in joinScannedGateway. joinRequestedWifi reads its registered network callbacks, so it
     * must run after that method.
     */
    private ShadowConnectivityManager network;

    /**
     * Callbacks already answered. Across the two joins in the first test, this stops any callback
     * from getting onAvailable twice.
     */
    private final Set<ConnectivityManager.NetworkCallback> joined = new HashSet<>();

    @Before
    public void startServer() throws Exception {
        NotificationUtil.unregisterErrorMessageHandle();
        session = new CloudSession(27998, 17998);
        server = session.server;
    }

    @After
    public void stopServer() {
        // Resets the static toast and gateway id this flow sets, so later tests do not inherit
        // them.
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        GatewayContext.getInstance().setGatewayId(null);
        session.close();
    }

    @Test
    public void scannedGatewayIsProvisionedAndDiscovered() throws Exception {
        // With the label's password Admin@123, the local login leads straight to the gateway's own
        // page.
        Intent next = joinScannedGateway("Admin@123");
        assertEquals(WebClientActivity.class.getName(), next.getComponent().getClassName());
        WebClientActivity page = Robolectric.buildActivity(WebClientActivity.class, next).setup().get();
        // The page loads the gateway's local address.
        assertEquals("http://127.0.0.1",
                shadowOf((WebView) page.findViewById(R.id.wv_display)).getLastLoadedUrl());
        // Skipping the page moves on to the Wi-Fi setting screen, which nextStarted returns.
        page.findViewById(R.id.btn_skip).performClick();

        WifiSettingActivity setting = Robolectric.buildActivity(WifiSettingActivity.class, nextStarted()).setup().get();
        ((EditText) setting.findViewById(R.id.et_ssid)).setText("Site-Wifi");
        ((EditText) setting.findViewById(R.id.et_pazzword)).setText("Site@2025wifi");
        setting.findViewById(R.id.btn_next).performClick();
        // The confirmation sends the new SSID and password. The app then asks to join Wi-Fi again,
        // which joinRequestedWifi answers.
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        joinRequestedWifi();
        assertEquals("Site-Wifi", server.gateway("00E0FC112233").getJSONArray("wifi").getJSONObject(0).getString("SSID"));
        next = nextStarted();
        assertEquals(DiscoverDeviceActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(DiscoverDeviceActivity.class, next).setup();
        // Discovery runs during the idle. The discovered model reaches the next screen as the
        // ontType extra.
        idle(100);
        next = nextStarted();
        assertEquals(EnableDeviceOnlineActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("HG8145X6", next.getStringExtra("ontType"));

        // the cloud's phone plugins, acceptance among them, installed as the upgrade screen does it after the login
        PluginUpgradeActivity upgrade = Robolectric.buildActivity(PluginUpgradeActivity.class).setup().get();
        // Polls up to 200 times until the upgrade screen finishes itself, which is taken to mean
        // the plugins are installed.
        for (int i = 0; i < 200 && !upgrade.isFinishing(); i++) {
            idle(1);
        }
        EnableDeviceOnlineActivity online = Robolectric.buildActivity(EnableDeviceOnlineActivity.class, next).setup().get();
        // Waits up to 100 rounds for the success tip before checking it and the one-click
        // acceptance button.
        for (int i = 0; i < 100 && online.findViewById(R.id.success_tip).getVisibility() != View.VISIBLE; i++) {
            idle(1);
        }
        assertEquals(View.VISIBLE, online.findViewById(R.id.success_tip).getVisibility());
        assertEquals(View.VISIBLE, online.findViewById(R.id.one_click_accept).getVisibility());
        // One-click acceptance is expected to open the plugin page named ACCEPT_NAME, with a url
        // ending in the acceptance index page.
        online.findViewById(R.id.one_click_accept).performClick();
        next = nextStarted();
        assertEquals(PluginWebViewActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("ACCEPT_NAME", next.getStringExtra(PluginWebViewActivity.EXTRA_NAME));
        assertTrue(next.getStringExtra("url"), next.getStringExtra("url").endsWith("/acceptance/index.html"));
    }

    @Test
    public void labelWithAnotherAdminPasswordAsksForItBeforeTheGatewayPage() throws Exception {
        // This label carries a different admin password, so the local login screen appears;
        // entering Admin@123 there is expected to reach the gateway page.
        Intent next = joinScannedGateway("Old@123");
        assertEquals(LocalLoginActivity.class.getName(), next.getComponent().getClassName());
        LocalLoginActivity local = Robolectric.buildActivity(LocalLoginActivity.class, next).setup().get();
        ((EditText) local.findViewById(R.id.etwc_gateway_account)).setText("admin");
        ((EditText) local.findViewById(R.id.etwc_gateway_pwd)).setText("Admin@123");
        shadowOf(local).setCurrentFocus(local.findViewById(R.id.etwc_gateway_pwd));
        local.findViewById(R.id.btn_login).performClick();
        assertEquals(WebClientActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    /**
     * From the guide, scans a gateway label with the given admin password, joins the gateway's Wi-Fi and
     * returns the screen the local login opens (its certificate trusted on the way).
     */
    private Intent joinScannedGateway(String adminPassword) throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        // Fakes a connected Wi-Fi network with DHCP info, so the app sees the phone on a gateway's
        // LAN.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        network = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        WifiManager wifiManager = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf(wifiManager).setDhcpInfo(dhcp);
        // One scan result whose SSID matches the label's ssid1, so auto-connect can find the
        // network to join.
        ScanResult hotspot = new ScanResult();
        hotspot.SSID = "Home-2.4G";
        hotspot.BSSID = "00:e0:fc:11:22:34";
        hotspot.capabilities = "[WPA2-PSK-CCMP][ESS]";
        shadowOf(wifiManager).setScanResults(new ArrayList<>(Collections.singletonList(hotspot)));
        // An enabled location provider and granted camera and location permissions let the scan
        // and Wi-Fi screens run without stopping at prompts.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // The launcher screen is built and discarded before the login, as the app would pass
        // through it.
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        session.login("engineer", "Eng@2024pass").value();
        // The shared toast is given an instance before the guide screens run.
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", new android.widget.Toast(app));

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        guide.findViewById(R.id.iv_scan_start).performClick();
        Intent next = nextStarted();
        assertEquals(ScanGatewayActivity.class.getName(), next.getComponent().getClassName());
        ScanGatewayActivity scan = Robolectric.buildActivity(ScanGatewayActivity.class, next).setup().get();
        // The scan view's result callback is taken by reflection and handed a QR result directly,
        // in place of the camera.
        RemoteView.OnResultCallback camera = ReflectionHelpers.getField(scan.remoteView, "callback");
        // The code carries the SSID, Wi-Fi password, admin user, admin password and serial number
        // as query-style pairs.
        camera.onResult(new HmsScan[] {new HmsScan("ssid1=Home-2.4G&wifipwd=wifi@2024&username=admin"
                + "&useradminpw=" + adminPassword + "&sn=48575443A1B2C3D4", HmsScanBase.QRCODE_SCAN_TYPE)});
        next = nextStarted();
        assertEquals(AutoConnectActivity.class.getName(), next.getComponent().getClassName());

        Robolectric.buildActivity(AutoConnectActivity.class, next).setup();
        joinRequestedWifi();
        next = nextStarted();
        // The trust screen appears only when the certificate still needs accepting. After
        // accepting, the screen the local login opens is read.
        if (TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            idle(5);
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            next = nextStarted();
        }
        return next;
    }

    private void joinRequestedWifi() throws InterruptedException {
        // Waits up to 100 idles until some registered callback is not yet in joined, meaning the
        // app has made a new network request.
        for (int i = 0; i < 100 && joined.containsAll(network.getNetworkCallbacks()); i++) {
            idle(1);
        }
        // Iterates over a copy, so callbacks added or removed during onAvailable do not disturb
        // the loop.
        for (ConnectivityManager.NetworkCallback callback : new ArrayList<>(network.getNetworkCallbacks())) {
            if (joined.add(callback)) {
                // Each callback not seen before is told once that a network is available.
                callback.onAvailable(ShadowNetwork.newInstance(1));
            }
        }
    }
}
