/*
 * Exercises the segment speed test service of a logged-in CloudSession on two legs. A
 * gateway-to-server leg is read once after a pause. A phone-to-server leg downloads from the
 * session server's local speed test endpoint and is polled until it finishes. startPhoneLeg starts
 * that phone leg and returns its task id, which the result and progress queries then use. The
 * session is opened before each test and closed after it.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.netopen.mobile.sdk.impl.service.CloudSession;
import com.huawei.netopen.mobile.sdk.impl.service.CloudSession.Result;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.QuerySegmentSpeedProcessParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;


/**
 * A segment speed test of the gateway's uplink: the gateway starts it under a task id, and the result
 * read with that id ends complete, at the rate the gateway measured (90% of the 1000 Mbit/s WAN).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SegmentSpeedTestTest {
    private static final String GATEWAY = "00E0FC112233";

    private CloudSession session;

    @Before
    public void logIn() throws Exception {
        session = new CloudSession();
        session.login("engineer", "Eng@2024pass").value();
    }

    @After
    public void logOut() {
        session.close();
    }

    @Test
    public void startedTestEndsCompleteAtTheMeasuredRate() throws Exception {
        ISegmentTestSpeedService service = CloudSession.service(ISegmentTestSpeedService.class);
        StartSegmentSpeedTestParam segment = new StartSegmentSpeedTestParam();
        segment.setIndex("1");
        segment.setTestRange(TestRange.GATEWAY_SERVER);
        segment.setDownLoadSwitch(DownLoadSwitch.TRUE);
        // The gateway leg is given a duration of 1, and its result is read only after the pause
        // below.
        segment.setDuration(1);
        Result<StartSegmentSpeedTestResult> started = new Result<>();
        service.startSegmentSpeedTest(GATEWAY, Collections.singletonList(segment), started);
        GetSegmentSpeedResultParam query = new GetSegmentSpeedResultParam();
        query.setTaskId(started.await().value.getTaskID());

        // The 1100 ms pause gives the started test time to finish before its result is read once,
        // with no retry.
        Thread.sleep(1100);
        Result<SegmentSpeedResult> result = new Result<>();
        service.getSegmentResultAndStatus(GATEWAY, query, result);
        GetSegmentSpeedResult done = result.await().value.getSegmentSpeedResultList().get(0);
        // The task id the result reports must equal the one the start returned.
        assertEquals(query.getTaskId(), result.value.getOntTaskId());
        assertEquals(DownLoadStatus.FINISHED, done.getDownloadStatus());
        assertEquals("900", done.getDownloadSpeed());
    }

    private String startPhoneLeg(ISegmentTestSpeedService service) {
        DownLoadRemoteAddr node = new DownLoadRemoteAddr();
        // Points the phone leg at the session server's speed test port on the loopback address,
        // with a download size of 65536 bytes per request.
        node.setRemoteAddr("http://127.0.0.1:" + session.server.speedTestPort() + "/speed/download?size=65536");
        StartSegmentSpeedTestParam phoneLeg = new StartSegmentSpeedTestParam();
        phoneLeg.setIndex("0");
        phoneLeg.setTestRange(TestRange.STA_SERVER);
        phoneLeg.setDownLoadSwitch(DownLoadSwitch.TRUE);
        phoneLeg.setDownloadRemoteAddrList(Collections.singletonList(node));
        phoneLeg.setDuration(10);
        Result<StartSegmentSpeedTestResult> started = new Result<>();
        // The singleton list is copied into an ArrayList, giving the call a mutable list.
        service.startSegmentSpeedTest(GATEWAY, new ArrayList<>(Collections.singletonList(phoneLeg)), started);
        return started.await().value().getTaskID();
    }

    @Test
    public void phoneLegEndsCompleteWhenTheDownloadTakesUnderASecond() throws Exception {
        ISegmentTestSpeedService service = CloudSession.service(ISegmentTestSpeedService.class);
        GetSegmentSpeedResultParam query = new GetSegmentSpeedResultParam();
        query.setTaskId(startPhoneLeg(service));

        GetSegmentSpeedResult leg = null;
        // Polls at most 50 times, 100 ms apart, so about 5 seconds in all, and stops at the first
        // FINISHED status. leg is null only before the first poll, so the loop always runs at
        // least once.
        for (int i = 0; i < 50 && (leg == null || leg.getDownloadStatus() != DownLoadStatus.FINISHED); i++) {
            Thread.sleep(100);
            Result<SegmentSpeedResult> result = new Result<>();
            service.getSegmentResultAndStatus(GATEWAY, query, result);
            leg = result.await().value.getSegmentSpeedResultList().get(0);
        }
        // If the loop ran out first, leg holds the last unfinished result and this assertion
        // fails.
        assertEquals(DownLoadStatus.FINISHED, leg.getDownloadStatus());
        // three parallel streams, each of the whole 64 KiB
        assertEquals("196608", leg.getDownloadBytes());
    }

    @Test
    public void progressOfThePhoneLegIsAnsweredOnThePhone() {
        ISegmentTestSpeedService service = CloudSession.service(ISegmentTestSpeedService.class);
        QuerySegmentSpeedProcessParam query = new QuerySegmentSpeedProcessParam();
        query.setTaskId(startPhoneLeg(service));
        Result<List<SegmentSpeedProcessResult>> progress = new Result<>();
        service.querySegmentSpeedProcessResult(GATEWAY, query, progress);
        // The progress is queried straight after the start, with no wait, and its first entry
        // carries the phone leg's index 0.
        assertEquals("0", progress.await().value().get(0).getIndex());
    }
}
