package com.huawei.netopen.ifield.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.nextStarted;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.ifield.main.view.WelcomeActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandInServer;
import unnamed.PreferenceUtils;

/**
 * Cloud login as a guided user goes through it, behind the launcher (which refuses the unsigned app): the SDK is
 * set up for the saved server as the application does at start, the login screen sends account and password, the
 * unknown server certificate is shown for the user to trust; refused, it is shown again at the next login, and once
 * trusted the repeated login opens the home page with the password expiry tip.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLoginFlowTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 30110, 0, 0);
    }

    @After
    public void stopServer() {
        // the screens this test built stay listening for certificate trust; the next test's broadcast would reach them
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
        server.stop();
    }

    @Test
    public void refusedCertificateIsAskedAgainAndLoginOpensHomeOnceItIsTrusted() throws Exception {
        PreferenceUtils.setBoolean("isGuided", true);
        PreferenceUtils.putString("SERVERIP", "127.0.0.1");
        BaseApplication.getInstance().initHwAuthWithSavedServer();
        Robolectric.buildActivity(WelcomeActivity.class).setup();

        LoginRemoteActivity login = Robolectric.buildActivity(LoginRemoteActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_uname)).setText("expiring");
        ((EditText) login.findViewById(R.id.input_pw)).setText("Exp@2024pass");
        login.findViewById(R.id.cb_agree_to_privacy_statement).performClick();
        login.findViewById(R.id.login_button).performClick();
        Intent next = nextStarted();
        assertEquals(TrustServerCertificationDialogActivity.class.getName(), next.getComponent().getClassName());
        idle(10);
        ActivityController<TrustServerCertificationDialogActivity> refuse =
                Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup();
        refuse.get().findViewById(R.id.btn_negative).performClick();
        refuse.pause().stop().destroy();
        idle(1);
        // the password is cleared; the next login asks again (the app asks at most once in two seconds)
        Thread.sleep(2100);
        ((EditText) login.findViewById(R.id.input_pw)).setText("Exp@2024pass");
        login.findViewById(R.id.login_button).performClick();
        next = nextStarted();
        assertEquals(TrustServerCertificationDialogActivity.class.getName(), next.getComponent().getClassName());
        idle(10);
        Activity trust = Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get();
        trust.findViewById(R.id.btn_positive).performClick();
        Intent home = nextStarted();
        assertNotNull(home);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("5", home.getStringExtra("INTENT_EXPIRED_DAYS"));
    }
}
