/*
 * Counts the unsolved feedback entries, submits one feedback for a gateway MAC, and checks that
 * the unsolved count grew by exactly one. The helper unsolved() asks the maintenance service for
 * the UNSOLVED list and returns its size. Setup logs in before each test, and teardown closes the
 * session.
 */
package com.huawei.netopen.mobile.sdk.impl.service.system;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackInfo;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackQueryType;
import com.huawei.netopen.mobile.sdk.service.system.pojo.FeedbackResult;
import com.huawei.netopen.mobile.sdk.service.system.pojo.GetFeedbackParam;
import com.huawei.netopen.mobile.sdk.service.user.pojo.UserFeedback;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;


import unnamed.ServiceManager;
import java.util.List;


/**
 * Feedback sent from the app becomes a new unsolved work order.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FeedbackTest {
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

    private int unsolved() {
        GetFeedbackParam param = new GetFeedbackParam();
        param.setQueryType(FeedbackQueryType.UNSOLVED);
        // One page holds at most 100 entries, so the count is only exact while there are no more
        // than 100 unsolved entries.
        param.setPageSize(100);
        return CloudSession.<List<UserFeedback>>call(
                callback -> ServiceManager.getMaintenanceService().getUserFeedbacks(param, callback)).value().size();
    }

    @Test
    public void feedbackOpensAWorkOrder() {
        // The count is taken before sending, so the assertion measures only the entry this test
        // adds, whatever was there already.
        int before = unsolved();
        FeedbackInfo info = new FeedbackInfo();
        info.setDescription("Wi-Fi drops every evening");
        info.setEmail("user@example.com");

        // The FeedbackResult is only awaited; the actual check is the change in the unsolved
        // count.
        CloudSession.<FeedbackResult>call(callback -> ServiceManager.getInstance().feedback("00E0FC112233", info, callback)).value();

        assertEquals(before + 1, unsolved());
    }
}
