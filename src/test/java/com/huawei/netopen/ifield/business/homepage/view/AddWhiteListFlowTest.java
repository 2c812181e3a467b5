/*
 * Drives the add-whitelist flow from login to saved entry, checking both the screens and the JSON
 * whitelist held by session.server. The whitelist array and its size are captured before any
 * confirm click. The refused attempt must leave that size unchanged, and the accepted SN must
 * appear at index before. The finally block sets the network value to -1 and clears the cached
 * toast whether the test passes or fails, so neither carries into other tests.
 */
package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.businessbegin.activities.ScanGatewayActivity;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

/**
 * Service staff open the whitelist from the Tools tab; a typed SN shorter than 12 characters is refused without a
 * call; the SN that the scan screen returns is added to the cloud's whitelist and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class AddWhiteListFlowTest {
    @Test
    public void shortSnIsRefusedAndTheScannedSnIsAdded() throws Exception {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        // ToastUtils keeps its shared toast across tests; this test's is made with this test's context
        Field toast = ToastUtils.class.getDeclaredField("cachedToast");
        // setAccessible lets the test write the field whatever its access modifier; the field is
        // static, so set takes null as the target object.
        toast.setAccessible(true);
        toast.set(null, Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        // Try-with-resources closes the session even when an assertion inside throws.
        try (CloudSession session = new CloudSession()) {
            HomeActivity home = session.loginOnScreen("staff", "Staff@2024pass");
            home.findViewById(R.id.rb_tools).performClick();
            // One idle round after the tab click lets the tab's posted work run before the
            // visibility is read.
            idle(1);
            // the Tools tab offers the whitelist to service staff (an MSP tenant's accounts) only
            assertEquals(View.VISIBLE, home.findViewById(R.id.ll_white_list).getVisibility());
            home.findViewById(R.id.ll_white_list).performClick();
            // The test keeps this array object and reads it again after each confirm, so it relies
            // on the server adding entries to this same array.
            JSONArray whitelist = session.server.state().getJSONArray("whitelist");
            int before = whitelist.size();
            // The add screen is built here from the intent that started returns for its class,
            // rather than waiting for the click to launch it.
            AddWhiteListActivity activity = Robolectric.buildActivity(AddWhiteListActivity.class,
                started(AddWhiteListActivity.class)).setup().get();
            ((EditText) activity.findViewById(R.id.sn)).setText("48575443E5F");
            assertEquals(activity.getString(R.string.confirm), ((TextView) activity.findViewById(R.id.confirm)).getText().toString());
            activity.findViewById(R.id.confirm).performClick();
            idle(5);
            assertFalse(activity.isFinishing());
            assertEquals(before, whitelist.size());
            assertEquals(activity.getString(R.string.sn_min_length_hint), shownToast());

            // The camera permission is granted before the scan icon is tapped, and the next
            // activity started for a result must be the scan screen.
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            activity.findViewById(R.id.iv_sn).performClick();
            ShadowActivity.IntentForResult scan = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(ScanGatewayActivity.class.getName(), scan.intent.getComponent().getClassName());
            // The reply uses the key the request named in its "scanType" extra. The 16-character
            // SN "48575443E5F60718" clears the 12-character minimum.
            shadowOf(activity).receiveResult(scan.intent, Activity.RESULT_OK,
                new Intent().putExtra(scan.intent.getStringExtra("scanType"), "48575443E5F60718"));
            activity.findViewById(R.id.confirm).performClick();
            // Polls up to 100 rounds, so a flow that never finishes fails at the assertion below
            // instead of hanging.
            for (int i = 0; i < 100 && !activity.isFinishing(); i++) {
                idle(1);
            }
            assertTrue(activity.isFinishing());
            assertEquals(activity.getString(R.string.add_whitelist_success_prompt), shownToast());
            assertEquals("48575443E5F60718", whitelist.getJSONObject(before).getString("sn"));
            assertEquals("STANDARD", whitelist.getJSONObject(before).getString("standard"));
        } finally {
            NetworkStateHelper.getInstance().setValue(-1);
            toast.set(null, null);
        }
    }

    /**
     * Reads the text of tv_toast inside the latest toast's view, because the shown message lives
     * in that custom layout; it throws if no toast has been shown.
     */
    private static String shownToast() {
        return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.tv_toast)).getText().toString();
    }
}
