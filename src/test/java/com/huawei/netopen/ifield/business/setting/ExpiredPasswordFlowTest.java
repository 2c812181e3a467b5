/*
 * Each test runs against a fresh StandInServer on port 30110, and the test's screens reach it
 * through the saved address 127.0.0.1. The test walks the welcome screen, then login, then an
 * optional certificate-trust screen, then the password change, then the result dialog, and finally
 * back to login. It moves from screen to screen by taking each intent that
 * CloudSession.nextStarted reports and building the next activity from it. The changed password is
 * checked in the server's own account state rather than on screen, through the password helper.
 */
package com.huawei.netopen.ifield.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.nextStarted;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.ifield.main.view.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandInServer;
import unnamed.PreferenceUtils;

/**
 * A login with an expired password (error 1018) opens the password change; the new password is sent
 * without a session, and after the result dialog the login page opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpiredPasswordFlowTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // A new server per test starts from DEFAULT_DATA, so the account "expired" again holds its
        // old password.
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 30110, 0, 0);
    }

    @After
    public void stopServer() {
        // the screens this test built stay listening for certificate trust; the next test's broadcast would reach them
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
        server.stop();
    }

    @Test
    public void expiredPasswordIsChangedAndTheLoginPageOpens() throws Exception {
        // Both preferences are written before the application's auth setup and the welcome screen
        // run.
        PreferenceUtils.setBoolean("isGuided", true);
        PreferenceUtils.putString("SERVERIP", "127.0.0.1");
        BaseApplication.getInstance().initHwAuthWithSavedServer();
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        LoginRemoteActivity login = Robolectric.buildActivity(LoginRemoteActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_uname)).setText("expired");
        ((EditText) login.findViewById(R.id.input_pw)).setText("Old@2023pass");
        login.findViewById(R.id.cb_agree_to_privacy_statement).performClick();
        login.findViewById(R.id.login_button).performClick();
        Intent next = nextStarted();
        // The trust screen comes first only when the login asks to trust the server's certificate;
        // accepting it hands over the next intent, so both paths reach the same check.
        if (TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            idle(10);
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            next = nextStarted();
        }
        assertEquals(ModifyPwActivity.class.getName(), next.getComponent().getClassName());

        ModifyPwActivity modify = Robolectric.buildActivity(ModifyPwActivity.class, next).setup().get();
        // the screen waits (loading) for the cloud's password policy, whose bounds the check below uses
        TextView tip = modify.findViewById(R.id.tv_modify_password_tip);
        // Polls at most 100 rounds and stops once the tip shows text; a timeout is not asserted
        // here.
        for (int i = 0; i < 100 && tip.getText().length() == 0; i++) {
            idle(1);
        }
        ((EditText) modify.findViewById(R.id.et_modify_pw_old_pw)).setText("Old@2023pass");
        ((EditText) modify.findViewById(R.id.et_modify_pw_new_pw)).setText("New@2025pass");
        ((EditText) modify.findViewById(R.id.et_pw_confirm)).setText("New@2025pass");
        modify.findViewById(R.id.btn_confirm).performClick();
        // The change is asynchronous, so this polls the server state; password returns null for an
        // unknown account, which never equals the new one.
        for (int i = 0; i < 100 && !"New@2025pass".equals(password("expired")); i++) {
            idle(1);
        }
        // Asserted after the loop, because the loop also ends on timeout.
        assertEquals("New@2025pass", password("expired"));
        idle(2);
        Dialog result = ShadowDialog.getLatestDialog();
        assertNotNull(result);
        result.findViewById(R.id.positive_btn).performClick();
        Intent again = nextStarted();
        assertEquals(LoginRemoteActivity.class.getName(), again.getComponent().getClassName());
    }

    /**
     * Returns the first account whose "account" matches, or null when none does; every array
     * element must be a JSONObject, or the cast throws.
     */
    private String password(String account) {
        for (Object o : server.state().getJSONArray("accounts")) {
            com.alibaba.fastjson.JSONObject a = (com.alibaba.fastjson.JSONObject) o;
            if (account.equals(a.getString("account"))) {
                return a.getString("password");
            }
        }
        return null;
    }
}
