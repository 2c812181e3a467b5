package com.huawei.netopen.ifield.business.ont;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import unnamed.PreferenceUtils;

/**
 * On the ONT status screen the engineer agrees to log collection; the gateway starts collecting and the
 * log screen polls its status until it reports the collection complete.
 */
@RunWith(RobolectricTestRunner.class)
public class LogCollectFlowTest {
    @Test
    public void collectedLogsEndOnTheCompleteView() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC445566");
            BaseApplication.getInstance().setGatewayMac("00E0FC445566");
            // as the app's start (WelcomeActivity) and the gateway selection (MainCommonFragment) leave them
            NetworkStateHelper.getInstance().setValue(2);
            PreferenceUtils.putString("mac", "00E0FC445566");
            // the dashboard's Wi-Fi quality check leaves the gateway's devices cached; the screen collects from them
            LanDeviceCache.getInstance().fetchCurrent(null);
            OntManageActivity ont = Robolectric.buildActivity(OntManageActivity.class).setup().get();
            idle(10);
            ont.findViewById(R.id.ll_log_collect).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            dialog.findViewById(R.id.agree_checked).performClick();
            dialog.findViewById(R.id.positive_btn).performClick();
            for (int i = 0; i < 60 && shadowOf(ont).peekNextStartedActivity() == null; i++) {
                idle(1);
            }
            Intent intent = shadowOf(ont).getNextStartedActivity();
            assertEquals(LogCollectActivity.class.getName(), intent.getComponent().getClassName());
            LogCollectActivity log = Robolectric.buildActivity(LogCollectActivity.class, intent).setup().get();
            View complete = log.findViewById(R.id.layout_log_collect_complete);
            // the screen polls every 8 s (a timer thread) after a first look at 2 s; the gateway takes 3 s
            long deadline = System.currentTimeMillis() + 15000;
            while (complete.getVisibility() != View.VISIBLE && System.currentTimeMillis() < deadline) {
                idle(1);
            }
            assertEquals(View.VISIBLE, complete.getVisibility());
            assertEquals(View.GONE, log.findViewById(R.id.ll_log_collect_start).getVisibility());
        } finally {
            BaseApplication.getInstance().setGatewayMac("");
            BaseApplication.getInstance().setRemoteToken("");
            GatewayContext.getInstance().setSystemInfo(null);
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }
}
