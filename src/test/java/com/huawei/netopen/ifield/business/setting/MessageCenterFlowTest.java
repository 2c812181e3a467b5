package com.huawei.netopen.ifield.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.entity.UpgradeMessage;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import unnamed.UpgradeMessageDao;

/**
 * The "Me" tab fetches the account's messages from the cloud and shows how many are unread; the message centre
 * lists them, and the one opened is read and shown in the history.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterFlowTest {
    @Test
    public void messagesFetchedByTheMeTabAreListedAndTheOpenedOneIsRead() throws Exception {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        try (CloudSession session = new CloudSession()) {
            HomeActivity home = openMeTab(session);
            TextView unread = home.findViewById(R.id.tip_upgrade_msg);
            // the stand-in holds ten messages for this account (and two for another)
            assertEquals("10", unread.getText().toString());

            home.findViewById(R.id.ll_my_message).performClick();
            MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, started(MessageActivity.class))
                    .setup().get();
            ListView list = centre.findViewById(R.id.lv_no_read_message);
            for (int i = 0; i < 50 && list.getAdapter().getCount() < 10; i++) {
                idle(1);
            }
            assertEquals(10, list.getAdapter().getCount());
            // latest end first
            assertEquals("Maintenance window 8", ((UpgradeMessage) list.getAdapter().getItem(0)).getContent());

            shadowOf(list).performItemClick(0);
            assertEquals(9, list.getAdapter().getCount());
            Intent opened = started(HistoryMessageActivity.class);
            assertEquals("m8", opened.getStringExtra(HistoryMessageActivity.PLAN_ID_EXTRA));
            HistoryMessageActivity history = Robolectric.buildActivity(HistoryMessageActivity.class, opened).setup().get();
            ListView read = history.findViewById(R.id.lv_hiostroy_message);
            for (int i = 0; i < 50 && read.getAdapter().getCount() == 0; i++) {
                idle(1);
            }
            assertEquals(1, read.getAdapter().getCount());
            assertEquals("Maintenance window 8", ((UpgradeMessage) read.getAdapter().getItem(0)).getContent());
        } finally {
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }

    /** A save whose completion fails is rolled back as a whole, so the messages stored before it stay. */
    @Test
    public void aSaveThatFailsKeepsTheStoredMessages() throws Exception {
        NetworkStateHelper.getInstance().setValue(2);
        try (CloudSession session = new CloudSession()) {
            openMeTab(session);
            assertEquals(10, UpgradeMessageDao.loadMessages().size());

            CountDownLatch failed = new CountDownLatch(1);
            UpgradeMessageDao.saveMessages(new ArrayList<>(), () -> {
                failed.countDown();
                throw new IllegalStateException("completion failed");
            });
            assertTrue(failed.await(5, TimeUnit.SECONDS));
            for (int i = 0; i < 50 && UpgradeMessageDao.loadMessages().size() != 10; i++) {
                Thread.sleep(20);
            }
            assertEquals(10, UpgradeMessageDao.loadMessages().size());
        } finally {
            NetworkStateHelper.getInstance().setValue(-1);
        }
    }

    /** Logs in on the screen and opens the "Me" tab, waiting until it shows the account's ten unread messages. */
    private static HomeActivity openMeTab(CloudSession session) throws Exception {
        HomeActivity home = session.loginOnScreen("engineer", "Eng@2024pass");
        home.findViewById(R.id.rb_my).performClick();
        idle(1);
        TextView unread = home.findViewById(R.id.tip_upgrade_msg);
        for (int i = 0; i < 100 && !"10".contentEquals(unread.getText()); i++) {
            idle(1);
        }
        return home;
    }

    /** A message is listed for the app versions in its range; version parts compare by value, so 3.10 is past 3.9. */
    @Test
    public void versionPartsCompareByValue() {
        assertEquals(AppUtils.GREATER, AppUtils.compareVersions("3.10.0", "3.9.1"));
    }
}
