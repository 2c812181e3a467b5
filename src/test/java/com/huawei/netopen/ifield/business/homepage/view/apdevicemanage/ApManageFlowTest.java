/*
 * Builds the AP management screen with the AP's MAC and waits until its LED switch is enabled. It
 * then switches the LED off, confirms a restart, and opens the data count screen, checking each
 * effect in the server's AP JSON or in the started intent. Finally it opens the connected devices
 * screen, re-creates it, and checks that it lists the AP's device and not another one. Each server
 * check reads through ap(), so every poll sees the current state.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.homepage.view.ApDataCountActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The AP management screen, opened with the AP's MAC as the device list does, shows the AP, switches its LED
 * off and restarts it on the gateway, opens its data count with the AP, and lists the devices connected to it.
 */
@RunWith(RobolectricTestRunner.class)
public class ApManageFlowTest {
    /**
     * The same MAC is passed in as the "mac" extra and expected back in the data count intent's
     * LanDevice.
     */
    private static final String AP = "00E0FCA1B2C3";

    @Test
    public void apLedRestartAndDataCount() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            ApManageActivity activity = Robolectric.buildActivity(ApManageActivity.class,
                    new Intent().putExtra("mac", AP)).setup().get();
            // The LED switch becoming enabled is taken as the sign that the AP has loaded.
            for (int i = 0; i < 60 && !activity.findViewById(R.id.sb_led_control).isEnabled(); i++) {
                idle(1);
            }
            assertEquals("AP-LivingRoom", ((TextView) activity.findViewById(R.id.iv_top_title)).getText().toString());
            // The LED starts on, so one click should turn it off; the loop waits until the server
            // records "OFF".
            activity.findViewById(R.id.sb_led_control).performClick();
            for (int i = 0; i < 60 && !"OFF".equals(ap(session).getString("led")); i++) {
                idle(1);
            }
            assertEquals("OFF", ap(session).getString("led"));

            activity.findViewById(R.id.rl_restart).performClick();
            // The restart only goes out after the dialog's positive button, and the server then
            // records "Reboot" as the AP's last reset reason.
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            for (int i = 0; i < 60 && !"Reboot".equals(ap(session).getString("lastResetReason")); i++) {
                idle(1);
            }
            assertEquals("Reboot", ap(session).getString("lastResetReason"));

            activity.findViewById(R.id.rl_running_report).performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ApDataCountActivity.class.getName(), next.getComponent().getClassName());
            assertEquals(AP, ((LanDevice) next.getParcelableExtra("lanDevice")).getMac());

            // its connected devices, still those of this AP after the screen is re-created (as on rotation)
            activity.findViewById(R.id.rl_connect_device).performClick();
            ActivityController<ApConnectDeviceActivity> devices = Robolectric.buildActivity(ApConnectDeviceActivity.class,
                    shadowOf(activity).getNextStartedActivity()).setup().recreate();
            View list = devices.get().getSupportFragmentManager().getFragments().get(0).requireView();
            for (int i = 0; i < 60 && !ApListFlowTest.shows(list, "MatePad"); i++) {
                idle(1);
            }
            assertTrue(ApListFlowTest.shows(list, "MatePad"));
            // "Pixel 8" must be absent, which shows that the list is limited to this AP's devices.
            assertFalse(ApListFlowTest.shows(list, "Pixel 8"));
        }
    }

    /**
     * Takes the first entry of the gateway's aps array, which assumes the AP under test is listed
     * first.
     */
    private static JSONObject ap(CloudSession session) {
        return (JSONObject) session.server.gateway("00E0FC112233").getJSONArray("aps").get(0);
    }
}
