/*
 * One test sets the network state helper, opens the Me tab and follows the language row to the
 * language screen, which it builds from the captured intent. It then picks that screen's second
 * row and checks both the saved preference and the intent back to the home page. The body sits in
 * choose so that the try/finally around it resets the helper whether or not an assertion fails.
 */
package com.huawei.netopen.ifield.business.home.frament;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.business.personal.view.LanguageSettingActivity;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.main.BaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.PreferenceUtils;

/**
 * The "Me" tab of the home page opens the language setting; choosing English there is saved and the
 * home page is opened again on top.
 */
@RunWith(RobolectricTestRunner.class)
public class MeTabSettingsFlowTest {
    @Test
    public void meTabOpensLanguageSettingAndTheChoiceIsSaved() {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        try {
            choose();
        } finally {
            // Sets -1 afterwards so later tests in the process do not run with the value 2.
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }

    private static void choose() {
        BaseApplication.getInstance().setUserAccount("engineer");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.rb_my).performClick();
        // Idling commits the tab switch, so the language row exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        home.findViewById(R.id.ll_my_language).performClick();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(LanguageSettingActivity.class.getName(), opened.getComponent().getClassName());

        LanguageSettingActivity screen = Robolectric.buildActivity(LanguageSettingActivity.class, opened).setup().get();
        ListView list = screen.findViewById(R.id.lv_language);
        // Row index 1 is expected to be English, as the saved value checked below shows.
        shadowOf(list).performItemClick(1);
        assertEquals("ENGLISH", PreferenceUtils.getString("LanguageType"));
        Intent back = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), back.getComponent().getClassName());
        // Comparing the whole flags value means CLEAR_TOP must be the only flag set.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags());
    }
}
