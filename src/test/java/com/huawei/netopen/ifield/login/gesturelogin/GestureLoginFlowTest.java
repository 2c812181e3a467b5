package com.huawei.netopen.ifield.login.gesturelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.nextStarted;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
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
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandInServer;
import unnamed.PreferenceUtils;

/**
 * Gesture setup and gesture login: after a password login the account password is verified (a wrong one is
 * refused), the same pattern drawn twice is saved with the cloud, and the login page then offers the gesture view,
 * whose pattern opens the home page.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLoginFlowTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 30110, 0, 0);
    }

    @After
    public void stopServer() {
        // the screens this test built stay listening for certificate trust; the next test's broadcast would reach them
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
        // Cleared so the toast planted mid-test, built on this test's application, is not reused
        // by a later test.
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        server.stop();
    }

    @Test
    public void patternSetAfterPasswordCheckLogsIn() throws Exception {
        PreferenceUtils.setBoolean("isGuided", true);
        PreferenceUtils.putString("SERVERIP", "127.0.0.1");
        // Preferences are set as a region choice would leave them, and the auth layer is then
        // initialised from the saved server before the launcher runs.
        BaseApplication.getInstance().initHwAuthWithSavedServer();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        LoginRemoteActivity login = Robolectric.buildActivity(LoginRemoteActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.input_uname)).setText("expiring");
        ((EditText) login.findViewById(R.id.input_pw)).setText("Exp@2024pass");
        // Consent is checked before the login button is pressed.
        login.findViewById(R.id.cb_agree_to_privacy_statement).performClick();
        login.findViewById(R.id.login_button).performClick();
        Intent next = nextStarted();
        if (TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            idle(5);
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            next = nextStarted();
        }
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());

        // Robolectric's Toast.makeText refuses the null text ToastUtils builds its shared toast with
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", new Toast(RuntimeEnvironment.getApplication()));
        // Built directly after the home intent, not from it; the home page itself is never set up.
        GesturePsdInputActivity verify = Robolectric.buildActivity(GesturePsdInputActivity.class).setup().get();
        ((EditText) verify.findViewById(R.id.et_modify_pw_old_pw)).setText("Wrong@2024pass");
        // Counts toasts and then polls up to 100 rounds for a new one, the same way submit does in
        // LocalLoginFlowTest.
        int toasts = ShadowToast.shownToastCount();
        verify.findViewById(R.id.btn_confirm).performClick();
        for (int i = 0; i < 100 && ShadowToast.shownToastCount() == toasts; i++) {
            idle(1);
        }
        // A wrong account password must show error_013, read from the toast's tv_toast view.
        assertEquals(verify.getString(R.string.error_013),
                ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString());
        ((EditText) verify.findViewById(R.id.et_modify_pw_old_pw)).setText("Exp@2024pass");
        // Only the correct password moves on to the gesture setting screen.
        verify.findViewById(R.id.btn_confirm).performClick();
        next = nextStarted();
        assertEquals(GestureSettingActivity.class.getName(), next.getComponent().getClassName());
        GestureSettingActivity setting = Robolectric.buildActivity(GestureSettingActivity.class, next).setup().get();
        GestureLockLayout grid = setting.findViewById(R.id.l_gesture_view);
        // The same four-cell stroke is drawn twice. The idle between the strokes lets the screen
        // take the first drawing before the confirming one arrives.
        draw(grid, 0, 1, 2, 5);
        idle(6);
        draw(grid, 0, 1, 2, 5);
        TextView hint = setting.findViewById(R.id.tv_setting_hint);
        for (int i = 0; i < 100 && !hint.getText().toString().equals(setting.getString(R.string.gesture_psd_set_success)); i++) {
            idle(1);
        }
        assertEquals(setting.getString(R.string.gesture_psd_set_success), hint.getText().toString());
        JSONObject gesture = server.state().getJSONArray("accounts").getJSONObject(1).getJSONObject("gesture");
        assertEquals("1236", gesture.getString("password"));

        LoginRemoteActivity again = Robolectric.buildActivity(LoginRemoteActivity.class).setup().get();
        ((EditText) again.findViewById(R.id.input_uname)).setText("expiring");
        // A fresh login page with the same account must show the login-type switch, and clicking
        // it brings up the gesture grid.
        assertEquals(View.VISIBLE, again.findViewById(R.id.tv_login_type).getVisibility());
        again.findViewById(R.id.tv_login_type).performClick();
        draw(again.findViewById(R.id.l_gesture_view), 0, 1, 2, 5);
        Intent home = nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // The home intent must be marked INTENT_GESTURE_LOGIN, which sets it apart from the
        // password login earlier.
        assertTrue(home.getBooleanExtra("INTENT_GESTURE_LOGIN", false));
    }

    /**
     * Sends one stroke with a single timestamp: DOWN at the centre of the first cell, MOVE through
     * the centre of each later cell, and UP at (0,0). Cells are child indexes of the grid, and
     * centres come from layout bounds, so the grid must already be laid out. For example, left 0
     * and right 100 give x = 50.
     */
    private static void draw(GestureLockLayout grid, int... cells) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < cells.length; i++) {
            View cell = grid.getChildAt(cells[i]);
            float x = (cell.getLeft() + cell.getRight()) / 2f;
            float y = (cell.getTop() + cell.getBottom()) / 2f;
            grid.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
        }
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
    }
}
