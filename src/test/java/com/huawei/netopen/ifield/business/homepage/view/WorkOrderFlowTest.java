package com.huawei.netopen.ifield.business.homepage.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.idle;
import static com.huawei.netopen.mobile.sdk.impl.service.CloudSession.started;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.business.home.HomeActivity;
import com.huawei.netopen.ifield.common.utils.NetworkStateHelper;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedbackStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.List;

/**
 * From the Tools tab the work orders are listed unsolved and solved, also once the list screen is re-created; an
 * unsolved one opens in detail with its gateway, text and photo, is replied to, and the cloud holds the reply, which
 * the detail shows when it comes back.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderFlowTest {
    @Test
    public void anUnsolvedWorkOrderIsRepliedToFromItsDetail() throws Exception {
        // as the start screen leaves it; otherwise every screen goes home on resume
        NetworkStateHelper.getInstance().setValue(2);
        // ToastUtils keeps its shared toast across tests; this test's is made with this test's context
        Field toast = ToastUtils.class.getDeclaredField("cachedToast");
        toast.setAccessible(true);
        toast.set(null, Toast.makeText(RuntimeEnvironment.getApplication(), "", Toast.LENGTH_SHORT));
        try (CloudSession session = new CloudSession()) {
            HomeActivity home = session.loginOnScreen("engineer", "Eng@2024pass");
            home.findViewById(R.id.rb_tools).performClick();
            idle(1);
            home.findViewById(R.id.ll_my_work_order).performClick();
            // re-created at once (as on rotation): the tabs come back with their own query types
            UserFeedBackListActivity list = Robolectric.buildActivity(UserFeedBackListActivity.class,
                started(UserFeedBackListActivity.class)).setup().recreate().get();
            List<Fragment> tabs = list.getSupportFragmentManager().getFragments();
            ListView unsolved = tabs.get(0).requireView().findViewById(R.id.lv_dealed_work_order);
            ListView solved = tabs.get(1).requireView().findViewById(R.id.lv_dealed_work_order);
            for (int i = 0; i < 100 && (unsolved.getAdapter().getCount() < 10 || solved.getAdapter().getCount() < 8); i++) {
                idle(1);
            }
            // header and footer rows around the 8 unsolved and 6 solved orders of the stand-in
            assertEquals(10, unsolved.getAdapter().getCount());
            assertEquals(8, solved.getAdapter().getCount());
            // the filter's "earliest first" reorders the shown tabs: the oldest order comes to the top
            String oldest = ((UserFeedback) unsolved.getAdapter().getItem(8)).getFeedbackId();
            list.findViewById(R.id.iv_top_right).performClick();
            shadowOf((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv_select_items)).performItemClick(0);
            ShadowDialog.getLatestDialog().findViewById(R.id.positive_btn).performClick();
            for (int i = 0; i < 100 && !oldest.equals(((UserFeedback) unsolved.getAdapter().getItem(1)).getFeedbackId()); i++) {
                idle(1);
            }
            assertEquals(oldest, ((UserFeedback) unsolved.getAdapter().getItem(1)).getFeedbackId());

            // the order awaiting a reply that has a photo (an unresolved one can only be called back)
            int position = 1;
            for (UserFeedback order = (UserFeedback) unsolved.getAdapter().getItem(position);
                order.getStatus() != UserFeedbackStatus.PENDING_REPLY || order.getPicUrlList().isEmpty();
                order = (UserFeedback) unsolved.getAdapter().getItem(++position)) {
            }
            shadowOf(unsolved).performItemClick(position);
            Intent opened = shadowOf(list).getNextStartedActivity();
            WorkOrderDetailActivity detail = Robolectric.buildActivity(WorkOrderDetailActivity.class, opened).setup().get();
            idle(10);
            // the order's content is "<gateway MAC> Issue: <text>": the gateway is offered and the text shown whole
            assertEquals("No internet", ((TextView) detail.findViewById(R.id.tv_work_order_content)).getText().toString());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.tv_work_order_mac).getVisibility());
            assertEquals(View.VISIBLE, detail.findViewById(R.id.bt_work_order_replay).getVisibility());
            GridView photos = detail.findViewById(R.id.gv_work_order);
            assertEquals(1, photos.getAdapter().getCount());
            shadowOf(photos).performItemClick(0);
            PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, shadowOf(detail).getNextStartedActivity())
                .setup().get();
            assertEquals(1, ((ViewPager) photo.findViewById(R.id.viewpager)).getAdapter().getCount());
            detail.findViewById(R.id.bt_work_order_replay).performClick();
            Intent reply = shadowOf(detail).getNextStartedActivity();
            String id = reply.getStringExtra("feedback_id");
            UserFeedbackReplyActivity replyScreen = Robolectric.buildActivity(UserFeedbackReplyActivity.class, reply)
                .setup().get();
            ((EditText) replyScreen.findViewById(R.id.edit_reply)).setText("Fibre reconnected");
            replyScreen.findViewById(R.id.tv_confirm).performClick();
            for (int i = 0; i < 100 && !replyScreen.isFinishing(); i++) {
                idle(1);
            }
            assertEquals(Activity.RESULT_OK, shadowOf(replyScreen).getResultCode());
            JSONObject order = null;
            for (Object each : session.server.state().getJSONArray("workOrders")) {
                order = id.equals(((JSONObject) each).getString("feedbackID")) ? (JSONObject) each : order;
            }
            assertEquals("Fibre reconnected", order.getString("processContent"));
            assertEquals(UserFeedbackStatus.PENDING_COMMENT.getValue(), order.getString("status"));

            shadowOf(detail).receiveResult(reply, Activity.RESULT_OK, null);
            idle(10);
            assertEquals("Fibre reconnected", ((TextView) detail.findViewById(R.id.tv_ifield_replay)).getText().toString());
            // replied, so no reply button and no customer verdict yet
            assertEquals(View.GONE, detail.findViewById(R.id.bt_work_order_replay).getVisibility());
            assertEquals(View.GONE, detail.findViewById(R.id.ll_customer_replay).getVisibility());
        } finally {
            NetworkStateHelper.getInstance().setValue(-1);
            toast.set(null, null);
        }
    }
}
