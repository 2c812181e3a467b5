package com.huawei.netopen.ifield.main;

import static org.junit.Assert.assertNotNull;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.login.LoginRemoteActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * When the cloud session has ended, the next call of the home page gets 403 with an invalid token; the app
 * shows the invalid-session dialog, and leaving it logs out and opens the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class InvalidSessionFlowTest {
    @Test
    public void endedSessionLeadsThroughTheDialogBackToLogin() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setUserAccount("engineer");
            // as the launcher (WelcomeActivity) leaves it
            NetworkStateHelper.getInstance().setValue(2);
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            idle(2);
            // Expired only after the home page has idled, so the page's own start-up calls run on
            // a live session.
            session.server.expireSessions();
            ((EditText) home.findViewById(R.id.search_src_text)).setText("pppoe0002");
            home.findViewById(R.id.search_go_btn).performClick();
            // The search refused for the expired session must start the invalid-session dialog.
            Intent invalid = started(InvalidDialogActivity.class);
            assertNotNull(invalid);

            Activity dialog = Robolectric.buildActivity(InvalidDialogActivity.class, invalid).setup().get();
            // The negative button of that dialog is the way out that must lead to the login page.
            dialog.findViewById(R.id.negative_btn).performClick();
            assertNotNull(started(LoginRemoteActivity.class));
        }
    }
}
