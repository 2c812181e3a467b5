package com.huawei.netopen.ifield.business.setting;

import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.personal.contract.UpdateAppService;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;

/**
 * The newer version the cloud publishes is offered on the "Me" tab's App version row; Update, "Just once" on
 * mobile data, has the update service download its package. Signed like the installed app (the stand-in signs it
 * with the app's test certificate), it is handed to the installer; signed otherwise, it is deleted and the download
 * reported failed.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateAppFlowTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void leftAsTheStartScreenLeavesIt() {
        // otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        // the app's shared toast may hold an earlier test's context; the failure's is made with this test's
        ReflectionHelpers.setStaticField(ToastUtils.class, "cachedToast", null);
        // the app fixes its download path once a process (FileUtils.apkPath), here in the external storage of the
        // test that first loaded it; this test's phone keeps its storage there, so its FileProvider serves that path
        ShadowEnvironment.setExternalStorageDirectory(
            new File(FileUtils.apkPath).getParentFile().getParentFile().toPath());
    }

    @After
    public void resetNetworkState() {
        NetworkStateHelper.getInstance().setValue(-1);
    }

    @Test
    public void anUpdateSignedLikeTheAppOpensTheInstaller() throws Exception {
        try (CloudSession session = new CloudSession()) {
            UpdateAppVersionActivity screen = offeredOnTheMeTab(session);
            screen.findViewById(R.id.tv_update_detail).performClick();
            assertEquals("Faster gateway search", started(UpdateDetailActivity.class).getStringExtra("VersionDesc"));

            Intent installer = download(screen);
            assertEquals("application/vnd.android.package-archive", installer.getType());
            // the downloaded package, as the installer finds it through the app's FileProvider
            assertEquals("content", installer.getData().getScheme());
            File apk = new File(FileUtils.apkPath);
            try (Cursor file = screen.getContentResolver().query(installer.getData(), null, null, null, null)) {
                assertTrue(file.moveToFirst());
                assertEquals(apk.getName(), file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
                assertEquals(apk.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
            }
            assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
        }
    }

    @Test
    public void anUpdateSignedWithAnotherCertificateIsDeletedAndReportedFailed() throws Exception {
        try (CloudSession session = new CloudSession()) {
            UpdateAppVersionActivity screen = offeredOnTheMeTab(session);
            CloudSession.signApp(throwawayCertificate());

            assertNull(download(screen));
            // downloaded whole, then refused by the signature check and deleted
            assertTrue(ShadowLog.getLogsForTag(UpdateAppService.class.getName()).stream()
                .anyMatch(log -> "checkCertificateFingerprint failed".equals(log.msg)));
            assertFalse(new File(FileUtils.apkPath).exists());
            String failed = screen.getString(R.string.download_failed);
            TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast);
            assertEquals(failed, toast.getText().toString());
            assertEquals(failed, shadowOf(notifications()).getAllNotifications().get(0).extras
                .getString(Notification.EXTRA_TEXT));
        }
    }

    /** Logs in and taps the "Me" tab's App version row until the version the cloud publishes (3.4.1) is offered. */
    private static UpdateAppVersionActivity offeredOnTheMeTab(CloudSession session) throws Exception {
        HomeActivity home = session.loginOnScreen("engineer", "Eng@2024pass");
        home.findViewById(R.id.rb_my).performClick();
        Intent offer = null;
        // tapped until the version check has answered (taps closer than the screen's repeat guard are dropped)
        for (int i = 0; i < 30 && (offer == null || !offer.hasExtra("apk_url")); i++) {
            idle(6);
            home.findViewById(R.id.ll_my_version).performClick();
            offer = shadowOf(home).getNextStartedActivity();
        }
        return Robolectric.buildActivity(UpdateAppVersionActivity.class, offer).setup().get();
    }

    /**
     * Taps Update and "Just once" on the mobile-data question (Robolectric's phone is on mobile data), and runs
     * the download service it starts; returns the installer it opens, or null when the Update button is back.
     */
    private static Intent download(UpdateAppVersionActivity screen) throws Exception {
        View update = screen.findViewById(R.id.btn_update_version_update);
        update.performClick();
        Dialog mobileData = ShadowDialog.getLatestDialog();
        ListView choices = mobileData.findViewById(R.id.lv_select_items);
        shadowOf(choices).performItemClick(
            shadowOf(choices).findIndexOfItemContainingText(screen.getString(R.string.just_once)));
        mobileData.findViewById(R.id.positive_btn).performClick();
        Robolectric.buildService(UpdateAppService.class, shadowOf(screen).getNextStartedService()).create()
            .startCommand(0, 1);
        for (int i = 0; i < 100 && update.getVisibility() != View.VISIBLE; i++) {
            idle(1);
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && Intent.ACTION_VIEW.equals(next.getAction())) {
                return next;
            }
        }
        return null;
    }

    /** A self-signed certificate of a fresh key, made with keytool as the stand-in's was: not the app's. */
    private Certificate throwawayCertificate() throws Exception {
        File store = new File(folder.getRoot(), "other.p12");
        new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
            "-keystore", store.getPath(), "-storepass", "another", "-alias", "other", "-keyalg", "EC",
            "-dname", "CN=other").inheritIO().start().waitFor();
        return KeyStore.getInstance(store, "another".toCharArray()).getCertificate("other");
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
