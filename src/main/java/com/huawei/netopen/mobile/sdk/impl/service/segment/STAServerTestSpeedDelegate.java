/*
 * Coordinates a segment speed test whose STA-to-server leg runs on the phone. startTest launches a
 * thread from STAServerTestThreadFactory and answers at once. A Timer then polls the finished
 * flags and, once both are set, passes the remaining segments to ISegmentTestSpeedService through
 * startRemoteTest. taskIdMap links the local task id to the gateway's, and ownsTask,
 * getRemoteTaskId and stopTest all use it. Lombok gives every field a getter and setter, and reset
 * must run between tests because stopTest shuts down both the executor and the Timer.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

/**
 * Runs the STA-to-server leg of a segment speed test on the phone (STAServerTestThread), then hands
 * the remaining segments to the gateway. Holds the state of the one test in progress.
 */
@Singleton
@Getter
@Setter
public class STAServerTestSpeedDelegate {
    public static final String LINE_SEPARATOR = System.lineSeparator();

    private static final String TAG = STAServerTestSpeedDelegate.class.getName();

    /**
     * Pool size follows the number of download tasks a STAServerTestThread uses.
     */
    private static final int DOWNLOAD_THREADS = STAServerTestThread.NUM_OF_DOWNLOAD_TASKS;

    /**
     * The first remote check runs 5 s after startTest, then every 3 s until the timer is
     * cancelled.
     */
    private static final long REMOTE_CHECK_DELAY = 5000L;

    private static final long REMOTE_CHECK_PERIOD = 3000L;

    /**
     * reset replaces the executor once stopTest has shut it down; volatile makes the replacement
     * visible to other threads.
     */
    volatile ExecutorService executorService = Executors.newFixedThreadPool(DOWNLOAD_THREADS);

    private final ThreadUtils threadUtils;

    private final ServiceRepository serviceRepository;

    private final STAServerTestThreadFactory threadFactory;

    /**
     * Holds the STA-to-server entry; stopTest reads its index and needs it set once the gateway
     * leg has started.
     */
    private StartSegmentSpeedTestParam staServerTestParam;

    /**
     * Holds the segments for the gateway; an empty list makes the timer stop without any remote
     * call.
     */
    private List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams = new ArrayList<>();

    private String deviceId;

    /**
     * Both flags are read by the timer thread, and the remote leg starts only when both are true.
     */
    private volatile boolean uploadFinished;

    private volatile boolean downloadFinished;

    private boolean needSTAServerTest;

    private boolean remoteRequest;

    private boolean remoteStarted;

    /**
     * Cleared before the single remote start, so later timer runs cannot start it again.
     */
    private boolean needRemoteTest = true;

    /**
     * Local task id, the start time in milliseconds as a string; it is "" between reset and
     * startTest.
     */
    private String taskTimeMills = "";

    private GetSegmentSpeedResult segmentSpeedTestResult = new GetSegmentSpeedResult();

    private SegmentSpeedResult segmentSpeedResult = new SegmentSpeedResult();

    private volatile boolean testStopped;

    private volatile boolean testing;

    /**
     * Maps the local task id to the gateway task id; the value stays "" until the gateway answers
     * with an id.
     */
    private final Map<String, String> taskIdMap = new HashMap<>(1);

    /**
     * A cancelled Timer rejects new schedules, so after any cancel startTest needs the fresh Timer
     * that reset creates.
     */
    private Timer timer = new Timer();

    @Inject
    public STAServerTestSpeedDelegate(ThreadUtils threadUtils, ServiceRepository serviceRepository,
            STAServerTestThreadFactory threadFactory) {
        this.threadUtils = threadUtils;
        this.serviceRepository = serviceRepository;
        this.threadFactory = threadFactory;
    }

