/*
 * Checks the app's first screens under Robolectric with the package signed by a test certificate.
 * The launcher screen is expected to show a tampering notice and start nothing further. A region
 * list built on its own is expected to hold one row per entry of the region array, plus one more,
 * with Brazil among them.
 */
package com.huawei.netopen.ifield;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.entity.RegionEntiry;
import com.huawei.netopen.ifield.login.RegionListActivity;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.main.view.WelcomeActivity;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * The start: the launcher's screen refuses an app not signed with the maker's certificate, and the region list behind
 * it lists the regions.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @After
    public void forgetScreens() {
        // the screens this test built stay listening for certificate trust; the next test's broadcast would reach them
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
    }

    @Test
    public void launcherShowsTamperNoticeAndRegionListFollows() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // signed, as every installed app is, but not with the maker's certificate
        CloudSession.signApp();
        // The application Robolectric created from the manifest must be the app's static instance,
        // so the state the screens read is the state this test sees.
        assertSame(app, BaseApplication.getInstance());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The manifest's launcher entry must be WelcomeActivity, the screen whose refusal the test
        // checks.
        assertEquals(WelcomeActivity.class.getName(), launch.getComponent().getClassName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        // Running pending main-looper work lets the screen finish its start-up checks and show the
        // notice.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog notice = ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        assertEquals(app.getString(R.string.app_tampered_tip),
                ((TextView) notice.findViewById(R.id.tv_message)).getText().toString());
        // No next activity means the notice stops the app at the launcher.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        RegionListActivity regions = Robolectric.buildActivity(RegionListActivity.class).setup().get();
        ListView list = regions.findViewById(R.id.area_listView);
        String[] names = app.getResources().getStringArray(R.array.region_array);
        // The adapter holds one more entry than the region array. The test pins that count without
        // naming the extra entry.
        assertEquals(names.length + 1, list.getAdapter().getCount());
        boolean listed = false;
        // Scans every row and combines with |=, so the check passes if any row carries the Brazil
        // name.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            listed |= app.getString(R.string.brazil).equals(((RegionEntiry) list.getAdapter().getItem(i)).getRegionName());
        }
        assertTrue(listed);
    }
}
