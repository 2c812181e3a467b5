/*
 * Exercises the Wi-Fi setting screens against the gateway state held by CloudSession's server.
 * Each test logs in through logIn and opens screens either through openSettings or directly. It
 * acts on views found by id or by BarType tag, confirms CommonDialogs with confirm(), and polls
 * the server's gateway JSON with idle() until the change shows or 100 rounds pass. The rename and
 * short-password tests also call joinGatewayWifi and build the session with two explicit numbers.
 * The @After step restores the shared network state and cached toast for later tests.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.BarType;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.CloudFeatureSync;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.common.view.CommonDialog;
import com.huawei.netopen.ifield.common.view.EditTextWithClear;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Map;

import unnamed.ServiceManager;


/**
 * After a cloud login with the gateway chosen, the engineer opens Wi-Fi management, then the
 * Wi-Fi settings, renames the 2.4G network and confirms: the gateway reports the new SSID.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSsidChangeTest {
    /**
     * One identifier serves as the remote token and as the key into the server's gateway state.
     */
    private static final String GATEWAY = "00E0FC112233";

    /**
     * Read when the test instance is built, before any test changes it, so dropToast can restore
     * it.
     */
    private final int networkState = NetworkStateHelper.getInstance().getValue();

    @Test
    public void renamedSsidReachesTheGateway() throws Exception {
        try (CloudSession session = new CloudSession(27998, 17998)) {
            joinGatewayWifi();
            ViewGroup band24 = openSettings(session).findViewById(R.id.ll_wifi_info);
            EditTextWithClear ssid = band24.findViewById(R.id.etwc_wifi_name);
            // The new name is only typed here. It is sent when the top-right button is clicked and
            // the dialog is confirmed.
            ssid.setText("Renamed-2.4G");
            band24.getRootView().findViewById(R.id.iv_top_right).performClick();
            confirm();
            // Entry 0 of the gateway's wifi array is read once and then polled; the poll relies on
            // the server updating this same object.
            JSONObject ssid1 = session.server.gateway(GATEWAY).getJSONArray("wifi").getJSONObject(0);
            for (int i = 0; i < 100 && !"Renamed-2.4G".equals(ssid1.getString("SSID")); i++) {
                idle();
            }
            assertEquals("Renamed-2.4G", ssid1.getString("SSID"));
        }
    }

    @Test
    public void hidingChannelAndDualBandReachTheGateway() throws Exception {
        try (CloudSession session = new CloudSession()) {
            ViewGroup band24 = openSettings(session).findViewById(R.id.ll_wifi_info);
            // Toggling the hide switch saves without a confirm dialog, so the test goes straight
            // to polling SSIDAdvertisementEnabled.
            band24.findViewWithTag(BarType.HIDE_24G).findViewById(R.id.ssv_switch).performClick();
            JSONObject ssid1 = session.server.gateway(GATEWAY).getJSONArray("wifi").getJSONObject(0);
            for (int i = 0; i < 100 && ssid1.getBooleanValue("SSIDAdvertisementEnabled"); i++) {
                idle();
            }
            assertFalse(ssid1.getBooleanValue("SSIDAdvertisementEnabled"));

            band24.findViewWithTag(BarType.CHANNEL_24G).performClick();
            // The channel picker is the latest dialog. Item 3's adapter value is kept as text so
            // it can be compared with the radio's Channel string.
            ListView channels = ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items);
            String channel = String.valueOf(channels.getAdapter().getItem(3));
            channels.performItemClick(channels.getChildAt(3), 3, 3);
            confirm();
            // Entry 0 of the radios array is the radio the 2.4G channel change is expected to land
            // on.
            JSONObject radio24 = session.server.gateway(GATEWAY).getJSONArray("radios").getJSONObject(0);
            for (int i = 0; i < 100 && !channel.equals(radio24.getString("Channel")); i++) {
                idle();
            }
            assertEquals(channel, radio24.getString("Channel"));

            // The dual-band switch is looked up from the root view rather than the band container.
            // It needs a confirmation, after which dualbandCombine should read 1.
            band24.getRootView().findViewById(R.id.ssv_sphy_switch).performClick();
            confirm();
            JSONObject gateway = session.server.gateway(GATEWAY);
            for (int i = 0; i < 100 && !"1".equals(gateway.getString("dualbandCombine")); i++) {
                idle();
            }
            assertEquals("1", gateway.getString("dualbandCombine"));
        }
    }

    @Test
    public void passwordShorterThanEightCharactersIsRefused() throws Exception {
        try (CloudSession session = new CloudSession(27998, 17998)) {
            joinGatewayWifi();
            ViewGroup band24 = openSettings(session).findViewById(R.id.ll_wifi_info);
            ((EditTextWithClear) band24.findViewById(R.id.etwc_wifi_pwd)).setText("abc1234");
            band24.getRootView().findViewById(R.id.iv_top_right).performClick();
            // abc1234 has seven characters, so saving is expected to be refused with the
            // wifi_pw_tips text as a toast.
            String tip = band24.getContext().getString(R.string.wifi_pw_tips);
            TextView toast = null;
            // Reads the latest toast's tv_toast view on every round (null until a toast exists)
            // and stops once its text equals the tip.
            for (int i = 0; i < 100 && (toast == null || !tip.contentEquals(toast.getText())); i++) {
                idle();
                toast = ShadowToast.getLatestToast() == null ? null : ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
            }
            assertEquals(tip, toast.getText().toString());
            // The gateway still holds its earlier password, so the refused one was never sent.
            assertEquals("wifi@2024", session.server.gateway(GATEWAY).getJSONArray("wifi").getJSONObject(0).getString("PWD"));
        }
    }

    @Test
    public void infoScreenShowsTheGatewaySsidsReadOnly() throws Exception {
        try (CloudSession session = new CloudSession()) {
            logIn(session);
            // SystemInfo is fetched through the controller service and passed in as the
            // system_info extra. That extra is the data the info screen is built from.
            SystemInfo system = CloudSession.<SystemInfo>call(callback -> ServiceManager.getControllerService()
                    .getSystemInfo(GATEWAY, callback)).value();
            WifiInfoNewActivity info = Robolectric.buildActivity(WifiInfoNewActivity.class, new Intent(RuntimeEnvironment
                    .getApplication(), WifiInfoNewActivity.class).putExtra("system_info", system)).setup().get();
            ViewGroup rows = info.findViewById(R.id.ll_wifi_info);
            // The 5G name row appearing is taken as the sign that the rows are filled.
            for (int i = 0; i < 100 && rows.findViewWithTag(BarType.WIFINAME_5G) == null; i++) {
                idle();
            }
            assertEquals("Home-2.4G", ((TextView) rows.findViewWithTag(BarType.WIFINAME_24G).findViewById(R.id.tv_value)).getText().toString());
            assertEquals("Home-5G", ((TextView) rows.findViewWithTag(BarType.WIFINAME_5G).findViewById(R.id.tv_value)).getText().toString());
            // A disabled 2.4G switch shows the screen is read-only.
            assertFalse(rows.findViewWithTag(BarType.SWITCH_24G).findViewById(R.id.ssv_switch).isEnabled());
        }
    }

    @After
    public void dropToast() {
        NetworkStateHelper.getInstance().setValue(networkState);
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
    }

    /** The phone is on the gateway's Wi-Fi: saving a changed SSID or password checks the gateway found on the LAN. */
    private static void joinGatewayWifi() {
        // Reports a connected Wi-Fi network as the active one. The type name is set by reflection
        // because newInstance has no parameter for it.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifi);
        // The DHCP info gives the gateway address that the LAN check reads.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setDhcpInfo(dhcp);
    }

    /** Logs in to the cloud with the gateway chosen and opens the Wi-Fi settings from Wi-Fi management. */
    private static WifiSettingNewActivity openSettings(CloudSession session) throws InterruptedException {
        logIn(session);
        WifiManagementActivity management = Robolectric.buildActivity(WifiManagementActivity.class).setup().get();
        management.findViewById(R.id.rl_wifi_info).performClick();
        Intent next = shadowOf(management).getNextStartedActivity();
        assertEquals(WifiSettingNewActivity.class.getName(), next.getComponent().getClassName());
        WifiSettingNewActivity settings = Robolectric.buildActivity(WifiSettingNewActivity.class, next).setup().get();
        ViewGroup band24 = settings.findViewById(R.id.ll_wifi_info);
        // Waits up to 100 idles for the name field to appear, meaning the band rows have been
        // built; the caller looks them up next.
        for (int i = 0; i < 100 && band24.findViewById(R.id.etwc_wifi_name) == null; i++) {
            idle();
        }
        return settings;
    }

    private static void logIn(CloudSession session) {
        NetworkStateHelper.getInstance().setValue(2); // as the launcher sets it
        // Robolectric's Toast.makeText refuses the null text the app's shared toast starts with
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast",
                Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        session.login("engineer", "Eng@2024pass").value();
        // Cloud features are fetched and awaited before any screen is built, so the screens'
        // feature checks see them.
        CloudSession.<Map<String, String>>call(CloudFeatureSync::fetchCloudFeatures).value();
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        // The remote token selects this gateway for the remote calls the screens make.
        BaseApplication.getInstance().setRemoteToken(GATEWAY);
    }

    /** Confirms the dialog that shows, once it shows. */
    private static void confirm() throws InterruptedException {
        View confirm = null;
        // Up to 100 idles for a showing CommonDialog with a positive button; if several show, the
        // last one found wins.
        for (int i = 0; i < 100 && confirm == null; i++) {
            idle();
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                confirm = dialog.isShowing() && dialog instanceof CommonDialog ? dialog.findViewById(R.id.positive_btn) : confirm;
            }
        }
        assertNotNull(confirm);
        // Recorded dialogs are cleared before the click, so a later confirm() only finds dialogs
        // opened after this one.
        ShadowDialog.reset();
        confirm.performClick();
    }

    private static void idle() throws InterruptedException {
        // Moves looper time on by 100 ms and sleeps 50 ms of real time, so both posted work and
        // server replies can progress.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(50);
    }
}
