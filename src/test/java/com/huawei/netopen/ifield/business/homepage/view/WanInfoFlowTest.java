/*
 * Selects gateway 00E0FC112233 after a cloud login, sets the network value to 2, and builds the
 * WAN information screen. It waits for the grid's adapter to appear, then checks the section is
 * visible with two WANs, and checks the first WAN's name and green IPv4 dot. The finally block
 * clears the MAC, the token and GatewayContext's system info, and sets the network value to -1.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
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
 * The WAN information screen of the selected gateway lists its WAN connections by name, the connected
 * internet WAN marked green.
 */
@RunWith(RobolectricTestRunner.class)
public class WanInfoFlowTest {
    @Test
    public void listsTheGatewayWans() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // Set inside the try, so the finally block always sets the value back to -1.
            NetworkStateHelper.getInstance().setValue(2);
            WanInfoActivity activity = Robolectric.buildActivity(WanInfoActivity.class).setup().get();
            GridView grid = activity.findViewById(R.id.gv_wan_info);
            // The adapter stays null until the WAN data has arrived; 60 rounds at most.
            for (int i = 0; i < 60 && grid.getAdapter() == null; i++) {
                idle(1);
            }
            assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_wan_info).getVisibility());
            assertEquals(2, grid.getAdapter().getCount());
            // getView with a null convertView inflates a fresh row, so the row can be inspected
            // without the grid laying it out.
            View first = grid.getAdapter().getView(0, null, grid);
            assertEquals("1_INTERNET_R_VID_10", ((TextView) first.findViewById(R.id.tv_wan)).getText().toString());
            ImageView ipv4 = first.findViewById(R.id.iv_ipv4_status);
            // getCreatedFromResId tells which drawable resource the image was loaded from, here
            // the green dot.
            assertEquals(R.drawable.icon_dot_green, shadowOf(ipv4.getDrawable()).getCreatedFromResId());
        } finally {
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
            // Clears the system info held on GatewayContext so it does not carry into later tests.
            GatewayContext.getInstance().setSystemInfo(null);
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }
}
