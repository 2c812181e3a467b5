package com.huawei.netopen.ifield.plugin.acceptance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.hms.hmsscankit.RemoteView;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanBase;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.ifield.business.homepage.view.ScanMacAndSnActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.PluginUpgradeActivity;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import unnamed.AppManager;

/**
 * Pre-acceptance after a cloud login: the gateway found on the LAN is looked up in the cloud and becomes the
 * selected gateway and the installed acceptance plugin opens; a gateway's SN scanned on the subnet screen moves it
 * to the engineer's subnet.
 */
@RunWith(RobolectricTestRunner.class)
public class PreAcceptanceFlowTest {
    @After
    public void reset() {
        GatewayContext.getInstance().setGatewayId(null);
    }

    @Test
    public void lanGatewayIsFoundInTheCloudAndItsSubnetUpdated() throws Exception {
        NotificationUtil.unregisterErrorMessageHandle();
        // as the launcher (WelcomeActivity) leaves it
        NetworkStateHelper.getInstance().setValue(2);
        Context app = RuntimeEnvironment.getApplication();
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setDhcpInfo(dhcp);
        try (CloudSession session = new CloudSession(27998, 17998)) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setUserAccount("engineer");
            installPlugins();

            PreAcceptanceActivity check = Robolectric.buildActivity(PreAcceptanceActivity.class).setup().get();
            Intent plugin = null;
            for (int i = 0; i < 100 && plugin == null; i++) {
                idle(1);
                plugin = acceptCertificate();
            }
            assertTrue(check.isFinishing());
            assertEquals("00E0FC112233", GatewayContext.getInstance().getGatewayId());
            assertEquals("ACCEPT_NAME", plugin.getStringExtra(PluginWebViewActivity.EXTRA_NAME));
            ActivityController<PluginWebViewActivity> page = Robolectric.buildActivity(PluginWebViewActivity.class, plugin).setup();
            String url = shadowOf((WebView) page.get().findViewById(R.id.dwv_web)).getLastLoadedUrl();
            page.pause().stop().destroy();
            assertTrue(url, url.startsWith("file://" + AppManager.getConfig().getPluginDefaultPath()) && url.contains("/acceptance/index.html"));

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            UpdateSubnetActivity subnet = Robolectric.buildActivity(UpdateSubnetActivity.class).setup().get();
            subnet.findViewById(R.id.iv_sn).performClick();
            Intent scan = shadowOf(subnet).getNextStartedActivityForResult().intent;
            ScanMacAndSnActivity scanner = Robolectric.buildActivity(ScanMacAndSnActivity.class, scan).setup().get();
            RemoteView view = ReflectionHelpers.getField(scanner, "remoteView");
            RemoteView.OnResultCallback camera = ReflectionHelpers.getField(view, "callback");
            camera.onResult(new HmsScan[] {new HmsScan("48575443A1B2C3D4", HmsScanBase.QRCODE_SCAN_TYPE)});
            shadowOf(subnet).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
            assertEquals("48575443A1B2C3D4", ((EditText) subnet.findViewById(R.id.sn)).getText().toString());
            subnet.findViewById(R.id.confirm).performClick();
            for (int i = 0; i < 200 && !subnet.isFinishing(); i++) {
                idle(1);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(subnet).getResultCode());
            assertEquals("North-Area", session.server.state().getJSONArray("whitelist").getJSONObject(0).getString("subnet"));
        }
    }

    /** The cloud's phone plugins installed as the upgrade screen after the login does it. */
    private static void installPlugins() throws InterruptedException {
        PluginUpgradeActivity upgrade = Robolectric.buildActivity(PluginUpgradeActivity.class).setup().get();
        for (int i = 0; i < 200 && !upgrade.isFinishing(); i++) {
            idle(1);
        }
        assertTrue(upgrade.isFinishing());
    }

    /** Accepts the certificate dialog when it is the next screen started; returns any other screen started. */
    private static Intent acceptCertificate() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (next != null && TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            return null;
        }
        return next;
    }
}