    /**
     * Starts the local leg and answers at once with a local task id (the start time); a timer then
     * starts the remaining segments on the gateway once download and upload have both finished.
     */
    public void startTest(Callback<StartSegmentSpeedTestResult> callback) {
        taskTimeMills = String.valueOf(System.currentTimeMillis());
        // Registered with "" at once, so ownsTask accepts the returned id before the gateway leg
        // exists.
        taskIdMap.put(taskTimeMills, "");
        testing = true;
        segmentSpeedTestResult.setUploadStatus(UpLoadStatus.NOTSTARTED);
        segmentSpeedTestResult.setDownloadStatus(DownLoadStatus.NOTSTARTED);
        segmentSpeedTestResult.setTestRange(TestRange.STA_SERVER);
        // The local leg runs on another thread, so this method returns before any measurement is
        // taken.
        ThreadUtils.execute(threadFactory.create(this));
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (uploadFinished && downloadFinished) {
                    // remoteStarted turns true on the first check after both legs finish, even
                    // when nothing is sent to the gateway.
                    remoteStarted = true;
                    if (startSegmentSpeedTestParams.isEmpty() || !needRemoteTest) {
                        timer.cancel();
                        return;
                    }
                    needRemoteTest = false;
                    startRemoteTest();
                }
            }
        }, REMOTE_CHECK_DELAY, REMOTE_CHECK_PERIOD);
        StartSegmentSpeedTestResult result = new StartSegmentSpeedTestResult();
        result.setTaskID(taskTimeMills);
        result.setResult("0");
        callback.handle(result);
    }

    /**
     * The remote flag holds only while the packet is built, so the STA-to-server entry is not taken
     * over again.
     */
    private void startRemoteTest() {
        // Captures the id this request belongs to; a reply arriving after reset or a newer
        // startTest finds taskTimeMills changed and is dropped.
        final String localTaskId = taskTimeMills;
        remoteRequest = true;
        serviceRepository.getService(ISegmentTestSpeedService.class).startSegmentSpeedTest(deviceId,
                startSegmentSpeedTestParams, new Callback<StartSegmentSpeedTestResult>() {
                    @Override
                    public void handle(StartSegmentSpeedTestResult value) {
                        if (!localTaskId.equals(taskTimeMills)) {
                            return;
                        }
                        // An answer without a task id marks the gateway start as "-1" and leaves
                        // the map value "", so stopTest then only stops the local leg.
                        if (StringUtils.isEmpty(value.getTaskID())) {
                            segmentSpeedResult.setOntStartUpStatus("-1");
                        } else {
                            taskIdMap.put(taskTimeMills, value.getTaskID());
                            segmentSpeedResult.setOntStartUpStatus("0");
                            segmentSpeedResult.setOntTaskId(value.getTaskID());
                        }
                        // The timer is cancelled on either outcome, so no further checks run.
                        timer.cancel();
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "start plugin speed test failed", exception);
                        if (!localTaskId.equals(taskTimeMills)) {
                            return;
                        }
                        segmentSpeedResult.setOntStartUpStatus(exception.getErrorCode());
                        timer.cancel();
                    }
                });
        // Cleared as soon as the call returns, whether or not the reply has arrived.
        remoteRequest = false;
    }

    public boolean ownsTask(String taskId) {
        // Returns false for null and for ids from other tests; after reset it returns false for
        // every id.
        return taskId != null && taskIdMap.containsKey(taskId);
    }

    /**
     * Remote task id paired with the local one, or "" while the gateway leg has not started.
     */
    public String getRemoteTaskId(String taskId) {
        return taskIdMap.getOrDefault(taskId, "");
    }

    /**
     * Stops the local leg; the gateway leg is stopped too once it runs, without the STA's own index.
     */
    public void stopTest(StopSegmentSpeedTestParam param, Callback<StopSegmentSpeedTestResult> callback) {
        testStopped = true;
        executorService.shutdownNow();
        timer.cancel();
        String remoteTaskId = getRemoteTaskId(param.getTaskId());
        // Without a started gateway leg or a known remote id, the stop is answered as a success
        // locally.
        if (!remoteStarted || StringUtils.isEmpty(remoteTaskId)) {
            StopSegmentSpeedTestResult result = new StopSegmentSpeedTestResult();
            result.setSuccess(true);
            callback.handle(result);
            return;
        }
        List<String> indexes = new ArrayList<>();
        // A null index list is treated as empty; for example, "1,2,3" with STA index "2" becomes
        // "1,3".
        for (String index : StringUtils.split(StringUtils.defaultString(param.getIndexList()), ',')) {
            if (!index.equals(staServerTestParam.getIndex())) {
                indexes.add(index);
            }
        }
        // If every index belonged to the STA, the list is sent unchanged.
        if (!indexes.isEmpty()) {
            param.setIndexList(String.join(",", indexes));
        }
        // The caller's param object is changed in place before it is passed on.
        param.setTaskId(remoteTaskId);
        serviceRepository.getService(ISegmentTestSpeedService.class).stopSegmentSpeedTest(deviceId, param, callback);
    }

    /**
     * Restores the state for a new test; deviceId is kept.
     */
    public void reset() {
        staServerTestParam = null;
        startSegmentSpeedTestParams = new ArrayList<>();
        uploadFinished = false;
        downloadFinished = false;
        needSTAServerTest = false;
        remoteRequest = false;
        remoteStarted = false;
        needRemoteTest = true;
        taskTimeMills = "";
        segmentSpeedTestResult = new GetSegmentSpeedResult();
        segmentSpeedResult = new SegmentSpeedResult();
        testStopped = false;
        taskIdMap.clear();
        // Only a pool already shut down by stopTest is replaced; a running pool is kept along with
        // its tasks.
        if (executorService.isShutdown()) {
            executorService = Executors.newFixedThreadPool(DOWNLOAD_THREADS);
        }
        // The old timer is cancelled so its task cannot fire during the new test.
        timer.cancel();
        timer = new Timer();
    }
}
