/*
 * Drives the link quality screen against a CloudSession whose server data each test edits
 * directly. Each test logs in, sets the login type, remote token, gateway MAC and network state on
 * application-wide singletons, and shapes the gateway's JSON before building LinkQualityActivity.
 * It then polls the main looper until a count view changes. Results are read from the abnormal and
 * normal count views and from the view of the attached fragment of the expected class. The @After
 * hook clears those singletons so one test's gateway does not carry into the next.
 */
package com.huawei.netopen.ifield.business.homepage.view.opticalmodule;

import static org.junit.Assert.assertEquals;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils;

/**
 * The link quality screen, opened from the dashboard for the selected gateway, counts the gateway among
 * the abnormal links once its optical receive power falls below the module's range, and shows its MAC
 * among the normal ones otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class LinkQualityFlowTest {
    /**
     * Runs after every test here and puts the shared state back: no gateway MAC, no remote token,
     * no cached system info, and network state -1 instead of the 2 each test sets.
     */
    @After
    public void resetGateway() {
        BaseApplication.getInstance().setGatewayMac("");
        BaseApplication.getInstance().setRemoteToken("");
        GatewayContext.getInstance().setSystemInfo(null);
        NetworkStateHelper.getInstance().setValue(-1);
    }

    @Test
    public void weakOpticalSignalCountsTheGatewayAbnormal() throws Exception {
        // Try-with-resources closes the session even when an assertion fails.
        try (CloudSession session = new CloudSession()) {
            // The login completes before the login type and gateway are set, so the screen is
            // built with a session already in place.
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            // Here the remote token is the gateway MAC itself, whereas aNormalGatewayShowsItsMac
            // passes a PPPoE account as the token.
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // as the app's start (WelcomeActivity) and the gateway selection (MainCommonFragment) leave them
            NetworkStateHelper.getInstance().setValue(2);
            PreferenceUtils.putString("mac", "00E0FC112233");
            // RXPower is set on the server's optical entry before the screen exists; "-30.2" is
            // the value this test expects to move the gateway into the abnormal count.
            session.server.gateway("00E0FC112233").getJSONObject("optical").put("RXPower", "-30.2");
            // setup() takes the activity through create, start and resume, so its loading starts
            // here.
            LinkQualityActivity activity = Robolectric.buildActivity(LinkQualityActivity.class).setup().get();
            TextView abnormal = activity.findViewById(R.id.abnormal_num);
            TextView normal = activity.findViewById(R.id.normal_num);
            // Polls at most 60 single idle steps and stops early once the abnormal count leaves
            // "0"; if it never does, the loop simply ends and the asserts below fail instead of
            // hanging.
            for (int i = 0; i < 60 && "0".equals(abnormal.getText().toString()); i++) {
                idle(1);
            }
            // A normal count of "0" shows the gateway was moved rather than listed on both sides.
            assertEquals("0", normal.getText().toString());
            View shown = shownView(activity, AbnormalFragment.class);
            assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_ont_optical).getVisibility());
            // The raw token 00E0FC112233 is expected back in pairs joined by colons: 00, E0, FC,
            // 11, 22, 33 becomes "00:E0:FC:11:22:33".
            assertEquals("00:E0:FC:11:22:33", ((TextView) shown.findViewById(R.id.ont_mac)).getText().toString());
        }
    }

    @Test
    public void aNormalGatewayShowsItsMac() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            // as a search by the gateway's PPPoE account leaves them: the account as the remote token
            BaseApplication.getInstance().setRemoteToken("pppoe0001");
            // Unlike the other tests, no "mac" preference and no optical change are set here, so
            // the gateway keeps the server's own receive power.
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            NetworkStateHelper.getInstance().setValue(2);
            LinkQualityActivity activity = Robolectric.buildActivity(LinkQualityActivity.class).setup().get();
            TextView normal = activity.findViewById(R.id.normal_num);
            // This test waits on the normal count instead, since the gateway is expected among the
            // normal links.
            for (int i = 0; i < 60 && "0".equals(normal.getText().toString()); i++) {
                idle(1);
            }
            View shown = shownView(activity, NormalFragment.class);
            assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_ont_optical).getVisibility());
            assertEquals("00:E0:FC:11:22:33", ((TextView) shown.findViewById(R.id.ont_mac)).getText().toString());
        }
    }

    @Test
    public void anApWithoutMemoNameIsCountedBesideOneWithIt() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            NetworkStateHelper.getInstance().setValue(2);
            PreferenceUtils.putString("mac", "00E0FC112233");
            // a second AP; only the first has a memo name, so the memo map lacks the second
            JSONObject gateway = session.server.gateway("00E0FC112233");
            JSONArray devices = gateway.getJSONArray("devices");
            // Walks the list backwards so the copies appended at its end are never visited. Going
            // forwards would reach each copy, which also has isAp true, and keep appending.
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (devices.getJSONObject(i).getBooleanValue("isAp")) {
                    // The clone keeps the AP's other fields. fluentPut returns the object, so mac
                    // and lanMac both become 00E0FCA1B2C4 in one expression.
                    devices.add(((JSONObject) devices.getJSONObject(i).clone()).fluentPut("mac", "00E0FCA1B2C4")
                            .fluentPut("lanMac", "00E0FCA1B2C4"));
                }
            }
            // Only the original AP gets a memo name, "Hall"; the copy has no entry in memoNames.
            gateway.getJSONObject("memoNames").put("00E0FCA1B2C3", "Hall");
            LinkQualityActivity activity = Robolectric.buildActivity(LinkQualityActivity.class).setup().get();
            TextView abnormal = activity.findViewById(R.id.abnormal_num);
            TextView normal = activity.findViewById(R.id.normal_num);
            for (int i = 0; i < 60 && "0".equals(abnormal.getText().toString()); i++) {
                idle(1);
            }
            // the load completes and counts both APs
            assertEquals("2/1", abnormal.getText() + "/" + normal.getText());
        }
    }

    /**
     * Returns the root view of the last fragment of the given type in the support fragment
     * manager, or null if none matches. A non-matching fragment keeps the previous value, so a
     * later match replaces an earlier one.
     */
    private static View shownView(LinkQualityActivity activity, Class<? extends Fragment> type) {
        View shown = null;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown = type.isInstance(fragment) ? fragment.getView() : shown;
        }
        return shown;
    }
}
