/*
 * One test walks the pre-acceptance flow. The server state marks which gateway is on the LAN, and
 * the engineer installs the cloud's plugins, opens acceptance from the Tools tab and gets a
 * no-permission notice. Scanning an SN on the subnet screen moves the gateway, after which the
 * acceptance plugin page loads. Robolectric does not launch started activities, so each next
 * screen is built from an intent the app recorded, and results are passed back by hand with
 * receiveResult. dialog() and next() poll with idle(1), and on each round acceptCertificate
 * accepts the certificate screen whenever it is the next one started. The finally block resets
 * NetworkStateHelper for later tests.
 */
package com.huawei.netopen.ifield.plugin.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.view.ScanMacAndSnActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.PluginUpgradeActivity;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppManager;

/**
 * On the Wi-Fi of a whitelisted gateway that the cloud holds in another subnet, pre-acceptance from the Tools tab
 * finds the gateway on the LAN and the cloud answers no permission; from that notice the engineer scans the gateway's
 * SN, the gateway moves to the engineer's subnet, and the installed acceptance plugin opens for it.
 */
@RunWith(RobolectricTestRunner.class)
public class PreAcceptanceFlowTest {
    @Test
    public void gatewayOfAnotherSubnetIsMovedToTheEngineersAndItsAcceptanceOpens() throws Exception {
        NotificationUtil.unregisterErrorMessageHandle();
        // as the launcher (WelcomeActivity) leaves it
        NetworkStateHelper.getInstance().setValue(2);
        try (CloudSession session = new CloudSession(27998, 17998)) {
            // the phone is on the Wi-Fi of the south area's gateway; the user allowed location and camera before
            joinWifi();
            // Only the second gateway is on the LAN, so the LAN detection finds it; it is also the
            // gateway the flow ends on.
            session.server.gateway("00E0FC112233").put("lan", false);
            session.server.gateway("00E0FC778899").put("lan", true);
            // Permissions granted up front keep permission prompts from taking the place of the
            // dialogs and screens the test expects.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA);
            HomeActivity home = session.loginOnScreen("engineer", "Eng@2024pass");
            // the home page offers to install the cloud's phone plugins, the acceptance plugin among them: just once
            dialog().findViewById(R.id.positive_btn).performClick();
            // The upgrade screen is built from its recorded start and idled for up to 200 rounds,
            // until it finishes installing.
            PluginUpgradeActivity upgrade = Robolectric.buildActivity(PluginUpgradeActivity.class,
                    started(PluginUpgradeActivity.class)).setup().get();
            for (int i = 0; i < 200 && !upgrade.isFinishing(); i++) {
                idle(1);
            }
            home.findViewById(R.id.rb_tools).performClick();
            idle(1);
            // Checking visibility first makes a hidden entry fail here, not silently at the click.
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_acceptance).getVisibility());
            home.findViewById(R.id.ll_acceptance).performClick();

            // next() skips any other screen started before this one.
            PreAcceptanceActivity check = Robolectric.buildActivity(PreAcceptanceActivity.class,
                    next(PreAcceptanceActivity.class)).setup().get();
            Dialog notice = dialog();
            assertEquals(check.getString(R.string.detection_not_permissions),
                    ((TextView) notice.findViewById(R.id.tv_message)).getText().toString());
            notice.findViewById(R.id.positive_btn).performClick();

