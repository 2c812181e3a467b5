/*
 * Opens the IPTV screen for AP 00E0FCA1B2C3 with gateway 00E0FC112233 selected, then waits until
 * both of the AP's LAN ports are listed. It picks the unselected port, saves through the confirm
 * dialog, and polls the gateway's stored STB port string until it reads "LAN1,LAN2". stbPorts
 * reads the server JSON afresh on each call.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The IPTV screen of an AP lists the AP's LAN ports with the STB port the gateway holds; choosing another
 * port and saving stores both on the gateway.
 */
@RunWith(RobolectricTestRunner.class)
public class StbConfigurationFlowTest {
    @Test
    public void stbPortsOfTheApAreSaved() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // The AP whose ports are listed is chosen by the "ap_mac" extra.
            StbConfigurationActivity activity = Robolectric.buildActivity(StbConfigurationActivity.class,
                    new Intent().putExtra("ap_mac", "00E0FCA1B2C3")).setup().get();
            ListView ports = activity.findViewById(R.id.ap_lan_port_list);
            // Waits until two rows exist, which shows the port list has loaded.
            for (int i = 0; i < 60 && ports.getChildCount() < 2; i++) {
                idle(1);
            }
            assertEquals(2, ports.getChildCount());
            // The second row starts selected, matching the port the gateway already holds.
            // Selecting the first row as well makes saving store "LAN1,LAN2".
            assertTrue(ports.getChildAt(1).findViewById(R.id.item_ap_port_selected).isSelected());
            ports.getChildAt(0).findViewById(R.id.ll_item_ap_port).performClick();
            activity.findViewById(R.id.iv_top_right).performClick();
            idle(2);
            // Saving asks for confirmation, so the dialog's positive button is what actually sends
            // the request.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            for (int i = 0; i < 60 && !"LAN1,LAN2".equals(stbPorts(session)); i++) {
                idle(1);
            }
            assertEquals("LAN1,LAN2", stbPorts(session));
        }
    }

    /**
     * Reads StbPort from the first entry of the gateway's stb List, which assumes the list has at
     * least one entry.
     */
    private static String stbPorts(CloudSession session) {
        JSONObject entry = session.server.gateway("00E0FC112233").getJSONObject("stb").getJSONArray("List").getJSONObject(0);
        return entry.getString("StbPort");
    }
}
