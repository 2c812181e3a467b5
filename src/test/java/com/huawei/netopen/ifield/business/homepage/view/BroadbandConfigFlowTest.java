package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.tile;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;


import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Service staff search their Wi-Fi 7 gateway on the home page and open the broadband settings tile of its
 * dashboard; the screen shows the gateway's PPPoE dial-up, the engineer switches it to DHCP, confirms, and the
 * gateway's internet WAN follows before the app returns home.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadbandConfigFlowTest {
    @Test
    public void pppoeIsShownAndSwitchedToDhcp() throws Exception {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        try (CloudSession session = new CloudSession()) {
            HomeActivity home = session.loginOnScreen("staff", "Staff@2024pass");
            idle(2);
            ((EditText) home.findViewById(R.id.search_src_text)).setText("pppoe0003");
            home.findViewById(R.id.search_go_btn).performClick();
            View tile = null;
            for (int i = 0; i < 100 && tile == null; i++) {
                idle(1);
                tile = tile(home, home.getString(R.string.register_network_settings));
            }
            // the tile is offered to an MSP tenant's staff for a gateway that supports network configuration
            assertNotNull(tile);
            tile.performClick();
            NetworkConfigActivity activity = Robolectric.buildActivity(NetworkConfigActivity.class,
                started(NetworkConfigActivity.class)).setup().get();
            EditText account = activity.findViewById(R.id.et_broadband_account);
            for (int i = 0; i < 60 && account.getText().length() == 0; i++) {
                idle(1);
            }
            assertTrue(((CheckBox) activity.findViewById(R.id.cb_dial)).isChecked());
            assertEquals("pppoe0003", account.getText().toString());

            activity.findViewById(R.id.cb_auto).performClick();
            // confirm is offered for a Wi-Fi 7 gateway (StandardCapability 11be), as the dashboard found
            assertEquals(View.VISIBLE, activity.findViewById(R.id.iv_top_right).getVisibility());
            activity.findViewById(R.id.iv_top_right).performClick();
            JSONObject wan = session.server.gateway("00E0FC778899").getJSONObject("internetWan");
            for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
                idle(1);
            }
            assertEquals("IP_Routed", wan.getString("ConnectionType"));
            assertEquals("DHCP", wan.getString("AddressingType"));
            assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }
}
