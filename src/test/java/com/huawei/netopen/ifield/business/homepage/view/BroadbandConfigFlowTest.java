package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.widget.CheckBox;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J12: the broadband settings screen shows the gateway's PPPoE dial-up; the engineer switches it to DHCP,
 * confirms, and the gateway's internet WAN follows before the app returns home.
 */
@RunWith(RobolectricTestRunner.class)
public class BroadbandConfigFlowTest {
    @Test
    public void pppoeIsShownAndSwitchedToDhcp() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // as the app's start (WelcomeActivity) and the dashboard, for a gateway that may be written, leave them
            NetworkStateHelper.getInstance().setValue(2);
            BaseApplication.getInstance().setHasPermission(true);
            NetworkConfigActivity activity = Robolectric.buildActivity(NetworkConfigActivity.class).setup().get();
            EditText account = activity.findViewById(R.id.et_broadband_account);
            for (int i = 0; i < 60 && account.getText().length() == 0; i++) {
                idle(1);
            }
            assertTrue(((CheckBox) activity.findViewById(R.id.cb_dial)).isChecked());
            assertEquals("pppoe0001", account.getText().toString());

            activity.findViewById(R.id.cb_auto).performClick();
            activity.findViewById(R.id.iv_top_right).performClick();
            JSONObject wan = session.server.gateway("00E0FC112233").getJSONObject("internetWan");
            for (int i = 0; i < 60 && !activity.isFinishing(); i++) {
                idle(1);
            }
            assertEquals("IP_Routed", wan.getString("ConnectionType"));
            assertEquals("DHCP", wan.getString("AddressingType"));
            assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        } finally {
            BaseApplication.getInstance().setHasPermission(false);
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
            GatewayContext.getInstance().setSystemInfo(null);
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }
}
