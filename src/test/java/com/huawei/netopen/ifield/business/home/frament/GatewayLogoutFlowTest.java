/*
 * One test starts the home page in remote login while a local token is still set, searches by a
 * PPPoE keyword and waits for the remote token to become the found gateway's MAC. It then checks
 * the token the app uses, the emptied local token and the unchanged login type. The finally block
 * clears the MAC, remote token and system info so other tests start with no gateway.
 */
package com.huawei.netopen.ifield.business.home.frament;

import static org.junit.Assert.assertEquals;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An engineer still holding a gateway's local session selects another gateway by search from the home
 * page; the app logs out of the local gateway and works on the selected one remotely.
 */
@RunWith(RobolectricTestRunner.class)
public class GatewayLogoutFlowTest {
    @Test
    public void selectingAGatewayLogsOutOfTheLocalOne() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setUserAccount("engineer");
            // A non-empty local token stands for the local session that selecting a gateway must
            // end.
            BaseApplication.getInstance().setLocalToken("local-session-token");
            HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
            // Lets the home page finish its startup work before the search text is entered.
            idle(2);
            ((EditText) activity.findViewById(R.id.search_src_text)).setText("pppoe0001");
            activity.findViewById(R.id.search_go_btn).performClick();
            // Polls at most 60 times; the remote token changes only once the search result has
            // been selected.
            for (int i = 0; i < 60 && !"00E0FC112233".equals(BaseApplication.getInstance().getRemoteToken()); i++) {
                idle(1);
            }
            // The current token must now be the remote one, since the local token is emptied on
            // logout.
            assertEquals("00E0FC112233", BaseApplication.getInstance().getCurrentToken());
            assertEquals("", BaseApplication.getInstance().getLocalToken());
            assertEquals(LoginType.REMOTE_LOGIN, BaseApplication.getInstance().getLoginType());
        } finally {
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
            GatewayContext.getInstance().setSystemInfo(null);
        }
    }
}
