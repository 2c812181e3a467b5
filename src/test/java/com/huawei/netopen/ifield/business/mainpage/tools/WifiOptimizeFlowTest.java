/*
 * Walks the AP radio optimisation flow and checks the support gate. The first test waits for the
 * optimise button, picks the second scenario, confirms, and reads the result dialog. It then opens
 * a radio's settings and changes its width, channel and transmit power through list dialogs,
 * polling the gateway's radio JSON after each change until it lands. waitForDialog and the private
 * idle advance the main looper in 100 ms steps with short real sleeps. The @After hook restores
 * the network state, the shared toast, the gateway MAC and the "mac" preference.
 */
package com.huawei.netopen.ifield.business.mainpage.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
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
 * On the AP radio optimisation screen the engineer starts an optimisation, picks the coverage
 * scenario and gets the result; the gateway records the scenario, and a radio's own settings change
 * its width and channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiOptimizeFlowTest {
    /**
     * The same MAC is used as remote token, "mac" preference and selected gateway.
     */
    private static final String GATEWAY = "00E0FC112233";

    /**
     * Read when JUnit creates the instance, which is a new one per test method, so reset() can
     * restore whatever value was there before this test.
     */
    private final int networkState = NetworkStateHelper.getInstance().getValue();

    @Test
    public void optimisationRunsWithTheChosenScenario() throws Exception {
        try (CloudSession session = new CloudSession()) {
            NetworkStateHelper.getInstance().setValue(2); // as the launcher sets it
            // Robolectric's Toast.makeText refuses the null text the app's shared toast starts with
            ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast",
                    Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken(GATEWAY);
            BaseSharedPreferences.setString("mac", GATEWAY);
            // The server's JSON for this gateway; every change the screens send is read back from
            // it.
            JSONObject gateway = session.server.gateway(GATEWAY);

            WifiOptimizeActivity optimize = Robolectric.buildActivity(WifiOptimizeActivity.class).setup().get();
            View button = optimize.findViewById(R.id.btn_optimize);
            // Waits up to 100 steps for the optimise button to become visible.
            for (int i = 0; i < 100 && button.getVisibility() != View.VISIBLE; i++) {
                idle();
            }
            button.performClick();
            Dialog scenarios = waitForDialog(R.id.lv_select_items);
            ListView list = scenarios.findViewById(R.id.lv_select_items);
            // Clicks the second visible row of the scenario list; the gateway is then expected to
            // record scenario "1".
            list.getChildAt(1).findViewById(R.id.ll_item_optimize_scene).performClick();
            scenarios.findViewById(R.id.positive_btn).performClick();
            // waitForDialog clears the list of shown dialogs when it returns, so the scenario
            // dialog cannot be found again. The result dialog is the one holding tv_message.
            Dialog result = waitForDialog(R.id.tv_message);
            assertNotNull(result);
            assertEquals("1", gateway.getJSONObject("radioOptimize").getString("scenario"));
            result.findViewById(R.id.positive_btn).performClick();
            // Ten idle steps with no condition let the screen settle after the result dialog
            // closes.
            for (int i = 0; i < 10; i++) {
                idle();
            }

            RecyclerView radios = optimize.findViewById(R.id.rv_optimize_device_list);
            // Measuring and laying out at 1080 by 1920 makes the RecyclerView create its rows, so
            // findViewById can reach ll_ap_info.
            radios.measure(0, 0);
            radios.layout(0, 0, 1080, 1920);
            radios.findViewById(R.id.ll_ap_info).performClick();
            Intent next = shadowOf(optimize).getNextStartedActivity();
            assertEquals(WifiOptimizeISettingActivity.class.getName(), next.getComponent().getClassName());
            // The intent the click started is reused to build the settings screen.
            WifiOptimizeISettingActivity radio = Robolectric.buildActivity(WifiOptimizeISettingActivity.class, next).setup().get();
            radio.findViewById(R.id.ll_bandwidth).performClick();
            ListView widths = waitForDialog(R.id.lv_select_items).findViewById(R.id.lv_select_items);
            // Position 1 picks the second width; the poll waits while FrequencyWidth is still
            // "20MHz", then 40 is expected as the channel width.
            widths.performItemClick(widths.getChildAt(1), 1, 1);
            // The first entry of "radios" is the radio this screen edits, named radio24 here.
            JSONObject radio24 = gateway.getJSONArray("radios").getJSONObject(0);
            for (int i = 0; i < 100 && "20MHz".equals(radio24.getString("FrequencyWidth")); i++) {
                idle();
            }
            assertEquals(40, radio24.getIntValue("CurrentChannelWidth"));

            radio.findViewById(R.id.ll_channel).performClick();
            ListView channels = waitForDialog(R.id.lv_select_items).findViewById(R.id.lv_select_items);
            // Position 11 holds "11", so the click passes 11 as both position and id, with no
            // view.
            assertEquals("11", channels.getItemAtPosition(11));
            channels.performItemClick(null, 11, 11);
            // Polls while the channel is still the old 6.
            for (int i = 0; i < 100 && radio24.getIntValue("Channel") == 6; i++) {
                idle();
            }
            assertEquals(11, radio24.getIntValue("Channel"));
            assertEquals("11", ((TextView) radio.findViewById(R.id.tv_channel)).getText().toString());

            // A custom power of 50 whose first digit is deleted leaves "0", outside 1..100: the field
            // goes back to "50" with the caret at the start
            radio.findViewById(R.id.ll_wifi_scenario_transmitpower).performClick();
            ListView powers = waitForDialog(R.id.lv_select_items).findViewById(R.id.lv_select_items);
            // The last row before the footers is the custom option; 6 rows of which 1 is a footer
            // gives 6 - 1 - 1 = 4.
            int custom = powers.getCount() - powers.getFooterViewsCount() - 1;
            powers.performItemClick(null, custom, custom);
            Dialog input = waitForDialog(R.id.dialog_edit);
            EditText power = input.findViewById(R.id.dialog_edit);
            power.setText("50");
            power.setSelection(1);
            power.getText().delete(0, 1);
            assertEquals("50", power.getText().toString());
            input.findViewById(R.id.positive_btn).performClick();
            // After confirming, polls until the gateway holds TransmitPower "50".
            for (int i = 0; i < 100 && !"50".equals(radio24.getString("TransmitPower")); i++) {
                idle();
            }
            assertEquals("50", radio24.getString("TransmitPower"));
        }
    }

    @Test
    public void optimisationIsOfferedOnlyWhereTheGatewaySupportsIt() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setGatewayMac("00E0FC445566");
            // The same check is answered false for 00E0FC445566 and true for the other gateway.
            // CloudSession.call turns the checker's callback into a result whose value() is
            // asserted.
            assertFalse(CloudSession.<Boolean>call(callback -> WlanOptimizeSupportChecker.checkRadioOptimizeSupport(1, callback)).value());
            BaseApplication.getInstance().setGatewayMac(GATEWAY);
            assertTrue(CloudSession.<Boolean>call(callback -> WlanOptimizeSupportChecker.checkRadioOptimizeSupport(1, callback)).value());
        }
    }

    @After
    public void reset() {
        BaseApplication.getInstance().setGatewayMac("");
        NetworkStateHelper.getInstance().setValue(networkState);
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        BaseSharedPreferences.setString("mac", "");
    }

    /** The first showing dialog, other than the ones already seen, that holds this view. */
    private static Dialog waitForDialog(int viewId) throws InterruptedException {
        // Tries 100 rounds of one idle step each and returns null if nothing matches, so the
        // caller then fails on null.
        for (int i = 0; i < 100; i++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                if (dialog.isShowing() && dialog.findViewById(viewId) != null) {
                    // Clearing Robolectric's shown-dialog list here keeps this dialog from being
                    // returned by a later call.
                    ShadowDialog.reset();
                    return dialog;
                }
            }
        }
        return null;
    }

    private static void idle() throws InterruptedException {
        // idleFor moves the looper clock 100 ms and runs what falls due; the 50 ms real sleep
        // gives other threads time to deliver their answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
