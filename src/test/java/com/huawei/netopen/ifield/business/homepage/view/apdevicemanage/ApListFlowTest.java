/*
 * Selects gateway 00E0FC112233 after a cloud login and builds the AP list screen. It polls the
 * first tab's list for a row whose text contains "AP-LivingRoom". Clicking that row must start the
 * AP management screen with the AP passed as a LanDevice. The helper shows searches a view tree
 * for text, and ApManageFlowTest reuses it.
 */
package com.huawei.netopen.ifield.business.homepage.view.apdevicemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * AP list: the online tab lists the gateway's AP; tapping it opens its management screen with the AP.
 */
@RunWith(RobolectricTestRunner.class)
public class ApListFlowTest {
    @Test
    public void onlineApOpensItsManagement() throws Exception {
        try (CloudSession session = new CloudSession()) {
            session.login("engineer", "Eng@2024pass").value();
            BaseApplication.getInstance().setLoginType(LoginType.REMOTE_LOGIN);
            BaseApplication.getInstance().setRemoteToken("00E0FC112233");
            BaseApplication.getInstance().setGatewayMac("00E0FC112233");
            ApListActivity activity = Robolectric.buildActivity(ApListActivity.class).setup().get();
            View row = null;
            for (int i = 0; i < 60 && row == null; i++) {
                idle(1);
                // The list is looked up again inside the loop, so the first fragment's view is
                // fetched fresh on each round while the data loads.
                ViewGroup list = activity.getSupportFragmentManager().getFragments().get(0).getView()
                        .findViewById(R.id.lv_ap_list);
                row = rowShowing(list, "AP-LivingRoom");
            }
            assertNotNull(row);
            row.performClick();
            Intent next = shadowOf(activity).getNextStartedActivity();
            assertEquals(ApManageActivity.class.getName(), next.getComponent().getClassName());
            // The intent carries the AP as a Parcelable LanDevice under "lanDevice", and its MAC
            // must be the AP's.
            assertEquals("00E0FCA1B2C3", ((LanDevice) next.getParcelableExtra("lanDevice")).getMac());
        }
    }

    /**
     * Returns the first direct child of the list whose subtree shows the text, or null if none
     * does; only rows laid out at that moment are searched.
     */
    private static View rowShowing(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Searches depth-first for any TextView whose text contains the given text, so a partial match
     * counts; views that are neither TextView nor ViewGroup give false.
     */
    static boolean shows(View view, String text) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
