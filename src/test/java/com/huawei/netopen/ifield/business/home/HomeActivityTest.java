/*
 * Robolectric tests of the home activity that first set the process-wide BaseApplication state
 * they depend on, such as the account and the gateway MAC. The first test drives the bottom tabs
 * by clicking views and idling the main looper between steps, then checks which fragments are
 * visible and which activity was started. The second checks the password row of the account
 * screen. The third reads the event hub's private observer map by reflection and counts observers
 * before and after a destroy.
 */
package com.huawei.netopen.ifield.business.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.frament.MyFragment;
import com.huawei.netopen.ifield.business.home.frament.SearchOntFragment;
import com.huawei.netopen.ifield.business.setting.AccountPwActivity;
import com.huawei.netopen.ifield.common.utils.eventhub.EventHub;
import com.huawei.netopen.ifield.common.utils.eventhub.EventId;
import com.huawei.netopen.ifield.main.BaseApplication;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Observable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * The remote main page: with no gateway bound it opens on the gateway search (no server call is needed for
 * that), and the "Me" tab shows the logged-in account and leads to the account settings.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
    @Test
    public void opensOnGatewaySearchAndTheMeTabLeadsToAccountSettings() {
        BaseApplication.getInstance().setUserAccount("engineer");
        // Clearing the MAC keeps this test independent of any gateway an earlier test in the same
        // process left set.
        BaseApplication.getInstance().setGatewayMac("");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Fragment transactions started during setup are posted to the main looper; without
        // idling, getFragments may not yet hold the search fragment.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(activity, SearchOntFragment.class));

        activity.findViewById(R.id.rb_my).performClick();
        // The click only schedules the tab switch; idling again commits it before visibility is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(visible(activity, MyFragment.class));
        assertFalse(visible(activity, SearchOntFragment.class));
        assertEquals("engineer", ((TextView) activity.findViewById(R.id.tv_my_account)).getText().toString());

        // No idle is needed here, because the row's click starts the activity at once and
        // Robolectric records the intent for getNextStartedActivity.
        activity.findViewById(R.id.ll_my_account_safe).performClick();
        assertEquals(AccountPwActivity.class.getName(),
            shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void accountSettingsDoNotShowTheSessionKey() {
        BaseApplication.getInstance().setSessionKey("k3y9");
        AccountPwActivity screen = Robolectric.buildActivity(AccountPwActivity.class).setup().get();
        // The four-character key must appear as four asterisks, so the screen masks the value
        // rather than printing it.
        assertEquals("****", ((TextView) screen.findViewById(R.id.tv_account_safe_password)).getText().toString());
    }

    @Test
    public void closingTheGatewaySearchReleasesItsEventObserver() throws Exception {
        BaseApplication.getInstance().setGatewayMac("");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The observer map is private, so it is read by reflection; renaming the field makes
        // getDeclaredField throw NoSuchFieldException.
        Field field = EventHub.class.getDeclaredField("observersByEvent");
        field.setAccessible(true);
        // The cast is unchecked: the map is taken to hold one Observable per event id, and the
        // search fragment is expected to have registered under the fuzzy-search event, so hub is
        // not null.
        Observable hub = ((Map<EventId, Observable>) field.get(EventHub.getInstance())).get(EventId.SUPPORT_AP_FUZZY_SEARCH);
        // Comparing counts before and after destroy checks that exactly one observer goes away,
        // whatever other observers the same event has.
        int open = hub.countObservers();
        controller.destroy();
        assertEquals(open - 1, hub.countObservers());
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
