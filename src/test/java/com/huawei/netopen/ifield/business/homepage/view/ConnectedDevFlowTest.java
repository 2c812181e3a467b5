/*
 * Logs in through CloudSession and selects gateway 00E0FC112233 for a remote login on
 * BaseApplication, then builds the connected devices screen directly. It polls the blacklist tab's
 * count, opens that tab, restores the row and confirms the dialog. Then it polls the server until
 * the device named Blocked-Cam is no longer blacklisted. The helper reads session.server on every
 * call, so each poll sees the current server state.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
 * The connected devices screen counts the gateway's online, offline and blacklisted devices; restoring the
 * blacklisted one takes it off the gateway's blacklist.
 */
@RunWith(RobolectricTestRunner.class)
public class ConnectedDevFlowTest {
    @Test
    public void blacklistedDeviceIsRestored() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            // Login type, token and MAC are all set before the screen is built, because setup()
            // runs the screen's creation immediately.
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            ConnectedDevActivity activity = Robolectric.buildActivity(ConnectedDevActivity.class).setup().get();
            TextView blacklisted = activity.findViewById(R.id.tv_device_list_blacklist_tab_subtitle);
            // Waits until the blacklist count reads "1", which shows the device list has arrived;
            // 60 rounds at most.
            for (int i = 0; i < 60 && !"1".equals(blacklisted.getText().toString()); i++) {
                idle(1);
            }
            assertEquals("1", blacklisted.getText().toString());
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_device_list_offline_tab_subtitle)).getText().toString());
            activity.findViewById(R.id.ll_blacklist_title).performClick();
            idle(5);
            // The blacklist tab's list is taken from the third fragment (index 2), so this depends
            // on the order in which the screen adds its tab fragments.
            RecyclerView list = activity.getSupportFragmentManager().getFragments().get(2).getView()
                    .findViewById(R.id.rv_device_list);
            // findViewById returns the first restore button in the list, which is enough because
            // exactly one device is blacklisted.
            list.findViewById(R.id.tv_restore_btn).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.positive_btn).performClick();
            for (int i = 0; i < 60 && blacklisted(session); i++) {
                idle(1);
            }
            assertFalse(blacklisted(session));
        }
    }

    /**
     * Returns the blacklist flag of the first device named Blocked-Cam; getBooleanValue reads a
     * missing flag as false. A missing device throws an AssertionError so it cannot pass as "not
     * blacklisted".
     */
    private static boolean blacklisted(CloudSession session) {
        for (Object device : session.server.gateway("00E0FC112233").getJSONArray("devices")) {
            if ("Blocked-Cam".equals(((JSONObject) device).getString("name"))) {
                return ((JSONObject) device).getBooleanValue("blacklist");
            }
        }
        throw new AssertionError("no Blocked-Cam");
    }
}
