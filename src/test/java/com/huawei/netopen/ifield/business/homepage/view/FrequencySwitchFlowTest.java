/*
 * Turns the 5G radio off directly in the server's gateway JSON, builds the frequency switch screen
 * so it loads that state, and clicks the 5G switch. It then polls the server until the radio's
 * Enable flag is true. Both the setup and the check go through radio5G, which hands back the live
 * server object. The finally block blanks the selected gateway's MAC and token.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a cloud login with a gateway selected, the user switches the gateway's 5G radio back on.
 */
@RunWith(RobolectricTestRunner.class)
public class FrequencySwitchFlowTest {
    @Test
    public void switchTurnsThe5GRadioOn() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            // This must come before the screen is built so that its first load sees the radio
            // disabled.
            radio5G(session).put("Enable", false);
            FrequencySwitchActivity activity = Robolectric.buildActivity(FrequencySwitchActivity.class).setup().get();
            idle(20);
            View switch5G = activity.findViewById(R.id.sBtnFrequencyChannel5G);
            // The switch is marked pressed before the click, as a real touch would leave it.
            switch5G.setPressed(true);
            switch5G.performClick();
            for (int i = 0; i < 60 && !radio5G(session).getBooleanValue("Enable"); i++) {
                idle(1);
            }
            // Extra rounds after the flag flips let any follow-up requests settle before the final
            // read.
            idle(10);
            // getBoolean returns null for a missing key, so comparing with Boolean.TRUE fails on
            // absence as well as on false.
            assertEquals(Boolean.TRUE, radio5G(session).getBoolean("Enable"));
        } finally {
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
        }
    }

    /**
     * Returns the live JSON object rather than a copy, so put on it changes the server's state. If
     * the gateway has no 5G radio, it throws an AssertionError.
     */
    private static JSONObject radio5G(CloudSession session) {
        for (Object radio : session.server.gateway("00E0FC112233").getJSONArray("radios")) {
            if ("5G".equals(((JSONObject) radio).getString("RadioType"))) {
                return (JSONObject) radio;
            }
        }
        throw new AssertionError("no 5G radio");
    }
}
