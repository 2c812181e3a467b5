/*
 * Drives two Wi-Fi setting screens against the gateway state that CloudSession's server holds.
 * After a cloud login and a remote-login setup for one gateway, the test opens the sensitivity
 * screen from Wi-Fi management, picks a row and confirms. It then does the same on the power-level
 * screen, polling the gateway's JSON until each value arrives. pick waits for the list, taps a row
 * and confirms the CommonDialog; idle advances looper time and real time together. The @After step
 * restores the network state, cached toast and gateway MAC that the test changes.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/**
 * The engineer picks a band-steering sensitivity from Wi-Fi management and a Wi-Fi power level
 * on its screen; after each confirmation the gateway holds the new value.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiPowerSteeringTest {
    /**
     * One identifier serves as the remote token, the gateway MAC and the key into the server's
     * gateway state.
     */
    private static final String GATEWAY = "00E0FC112233";

    /**
     * Read when the test instance is built, before the test changes it, so dropToast can put it
     * back for later tests.
     */
    private final int networkState = NetworkStateHelper.getInstance().getValue();

    @Test
    public void sensitivityAndPowerLevelReachTheGateway() throws Exception {
        // try-with-resources closes the session even when an assertion fails.
        try (CloudSession session = new CloudSession()) {
            NetworkStateHelper.getInstance().setValue(2); // as the launcher sets it
            // Robolectric's Toast.makeText refuses the null text the app's shared toast starts with
            ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast",
                    Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
            session.login("engineer", "Eng@2024pass").value();
            // Login type, remote token and gateway MAC point the screens built next at this
            // gateway on the remote path.
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(GATEWAY);
            BaseApplication.getInstance().setGatewayMac(GATEWAY);
            // The gateway's JSON is read once; the polls below rely on the server changing this
            // same object as requests arrive.
            JSONObject gateway = session.server.gateway(GATEWAY);

            WifiManagementActivity management = Robolectric.buildActivity(WifiManagementActivity.class).setup().get();
            management.findViewById(R.id.rl_wifi_sensitivity).performClick();
            Intent next = shadowOf(management).getNextStartedActivity();
            assertEquals(WifiSensitivityActivity.class.getName(), next.getComponent().getClassName());
            WifiSensitivityActivity sensitivity = Robolectric.buildActivity(WifiSensitivityActivity.class, next).setup().get();
            // Row 2 is expected to store Sensitivity 3. The poll allows up to 100 idles, about 5 s
            // of real time and 10 s of looper time.
            pick(sensitivity, R.id.lv_wifi_switch_sensitivity, 2);
            for (int i = 0; i < 100 && gateway.getJSONObject("steering").getIntValue("Sensitivity") != 3; i++) {
                idle();
            }
            assertEquals(3, gateway.getJSONObject("steering").getIntValue("Sensitivity"));

            WifiSignalStrengthModeActivity power = Robolectric.buildActivity(WifiSignalStrengthModeActivity.class).setup().get();
            // Row 1 of the power list is expected to set TransmitPowerLevel to Medium.
            pick(power, R.id.lv_wifi_signal_mode, 1);
            for (int i = 0; i < 100 && !"Medium".equals(gateway.getString("TransmitPowerLevel")); i++) {
                idle();
            }
            assertEquals("Medium", gateway.getString("TransmitPowerLevel"));
        }
    }

    @After
    public void dropToast() {
        NetworkStateHelper.getInstance().setValue(networkState);
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        BaseApplication.getInstance().setGatewayMac("");
    }

    /** Waits for the list to load, taps the row and confirms the dialog. */
    private static void pick(Activity activity, int listId, int position) throws InterruptedException {
        ListView list = activity.findViewById(listId);
        // Polls up to 100 idles until the list is enabled, the sign that it has loaded. One more
        // idle then lets pending work settle before the tap.
        for (int i = 0; i < 100 && !list.isEnabled(); i++) {
            idle();
        }
        idle();
        // Clearing the recorded dialogs first means the search below only sees dialogs opened by
        // the tap.
        ShadowDialog.reset();
        // No row view is passed; position serves as both position and id.
        list.performItemClick(null, position, position);
        View confirm = null;
        for (int i = 0; i < 50 && confirm == null; i++) {
            idle();
            // The last showing CommonDialog in the recorded list wins. Other dialogs keep the
            // previous match.
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                confirm = dialog.isShowing() && dialog instanceof CommonDialog ? dialog.findViewById(R.id.positive_btn) : confirm;
            }
        }
        assertNotNull(confirm);
        // The positive button sends the chosen value; the caller polls the gateway for it.
        confirm.performClick();
    }

    private static void idle() throws InterruptedException {
        // Moves looper time on by 100 ms and sleeps 50 ms of real time, so both posted work and
        // background replies can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
