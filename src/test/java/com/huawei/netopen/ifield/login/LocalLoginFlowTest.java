package com.huawei.netopen.ifield.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.nextStarted;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.ifield.business.mainpage.MainActivity;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.ifield.main.view.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandInServer;
import unnamed.PreferenceUtils;

/**
 * Local login behind the launcher: "local login" on the login screen searches the gateway on the LAN, the local
 * login screen refuses a wrong password with the mapped tip and opens the local main page with the right one.
 */
@RunWith(RobolectricTestRunner.class)
public class LocalLoginFlowTest {
    /**
     * Started before and stopped after every test, so each test begins from DEFAULT_DATA rather
     * than from what the other test left.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // a home page of an earlier test leaves its session-error handler, which takes the wrong-password reply
        NotificationUtil.unregisterErrorMessageHandle();
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 0, 0, 27998, 17998);
    }

    @After
    public void stopServer() {
        // the screens this test built stay listening for certificate trust; the next test's broadcast would reach them
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
        // Clears the toast openLocalLogin planted, which was built on this test's application, so
        // a later test does not reuse it.
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        server.stop();
    }

    @Test
    public void searchedGatewayLogsInLocallyWithItsPassword() throws Exception {
        // The how-to-get link must open LocalLoginPwTipActivity, and building it checks that the
        // tip screen sets up without error before any password is tried.
        LocalLoginActivity local = openLocalLogin();
        local.findViewById(R.id.tv_how_get).performClick();
        Intent tip = nextStarted();
        assertEquals(LocalLoginPwTipActivity.class.getName(), tip.getComponent().getClassName());
        Robolectric.buildActivity(LocalLoginPwTipActivity.class, tip).setup();
        // A wrong password must come back as the account_pw_wrong tip, taken from the new toast
        // that submit waits for.
        assertEquals(local.getString(R.string.account_pw_wrong), submit(local, "Wrong@123"));

        ((EditText) local.findViewById(R.id.etwc_gateway_pwd)).setText("Admin@123");
        local.findViewById(R.id.btn_login).performClick();
        // A correct password leads straight to the local main page as the next started activity.
        Intent main = nextStarted();
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
    }

    @Test
    public void repeatedWrongPasswordsShowTheLockTime() throws Exception {
        LocalLoginActivity local = openLocalLogin();
        String shown = "";
        // Sends at most four wrong passwords and stops at the first toast that begins with the
        // remain_lock_time text.
        for (int i = 0; i < 4 && !shown.startsWith(local.getString(R.string.remain_lock_time)); i++) {
            shown = submit(local, "Wrong@123");
        }
        // The expected text is the lock-time label, then the number 60, then the seconds label,
        // joined with no spaces. If four tries never reach the lock, shown holds the last other
        // tip and this assertion fails.
        assertEquals(local.getString(R.string.remain_lock_time) + 60 + local.getString(R.string.second), shown);
    }

    /** Behind the launcher, "local login" on the login page searches the gateway, trusting its certificate. */
    private static LocalLoginActivity openLocalLogin() throws InterruptedException {
        // The same isGuided flag that RegionChoiceFlowTest expects after a region choice, set here
        // so the launcher runs as it does after that choice.
        PreferenceUtils.setBoolean("isGuided", true);
        // A connected Wi-Fi NetworkInfo. ShadowNetworkInfo.newInstance takes no type name, so
        // mTypeName is set by reflection and getTypeName then returns WIFI.
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        ShadowConnectivityManager network = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE));
        // Registered both as the active network and under TYPE_WIFI, so either lookup finds the
        // same Wi-Fi connection.
        network.setActiveNetworkInfo(wifi);
        network.setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        // Gives the Wi-Fi shadow a DHCP gateway address for the search on the LAN to use.
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007F;
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setDhcpInfo(dhcp);
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // Robolectric's Toast.makeText refuses the null text ToastUtils builds its shared toast with
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", new Toast(RuntimeEnvironment.getApplication()));

        LoginRemoteActivity remote = Robolectric.buildActivity(LoginRemoteActivity.class).setup().get();
        remote.findViewById(R.id.tv_local_login_click).performClick();
        Intent next = nextStarted();
        if (TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            // Idles so that pending work settles before the dialog activity is built and its
            // positive button is pressed.
            idle(10);
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            idle(5);
            // The tap is repeated after trusting, since the first tap's search ended at the dialog
            // instead of the local login screen.
            remote.findViewById(R.id.tv_local_login_click).performClick();
            next = nextStarted();
        }
        assertEquals(LocalLoginActivity.class.getName(), next.getComponent().getClassName());
        LocalLoginActivity local = Robolectric.buildActivity(LocalLoginActivity.class, next).setup().get();
        ((EditText) local.findViewById(R.id.etwc_gateway_account)).setText("admin");
        // The password field is made the focused view, as it would be after a user typed into it,
        // before any login click.
        shadowOf(local).setCurrentFocus(local.findViewById(R.id.etwc_gateway_pwd));
        return local;
    }

    /** Sends the password and returns the text of the toast the refusal shows. */
    private static String submit(LocalLoginActivity local, String password) throws InterruptedException {
        // Counts toasts first so the loop below can tell a new toast from one left over by an
        // earlier submit.
        int toasts = ShadowToast.shownToastCount();
        ((EditText) local.findViewById(R.id.etwc_gateway_pwd)).setText(password);
        local.findViewById(R.id.btn_login).performClick();
        // Polls up to 100 idle(1) rounds. On timeout the latest older toast is read, and the
        // caller's assertion fails on it.
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            idle(1);
        }
        // The text is read from the tv_toast view of the toast's custom layout, not from the Toast
        // itself.
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
