/*
 * Both tests start from homeAfterLogin, which logs in and opens the home page with no gateway
 * chosen; they then type into the search field and click its go button. A keyword search selects
 * the gateway it finds directly. A MAC search first shows a result list, whose row the test lays
 * out and taps. Completion is detected when the gateway context's system info turns non-null,
 * polled with idle(1) at most 60 times.
 */
package com.huawei.netopen.ifield.business.home.frament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * After a cloud login the engineer types a gateway's PPPoE account on the gateway search of the home page;
 * the gateway found is selected and the dashboard shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchOntFlowTest {
    /** The engineer's cloud login, as the app's remote login leaves it, and the home page with no gateway chosen. */
    private static HomeActivity homeAfterLogin(CloudSession session) throws Exception {
        session.login("engineer", "Eng@2024pass").value();
        // Clearing the stored system info lets the tests below wait for it to become non-null
        // again for the chosen gateway.
        GatewayContext.getInstance().setSystemInfo(null);
        BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
        BaseApplication.getInstance().setUserAccount("engineer");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Gives the home page time to finish its startup work before the search is used.
        idle(2);
        return activity;
    }

    @Test
    public void searchByKeywordSelectsTheGatewayOnTheDashboard() throws Exception {
        try (CloudSession session = new CloudSession()) {
            HomeActivity activity = homeAfterLogin(session);
            ((EditText) activity.findViewById(R.id.search_src_text)).setText("pppoe0002");
            activity.findViewById(R.id.search_go_btn).performClick();
            // System info is fetched after the gateway is selected, so its arrival marks the end
            // of the selection.
            for (int i = 0; i < 60 && GatewayContext.getInstance().getSystemInfo() == null; i++) {
                idle(1);
            }
            assertTrue(visible(activity, MainCommonFragment.class));
            // The MAC and the current token both become the found gateway's MAC.
            assertEquals("00E0FC445566", BaseApplication.getInstance().getGatewayMac());
            assertEquals("00E0FC445566", BaseApplication.getInstance().getCurrentToken());
            assertEquals("48575443E5F60718", GatewayContext.getInstance().getSystemInfo().getGponSn());
        }
    }

    @Test
    public void searchByMacListsTheGatewaysAndATapSelectsOne() throws Exception {
        try (CloudSession session = new CloudSession()) {
            HomeActivity activity = homeAfterLogin(session);
            ((EditText) activity.findViewById(R.id.search_src_text)).setText("00E0FC112233");
            activity.findViewById(R.id.search_go_btn).performClick();
            ListView results = activity.findViewById(R.id.search_result);
            // A MAC search shows a list instead of selecting a gateway; the loop waits until the
            // list is made visible.
            for (int i = 0; i < 60 && results.getVisibility() != View.VISIBLE; i++) {
                idle(1);
            }
            assertEquals(View.VISIBLE, results.getVisibility());
            // A ListView creates its row views only during layout, so the test measures and lays
            // it out at 1080 wide and up to 2000 tall before reading its children.
            results.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
            results.layout(0, 0, 1080, 2000);
            // Header views come first among the children, so the first result row is at index
            // getHeaderViewsCount().
            View row = results.getChildAt(results.getHeaderViewsCount());
            // The row shows the MAC in colon-separated pairs, so 00E0FC112233 appears as
            // 00:E0:FC:11:22:33.
            assertEquals("00:E0:FC:11:22:33", ((TextView) row.findViewById(R.id.account_mac)).getText().toString());
            row.findViewById(R.id.result_item_layout).performClick();
            for (int i = 0; i < 60 && GatewayContext.getInstance().getSystemInfo() == null; i++) {
                idle(1);
            }
            assertEquals("00E0FC112233", BaseApplication.getInstance().getGatewayMac());
        }
    }

    /**
     * True if any attached fragment of the type, or of a subclass, is visible; false when none is
     * attached or all such fragments are hidden.
     */
    private static boolean visible(HomeActivity activity, Class<? extends Fragment> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