            // The subnet screen is started for a result, so its intent comes from the activity's
            // for-result list. The same intent is used later to return the result.
            Intent scan = shadowOf(check).getNextStartedActivityForResult().intent;
            assertEquals(UpdateSubnetActivity.class.getName(), scan.getComponent().getClassName());
            UpdateSubnetActivity subnet = Robolectric.buildActivity(UpdateSubnetActivity.class, scan).setup().get();
            subnet.findViewById(R.id.iv_sn).performClick();
            Intent camera = shadowOf(subnet).getNextStartedActivityForResult().intent;
            ScanMacAndSnActivity scanner = Robolectric.buildActivity(ScanMacAndSnActivity.class, camera).setup().get();
            // The scanner's RemoteView and its result callback are read by reflection. Calling
            // onResult delivers a decoded QR code as the camera would.
            RemoteView view = ReflectionHelpers.getField(scanner, "remoteView");
            RemoteView.OnResultCallback decoded = ReflectionHelpers.getField(view, "callback");
            decoded.onResult(new HmsScan[] {new HmsScan("48575443C9D0E1F2", HmsScanBase.QRCODE_SCAN_TYPE)});
            // Results do not flow between activities built separately, so the scanner's result
            // code and intent are handed to the subnet screen by hand.
            shadowOf(subnet).receiveResult(camera, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            assertEquals("48575443C9D0E1F2", ((EditText) subnet.findViewById(R.id.sn)).getText().toString());
            subnet.findViewById(R.id.confirm).performClick();
            // Up to 200 idle rounds for the subnet screen to finish after confirming; it must end
            // with RESULT_OK.
            for (int i = 0; i < 200 && !subnet.isFinishing(); i++) {
                idle(1);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(subnet).getResultCode());
            // The server's second whitelist entry now carries the engineer's subnet.
            assertEquals("North-Area", session.server.state().getJSONArray("whitelist").getJSONObject(1).getString("subnet"));

            // The subnet screen's result is fed back under the original scan intent. The check
            // screen then finishes, selects the moved gateway and starts the plugin page.
            shadowOf(check).receiveResult(scan, Activity.RESULT_OK, shadowOf(subnet).getResultIntent());
            assertTrue(check.isFinishing());
            assertEquals("00E0FC778899", GatewayContext.getInstance().getGatewayId());
            Intent plugin = next(PluginWebViewActivity.class);
            assertEquals("ACCEPT_NAME", plugin.getStringExtra(PluginWebViewActivity.EXTRA_NAME));
            ActivityController<PluginWebViewActivity> page = Robolectric.buildActivity(PluginWebViewActivity.class, plugin).setup();
            // The URL is read before the page is destroyed.
            String url = shadowOf((WebView) page.get().findViewById(R.id.dwv_web)).getLastLoadedUrl();
            page.pause().stop().destroy();
            assertTrue(url, url.startsWith("file://" + AppManager.getConfig().getPluginDefaultPath()) && url.contains("/acceptance/index.html"));
        } finally {
            // Setting the value back to -1 keeps the 2 set at the start from reaching later tests
            // in this JVM.
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }

    /** The dialog showing next, accepting the certificate dialog when it comes first. */
    private static Dialog dialog() throws InterruptedException {
        // Up to 100 rounds; only a showing dialog with a positive button counts, so dialogs
        // without one are passed over.
        for (int i = 0; i < 100; i++) {
            idle(1);
            acceptCertificate();
            Dialog shown = ShadowDialog.getLatestDialog();
            if (shown != null && shown.isShowing() && shown.findViewById(R.id.positive_btn) != null) {
                return shown;
            }
        }
        throw new AssertionError("no dialog");
    }

    /** Wi-Fi connected, its DHCP gateway this machine. */
    private static void joinWifi() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        // Wi-Fi capabilities are attached to the active network as well as the NetworkInfo, so
        // code reading either API sees Wi-Fi.
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
    }

    /** The first start of that screen, accepting the certificate dialog when it comes first. */
    private static Intent next(Class<? extends Activity> screen) throws InterruptedException {
        // Each round takes one started intent off the queue, so intents of other screens started
        // before the wanted one are dropped.
        for (int i = 0; i < 100; i++) {
            idle(1);
            Intent started = acceptCertificate();
            if (started != null && screen.getName().equals(started.getComponent().getClassName())) {
                return started;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** Accepts the certificate dialog when it is the next screen started; returns any other screen started. */
    private static Intent acceptCertificate() {
        // getNextStartedActivity removes the intent from the queue. After accepting the
        // certificate screen, null is returned so callers keep polling.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            return null;
        }
        return next;
    }
}
