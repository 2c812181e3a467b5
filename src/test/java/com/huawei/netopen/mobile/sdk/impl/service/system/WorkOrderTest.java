/*
 * Reads the first two pages of unsolved feedback and replies to the first entry. It then checks
 * that those two pages now hold one entry fewer, and that the entry's detail shows the reply and
 * the pending-comment status. page() builds a GetFeedbackParam with the given type and index and a
 * fixed page size of 10. A login before each test and a close after it keep every test on its own
 * session.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackDetailParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.system.pojo.ReplyFeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.UserFeedbackStatus;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import unnamed.ServiceManager;

/**
 * The unsolved work orders are listed a page at a time; replying to one solves it, so it
 * leaves the unsolved list and its detail carries the reply, awaiting the customer's comment.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WorkOrderTest {
    private CloudSession cloud;

    @Before
    public void start() throws Exception {
        cloud = new CloudSession();
        cloud.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void stop() {
        cloud.close();
    }

    /**
     * Pages are indexed from 0 and hold up to 10 entries each, so pages 0 and 1 together cover the
     * first 20.
     */
    private List<UserFeedback> page(FeedbackQueryType type, int index) {
        GetFeedbackParam param = new GetFeedbackParam();
        param.setQueryType(type);
        param.setPageIndex(index);
        param.setPageSize(10);
        return CloudSession.<List<UserFeedback>>call(
                callback -> ServiceManager.getSystemService().getUserFeedbacks(param, callback)).value();
    }

    @Test
    public void replyingSolvesTheWorkOrder() {
        // Page 0 must not be empty, since get(0) on it picks the entry to reply to.
        List<UserFeedback> unsolved = page(FeedbackQueryType.UNSOLVED, 0);
        // Example: 10 entries on page 0 and 3 on page 1 give a total of 13, and after the reply
        // the same two pages must hold 12. With more than 20 unsolved, an entry from page 2 would
        // move up into page 1 and the sum would stay at 20.
        int total = unsolved.size() + page(FeedbackQueryType.UNSOLVED, 1).size();
        String id = unsolved.get(0).getFeedbackId();
        ReplyFeedbackParam reply = new ReplyFeedbackParam();
        reply.setFeedbackId(id);
        reply.setProcessContent("Fibre reconnected");

        CloudSession.<ReplyFeedbackResult>call(callback -> ServiceManager.getSystemService().replyFeedback(reply, callback)).value();

        assertEquals(total - 1, page(FeedbackQueryType.UNSOLVED, 0).size() + page(FeedbackQueryType.UNSOLVED, 1).size());
        GetFeedbackDetailParam detail = new GetFeedbackDetailParam();
        detail.setFeedbackId(id);
        // The detail is fetched by the same id, so it shows the replied entry even though that
        // entry has left the unsolved pages.
        UserFeedback solved = CloudSession.<UserFeedback>call(
                callback -> ServiceManager.getSystemService().getFeedbackDetail(detail, callback)).value();
        assertEquals("Fibre reconnected", solved.getReply().getContent());
        assertEquals(UserFeedbackStatus.PENDING_COMMENT, solved.getStatus());
    }
}
