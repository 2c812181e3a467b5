package com.huawei.netopen.ifield.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.ChooseInstallDeviceType;
import com.huawei.netopen.ifield.business.homepage.view.StartApWpsActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.view.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.message.WebsocketService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J23: from the AP installation check the engineer picks the AP model, confirms the WPS step and waits; the
 * gateway finds the AP by one-key-connect, takes it on its whitelist, and the success screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApInstallFlowTest {
    private final int networkState = NetworkStateHelper.getInstance().getValue();

    private WebsocketService service;

    @After
    public void leaveGateway() {
        NetworkStateHelper.getInstance().setValue(networkState);
        if (service != null) {
            service.onDestroy();
        }
    }

    @Test
    public void apFoundByOneKeyConnectIsInstalled() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // as the launcher (WelcomeActivity) leaves it, and with the push service the manifest declares
            NetworkStateHelper.getInstance().setValue(2);
            Application app = RuntimeEnvironment.getApplication();
            service = Robolectric.buildService(WebsocketService.class).create().get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    new Intent("com.huawei.netopen.mobilesdk.message").setPackage(app.getPackageName()),
                    new ComponentName(app, WebsocketService.class), service.onBind(null));
            Activity check = Robolectric.buildActivity(ApCheckNetWorkActivity.class).setup().get();
            for (int i = 0; i < 60 && !check.findViewById(R.id.Check_btnStart).isEnabled(); i++) {
                idle(1);
            }
            check.findViewById(R.id.Check_btnStart).performClick();
            Intent next = started(ChooseInstallDeviceType.class);

            Activity choose = Robolectric.buildActivity(ChooseInstallDeviceType.class, next).setup().get();
            GridView grid = choose.findViewById(R.id.gv_ap_type);
            grid.performItemClick(null, 1, 1);
            next = started(StartApWpsActivity.class);
            assertEquals("WA8011V5", next.getStringExtra("deviceType"));

            Activity wps = Robolectric.buildActivity(StartApWpsActivity.class, next).setup().get();
            wps.findViewById(R.id.wps_cbxConfirm).performClick();
            wps.findViewById(R.id.btn_next).performClick();
            next = started(WaitingInstallationActivity.class);

            Activity waiting = Robolectric.buildActivity(WaitingInstallationActivity.class, next).setup().get();
            next = started(OkcInstalledListSuccessActivity.class);
            Activity success = Robolectric.buildActivity(OkcInstalledListSuccessActivity.class, next).setup().get();
            assertEquals("WA8011V5", ((TextView) success.findViewById(R.id.item_txtOkcType)).getText().toString());
            assertTrue(session.server.gateway("00E0FC112233").getJSONArray("aps").toString().contains("00E0FCD4E5F6"));
        }
    }
}
