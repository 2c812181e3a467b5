package com.huawei.netopen.ifield.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.personal.contract.UpdateAppService;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;

import unnamed.PreferenceUtils;

/**
 * J35: the newer version the cloud publishes is offered from the "Me" tab; its package is downloaded by the update service,
 * and since it is not signed with the app's certificate it is deleted, not installed, and the screen offers
 * the update again.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppFlowTest {
    @Test
    public void aPackageNotSignedLikeTheAppIsNotInstalled() throws Exception {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        // ToastUtils keeps its shared toast across tests; this test's is made with this test's context
        Field toast = ToastUtils.class.getDeclaredField("cachedToast");
        toast.setAccessible(true);
        toast.set(null, Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            session.server.state().getJSONObject("latestApp").fluentPut("appVersionName", "1.1.0")
                .fluentPut("appVersionCode", "110").put("appVersionDescription", "Faster gateway search");
            BaseApplication.getInstance().setUserAccount("engineer");
            HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
            home.findViewById(R.id.rb_my).performClick();
            Intent offer = null;
            // tapped until the version check has answered (taps closer than the screen's repeat guard are dropped)
            for (int i = 0; i < 30 && (offer == null || !offer.hasExtra("apk_url")); i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
                Thread.sleep(50);
                home.findViewById(R.id.ll_my_version).performClick();
                offer = shadowOf(home).getNextStartedActivity();
            }
            UpdateAppVersionActivity screen = Robolectric.buildActivity(UpdateAppVersionActivity.class, offer).setup().get();
            assertTrue(offer.getStringExtra("apk_url").startsWith("https://127.0.0.1:"));
            assertEquals("1.1.0", ((TextView) screen.findViewById(R.id.tv_update_version_new_version)).getText().toString());
            screen.findViewById(R.id.tv_update_detail).performClick();
            Intent detail = shadowOf(screen).getNextStartedActivity();
            assertEquals(UpdateDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertEquals("Faster gateway search", detail.getStringExtra("VersionDesc"));

            // downloads over mobile data allowed before (Robolectric's phone is on mobile data)
            PreferenceUtils.putBoolean("common", "ALLOW_MOBILE_NETWORK_DOWNLOAD", true);
            View update = screen.findViewById(R.id.btn_update_version_update);
            update.performClick();
            Intent download = shadowOf(screen).getNextStartedService();
            assertEquals(UpdateAppService.class.getName(), download.getComponent().getClassName());
            assertEquals(View.GONE, update.getVisibility());
            Robolectric.buildService(UpdateAppService.class, download).create().startCommand(0, 1);
            for (int i = 0; i < 100 && update.getVisibility() != View.VISIBLE; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(50);
            }
            assertEquals(View.VISIBLE, update.getVisibility());
            // downloaded whole, then refused by the signature check and deleted
            assertTrue(ShadowLog.getLogsForTag(UpdateAppService.class.getName()).stream()
                .anyMatch(log -> "checkCertificateFingerprint failed".equals(log.msg)));
            assertFalse(new File(FileUtils.apkPath).exists());
            assertNull(shadowOf(screen).getNextStartedActivity());
            NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
            Notification shown = shadowOf(notifications).getAllNotifications().get(0);
            assertEquals(screen.getString(R.string.download_failed), shown.extras.getString(Notification.EXTRA_TEXT));
        } finally {
            NetworkStateHelper.getInstance().setValue(-1);
            toast.set(null, null);
        }
    }
}
