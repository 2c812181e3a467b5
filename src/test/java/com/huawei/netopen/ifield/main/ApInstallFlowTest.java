package com.huawei.netopen.ifield.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.tile;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;


import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.homepage.view.ChooseInstallDeviceType;
import com.huawei.netopen.ifield.business.htmlshowtop.TopologyActivity;
import com.huawei.netopen.ifield.business.homepage.view.StartApWpsActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.view.WaitingInstallationActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * On the dashboard of the gateway found by the home search the engineer taps "AP installation" (the
 * topology tile beside it opens the page for the gateway's management type); after the check he picks the AP
 * model, confirms the WPS step and waits; the gateway finds the AP by one-key-connect, takes it on its
 * whitelist, and the success screen lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApInstallFlowTest {
    private final int networkState = NetworkStateHelper.getInstance().getValue();

    @After
    public void leaveGateway() {
        NetworkStateHelper.getInstance().setValue(networkState);
    }

    @Test
    public void apFoundByOneKeyConnectIsInstalled() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            // as the app's remote login leaves it, and the launcher (WelcomeActivity) the network state
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setUserAccount("engineer");
            NetworkStateHelper.getInstance().setValue(2);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle(2);
            ((EditText) home.findViewById(R.id.search_src_text)).setText("pppoe0001");
            home.findViewById(R.id.search_go_btn).performClick();
            // the tiles show once the dashboard has the gateway; the gateway becomes the selected device on its answer
            for (int i = 0; i < 100 && (tile(home, home.getString(R.string.ap_install)) == null
                    || BaseApplication.getInstance().getSelectedDeviceId().isEmpty()); i++) {
                idle(1);
            }
            tile(home, home.getString(R.string.network_topo_title)).performClick();
            assertTrue(started(TopologyActivity.class).getStringExtra("url").contains("manageType=PLUGIN"));
            tile(home, home.getString(R.string.ap_install)).performClick();
            Intent next = started(ApCheckNetWorkActivity.class);

            Activity check = Robolectric.buildActivity(ApCheckNetWorkActivity.class, next).setup().get();
            for (int i = 0; i < 60 && !check.findViewById(R.id.Check_btnStart).isEnabled(); i++) {
                idle(1);
            }
            check.findViewById(R.id.Check_btnStart).performClick();
            next = started(ChooseInstallDeviceType.class);

            Activity choose = Robolectric.buildActivity(ChooseInstallDeviceType.class, next).setup().get();
            GridView grid = choose.findViewById(R.id.gv_ap_type);
            grid.performItemClick(null, 1, 1);
            next = started(StartApWpsActivity.class);
            assertEquals("WA8011V5", next.getStringExtra("deviceType"));

            Activity wps = Robolectric.buildActivity(StartApWpsActivity.class, next).setup().get();
            wps.findViewById(R.id.wps_cbxConfirm).performClick();
            // the step a user confirms and taps is labelled
            assertEquals(wps.getString(R.string.next_step), ((TextView) wps.findViewById(R.id.btn_next)).getText().toString());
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
