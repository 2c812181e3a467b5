package com.huawei.netopen.ifield.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.nextStarted;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.region.SettingServerIpActivity;
import com.huawei.netopen.ifield.common.dataservice.TrustServerManager;
import com.huawei.netopen.ifield.common.view.PrivacyDialog;
import com.huawei.netopen.ifield.common.view.SideBar;
import com.huawei.netopen.ifield.main.TrustServerCertificationDialogActivity;
import com.huawei.netopen.ifield.main.view.WelcomeActivity;
import com.huawei.uikit.phone.hwsearchview.widget.HwSearchView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import standin.StandInServer;
import unnamed.PreferenceUtils;

/**
 * Region and server choice on a new install, behind the launcher: the typed server address is saved once the
 * privacy statement is accepted; the region list searches and indexes its rows, and a region of the default server
 * leads through the cloud's migration list to the login page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionChoiceFlowTest {
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start(StandInServer.DEFAULT_DATA, 30110, 0, 0);
    }

    @After
    public void stopServer() {
        // the screens this test built stay listening for certificate trust; the next test's broadcast would reach them
        ReflectionHelpers.<List<?>>getField(TrustServerManager.getInstance(), "listeners").clear();
        // Stopped only after the listeners are cleared, so no screen of this test is still
        // listening when the server goes away.
        server.stop();
    }

    @Test
    public void typedServerAndMigratedRegionOpenTheLoginPage() throws Exception {
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        // The region list stays alive through the whole test, so its list, search view and side
        // bar are used again after the typed-server branch returns.
        RegionListActivity regions = Robolectric.buildActivity(RegionListActivity.class).setup().get();

        // The top-right icon leads to entering a server address by hand.
        regions.findViewById(R.id.iv_top_right).performClick();
        Intent next = nextStarted();
        assertEquals(SettingServerIpActivity.class.getName(), next.getComponent().getClassName());
        SettingServerIpActivity typed = Robolectric.buildActivity(SettingServerIpActivity.class, next).setup().get();
        ((EditText) typed.findViewById(R.id.et_region_edit_ip_address)).setText("127.0.0.1");
        // The understand box is checked before next step is pressed, and the privacy statement
        // then shows before anything is saved.
        typed.findViewById(R.id.cb_region_set_ip_understand).performClick();
        typed.findViewById(R.id.btn_region_next_step).performClick();
        Dialog privacy = showPrivacyStatement();
        // The agree box must be checked before the positive button. assertLoginOpensFor then
        // confirms that agree_to_privacy_statement was stored.
        privacy.findViewById(R.id.agree_checked).performClick();
        privacy.findViewById(R.id.positive_btn).performClick();
        assertLoginOpensFor("127.0.0.1");

        ListView list = regions.findViewById(R.id.area_listView);
        HwSearchView search = regions.findViewById(R.id.area_edtSearch);
        // Searching "bra" must narrow the list to exactly one row. Clearing the query restores the
        // full list for the side bar and the Brazil click below.
        search.setQuery("bra", false);
        assertEquals(1, list.getAdapter().getCount());
        search.setQuery("", false);
        SideBar sideBar = regions.findViewById(R.id.area_sideBar);
        // Drawn onto a bitmap of its own size before its offsets are read, as a real frame would
        // be drawn before any touch.
        sideBar.draw(new Canvas(Bitmap.createBitmap(sideBar.getWidth(), sideBar.getHeight(), Bitmap.Config.ARGB_8888)));
        // Aims at the middle of the sixth index row: topOffset plus 5.5 row heights. For example,
        // topOffset 10 and itemHeight 20 give y = 10 + 110 = 120.
        float lastRow = ReflectionHelpers.<Integer>getField(sideBar, "topOffset")
                + ReflectionHelpers.<Integer>getField(sideBar, "itemHeight") * 5.5f;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, lastRow, 0));
        // A touch on that row shows its letter, U, in the overlay text view.
        assertEquals("U", ((TextView) regions.findViewById(R.id.area_txtDialog)).getText().toString());

        // Clicking the Brazil row may lead to the certificate dialog first and only then to the
        // operator list, so both paths are handled.
        clickRow(list, RuntimeEnvironment.getApplication().getString(R.string.brazil));
        next = nextStarted();
        if (TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            idle(5);
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            next = nextStarted();
        }
        assertEquals(OpUrlListActivity.class.getName(), next.getComponent().getClassName());
        OpUrlListActivity operators = Robolectric.buildActivity(OpUrlListActivity.class, next).setup().get();
        ListView operatorList = operators.findViewById(R.id.area_listView);
        // Row 0 of the operator list must be China operators, read through the adapter as clickRow
        // reads rows.
        assertEquals("China operators", ((TextView) operatorList.getAdapter().getView(0, null, operatorList)
                .findViewById(R.id.name)).getText().toString());
        clickRow(operators.findViewById(R.id.area_listView), "Local stand-in");
        ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
        assertLoginOpensFor("127.0.0.1");
        assertEquals("+86", PreferenceUtils.getString("AREA_ID"));
        assertEquals("Local stand-in", PreferenceUtils.getString("SERVER_NAME"));
    }

    @Test
    public void regionOfTheDefaultServerAfterAnotherServerOpensTheMigrationListOnceAgreed() throws Exception {
        // Seeds a non-default server, so the Brazil click below is a move back to a region of the
        // default server.
        PreferenceUtils.putString("SERVERIP", "localhost");
        PreferenceUtils.putString("SERVER_NAME", "Local stand-in");
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        RegionListActivity regions = Robolectric.buildActivity(RegionListActivity.class).setup().get();
        // The first statement, shown when the list opens, is declined. The list stays open, and
        // the row click below raises the statement again.
        showPrivacyStatement().findViewById(R.id.negative_btn).performClick();

        clickRow(regions.findViewById(R.id.area_listView), RuntimeEnvironment.getApplication().getString(R.string.brazil));
        // This time the statement is agreed, and only then does the migration list start.
        Dialog privacy = showPrivacyStatement();
        privacy.findViewById(R.id.agree_checked).performClick();
        privacy.findViewById(R.id.positive_btn).performClick();
        Intent next = nextStarted();
        if (TrustServerCertificationDialogActivity.class.getName().equals(next.getComponent().getClassName())) {
            idle(5);
            Robolectric.buildActivity(TrustServerCertificationDialogActivity.class, next).setup().get()
                    .findViewById(R.id.btn_positive).performClick();
            next = nextStarted();
        }
        assertEquals(OpUrlListActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * Calls onPageFinished on the dialog's static web view with the URL it last loaded, idles six
     * rounds so the dialog can show, and returns the latest dialog. It must be called after the
     * step that creates the dialog, or it reports an older one.
     */
    private static Dialog showPrivacyStatement() throws InterruptedException {
        // Robolectric loads no page: report the statement page as loaded, as the web view would
        WebView page = ReflectionHelpers.getStaticField(PrivacyDialog.class, "webView");
        shadowOf(page).getWebViewClient().onPageFinished(page, shadowOf(page).getLastLoadedUrl());
        idle(6);
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Builds each adapter row anew with getView and clicks the first whose name text matches
     * exactly. The click goes to the row's name view, not through the ListView's item click.
     * Throws AssertionError when no row matches.
     */
    private static void clickRow(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView row = list.getAdapter().getView(i, null, list).findViewById(R.id.name);
            if (name.equals(row.getText().toString())) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Checks that the next started activity is the remote login page with
     * FLAG_ACTIVITY_CLEAR_TASK, which clears the region screens from the task. Also checks that
     * the server address, the guided flag and the privacy consent were all saved.
     */
    private static void assertLoginOpensFor(String server) throws InterruptedException {
        Intent login = nextStarted();
        assertEquals(LoginRemoteActivity.class.getName(), login.getComponent().getClassName());
        assertTrue((login.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertEquals(server, PreferenceUtils.getString("SERVERIP"));
        assertTrue(PreferenceUtils.getBoolean("isGuided"));
        assertTrue(PreferenceUtils.getBoolean("agree_to_privacy_statement"));
    }
}
