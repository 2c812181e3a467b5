/*
 * Runs an upload throughput test between the phone and a device-side iperf server, then hands off
 * to a plugin segment speed test once the upload is no longer running. startIperfTest resets all
 * shared state and asks IPerfSpeedTestService to start a server. It then runs an IperfTestClient
 * on a background executor, whose interval and final reports are appended as numbered upload
 * entries to the single result list that getRealTimeSpeed exposes. Meanwhile a Timer polls every
 * second; when the upload status leaves TESTING, it starts the segment test with the parameters
 * from setUnderTestParam and records the remote task id against the local one in taskIdMap.
 * stopIPerfTest stops the server task and, through needStopAllTest, the remote segment task too.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.ServiceRepository;
import com.huawei.netopen.mobile.sdk.service.segment.IPerfSpeedTestService;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.IperfCallback;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfConfig;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.IperfServerInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedProcessResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopServerSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import javax.inject.Inject;
import javax.inject.Singleton;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.RequiredArgsConstructor;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Singleton
@RequiredArgsConstructor(onConstructor = @__({@Inject}))
@SuppressWarnings({"PMD.TooManyMethods"})
public class IPerfTestHelper {
    private static final String TAG = IPerfTestHelper.class.getName();

    // Upper bound on upload entries per run; loadResult and loadFailResult append nothing once
    // serialNumber reaches it.
    private static final int DEFAULT_RESULT_SIZE = 10;

    // Setting serialNumber to this makes the next append number 10, the last entry, which
    // loadResult marks FINISHED.
    private static final int LAST_RESULT_INDEX = 9;

    // Duration that setUnderTestParam forces on STA_AP and STA_GATEWAY segment items.
    private static final int STA_AP_OR_GATEWAY_DURATION = 13;

    // Milliseconds between starting the segment test and the one-shot check that may start the
    // phone speed observer.
    private static final long START_OBSERVER_DELAY = 2000;

    // Only this server fail reason makes the start fail with an exception; any other reason is
    // reported as a started task plus one FAILED entry.
    private static final String FAIL_REASON = "error - segment testing";

    // Period in milliseconds of TestTimerTask.
    private static final int CHECK_TEST_STATUS_INTERVAL = 1000;

    // TestTimerTask gives up after more than this many ticks with no answer to the server start
    // request.
    private static final int WAIT_START_SERVER_LIMIT = 5;

    @NonNull
    private final ThreadUtils threadUtils;

    @NonNull
    private final ServiceRepository serviceRepository;

    @NonNull
    private final PhoneNetWorkSpeedObserver phoneNetWorkSpeedObserver;

    // Maps the local task id from prepareStartResult to the remote segment test task id; the value
    // stays empty until the segment start answers, and resetTest clears the map, so it normally
    // holds one entry.
    @Getter
    private final Map<String, String> taskIdMap = new HashMap<>(1);

    // Holds the one SegmentSpeedProcessResult added by loadInitialData; every upload entry goes
    // into its result list.
    private final List<SegmentSpeedProcessResult> results = new ArrayList<>();

    // Polls for the segment test start; a cancelled Timer rejects new tasks, so resetTest replaces
    // it each run.
    @VisibleForTesting
    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private Timer timer;

    // Server task id from startServerSpeedTest, used to stop that server task; resetTest leaves it
    // unchanged.
    private String currentIperfTaskId;

    // Current iperf client, created on the executor thread by startIperfClient and dropped by
    // resetTest.
    @VisibleForTesting
    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private IperfTestClient helper;

    // Set once the delayed check after starting the segment test finds the phone observer idle and
    // starts it.
    @Getter
    private boolean startObserver;

    // The caller's own list for the segment test; resetTest clears this same list.
    private List<StartSegmentSpeedTestParam> underTestParam;

    // TESTING while the upload runs; TestTimerTask starts the segment test only once it holds any
    // other value.
    @VisibleForTesting
    @Getter(AccessLevel.PROTECTED)
    @Setter(AccessLevel.PROTECTED)
    private UpLoadStatus upLoadStatus = UpLoadStatus.NOTSTARTED;

    // Number of upload entries appended so far, 0 to 10, which is also the serial number of the
    // latest entry.
    private int serialNumber;

    // Set by a full stop so that late start callbacks stop their tasks instead of continuing.
    @Getter
    @Setter
    private boolean needStopAllTest;

    private int waitServerStartCount;

    // True once startServerSpeedTest has answered with a result or an exception.
    private boolean hasStartSeverCallback;

    // Starts a run only when param is non-null with its upload switch on; otherwise it just resets
    // state and the callback is never called.
    public void startIperfTest(@NonNull String deviceId, String receiveMac, StartSegmentSpeedTestParam param,
            @NonNull Callback<StartSegmentSpeedTestResult> callback) {
        resetTest();
        IperfConfig iperfConfig = new IperfConfig();
        if (param != null && param.getUpLoadSwitch() == UpLoadSwitch.TRUE) {
            iperfConfig.setUdp(param.getUploadTestProtocol() == UpLoadProtocol.UDP);
            int duration = param.getDuration();
            // A duration of 0 falls back to 10.
            iperfConfig.setTime(duration == 0 ? 10 : duration);
            startServer(deviceId, iperfConfig, receiveMac, callback);
        }
    }

    // Fails the callback and discards the run only for FAIL_REASON; any other reason reports
    // success with a fresh task id and then appends a FAILED entry, so callers see that failure
    // through getRealTimeSpeed.
    private void checkFailReason(String failReason, @NonNull Callback<StartSegmentSpeedTestResult> callback) {
        if (FAIL_REASON.equals(failReason)) {
            resetTest();
            callback.exception(new ActionException(failReason));
        } else {
            callback.handle(prepareStartResult());
            loadFailResult();
        }
    }

    // Moves the client off the callback thread; helper.exec runs there.
    private void runTest(@NonNull IperfConfig iperfConfig) {
        threadUtils.getDefaultExecutorService().execute(() -> startIperfClient(iperfConfig));
    }

    // Builds the client whose reports feed loadResult: interval reports add TESTING entries, while
    // the final report closes the list and stops the server task.
    private void startIperfClient(final IperfConfig iperfConfig) {
        helper = new IperfTestClient(new IperfCallback() {
            @Override
            public void onConnecting(String host, int port) {
                Logger.info(TAG, "Connecting to server");
            }

            @Override
            public void onConnected(String localAddress, int localPort, String remoteAddress, int remotePort) {
                Logger.info(TAG, "Connected to sever");
            }

            @Override
            public void onError(String error) {
                Logger.error(TAG, "Error: %s", error);
                processError();
            }

            @Override
            public void onResult(float timeStart, float timeEnd, String transfer, String speed, boolean isDown) {
                // Jumps to the last slot so the final report always becomes entry 10 marked
                // FINISHED; e.g. after 4 intervals serialNumber goes from 4 to 9 and the final
                // speed is stored as entry 10.
                if (serialNumber < DEFAULT_RESULT_SIZE) {
                    serialNumber = LAST_RESULT_INDEX;
                }
                // Keeps the text before the first space, e.g. "12.5 unit" yields "12.5".
                String speedKb = speed.split(" ")[0];
                loadResult(speedKb);
                // The upload counts as FINISHED whether or not stopping the server task succeeds.
                stopCurrentIPerfTest(iperfConfig.getDeviceId(), new Callback<StopSegmentSpeedTestResult>() {
                    @Override
                    public void handle(StopSegmentSpeedTestResult value) {
                        Logger.info(TAG,
                                "stopIperfTest, task:" + currentIperfTaskId + ", value:" + value.isSuccess());
                        upLoadStatus = UpLoadStatus.FINISHED;
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "stopIperfTest failed, task:" + currentIperfTaskId, exception);
                        upLoadStatus = UpLoadStatus.FINISHED;
                    }
                });
            }

            @Override
            public void onInterval(float timeStart, float timeEnd, String transfer, String bandwidth,
                    boolean isDown) {
                // Trimmed first because a leading space would make the first split token empty.
                String speed = bandwidth.trim().split(" ")[0];
                loadResult(speed);
            }
        });
        helper.exec(iperfConfig);
    }

    // Appends an entry with an error code and marks the upload FAILED, which lets TestTimerTask
    // start the segment test; nothing happens once 10 entries exist or when the result list is
    // empty.
    private void loadFailResult() {
        if (serialNumber < DEFAULT_RESULT_SIZE && !results.isEmpty()) {
            SegmentSpeedProcessResult.SegmentSpeedProcessInfo resultInfo =
                    new SegmentSpeedProcessResult.SegmentSpeedProcessInfo();
            serialNumber += 1;
            resultInfo.setSerialNum(String.valueOf(serialNumber));
            resultInfo.setDownloadBytes("");
            resultInfo.setDownloadSpeed("");
            resultInfo.setDownloadErrorCode("");
            resultInfo.setReportTime(String.valueOf(System.currentTimeMillis()));
            resultInfo.setUploadBytes("");
            resultInfo.setUploadSpeed("");
            resultInfo.setUploadErrorCode("HomeGatewayService.sdk.1001");
            resultInfo.setUploadStatus(UpLoadStatus.FAILED);
            results.get(0).getResultList().add(resultInfo);
            upLoadStatus = UpLoadStatus.FAILED;
        }
    }

    // Creates the single up-direction result, index 1; startServer calls this after resetTest has
    // emptied the list.
    private void loadInitialData() {
        SegmentSpeedProcessResult resultParam = new SegmentSpeedProcessResult();
        resultParam.setIndex("1");
        resultParam.setDirect("up");
        resultParam.setResultList(new ArrayList<>());
        results.add(resultParam);
    }

    // Scales the reported number by 1000 and appends it as the next numbered entry, e.g. "12.5" is
    // stored as "12500.0"; the entry numbered 10 is FINISHED and earlier ones are TESTING.
    private void loadResult(@NonNull String speed) {
        if (serialNumber < DEFAULT_RESULT_SIZE && !results.isEmpty()) {
            float mbps = getFloat(speed);
            String speedInKb = String.valueOf(mbps * 1000);
            Logger.info(TAG, "load result, serialNumber:" + serialNumber + ", speedInKb: " + speedInKb);
            SegmentSpeedProcessResult.SegmentSpeedProcessInfo resultInfo =
                    new SegmentSpeedProcessResult.SegmentSpeedProcessInfo();
            serialNumber += 1;
            resultInfo.setSerialNum(String.valueOf(serialNumber));
            resultInfo.setDownloadBytes("");
            resultInfo.setDownloadSpeed("");
            resultInfo.setDownloadErrorCode("");
            resultInfo.setReportTime(String.valueOf(System.currentTimeMillis()));
            resultInfo.setUploadBytes("");
            resultInfo.setUploadSpeed(speedInKb);
            resultInfo.setUploadErrorCode("");
            resultInfo.setUploadStatus(
                    serialNumber == DEFAULT_RESULT_SIZE ? UpLoadStatus.FINISHED : UpLoadStatus.TESTING);
            results.get(0).getResultList().add(resultInfo);
        }
    }

    // Unparsable text is logged and counts as 0, so a bad report still adds an entry.
    private float getFloat(@NonNull String speed) {
        float mbps = 0;
        try {
            mbps = Float.parseFloat(speed);
        } catch (NumberFormatException e) {
            Logger.error(TAG, "failed to parse float: " + speed);
        }
        return mbps;
    }

    // Uses the current time in milliseconds as the local task id and registers it with an empty
    // remote id for TestTimerTask to fill.
    private StartSegmentSpeedTestResult prepareStartResult() {
        StartSegmentSpeedTestResult result = new StartSegmentSpeedTestResult();
        String taskId = String.valueOf(System.currentTimeMillis());
        saveCustomTaskId(taskId);
        result.setTaskID(taskId);
        result.setResult("0");
        return result;
    }

    // After a client error with entries present, repeats the first recorded speed as entry 10 and
    // marks the upload FINISHED; with no entries yet, it appends a FAILED entry instead.
    private void processError() {
        if (serialNumber != 0) {
            // some results were already received: finish the list with a last entry
            serialNumber = LAST_RESULT_INDEX;
            loadResult(results.get(results.size() - 1).getResultList().get(0).getUploadSpeed());
            upLoadStatus = UpLoadStatus.FINISHED;
        } else {
            loadFailResult();
        }
    }

    // Marks the upload TESTING before the async server request, so the TestTimerTask scheduled
    // right after waits; a ready server fills iperfConfig with address, port, device and
    // destination MAC, then launches the client.
    private void startServer(@NonNull final String deviceId, @NonNull final IperfConfig iperfConfig,
            String receiveMac, @NonNull final Callback<StartSegmentSpeedTestResult> callback) {
        upLoadStatus = UpLoadStatus.TESTING;
        loadInitialData();
        serviceRepository.getService(IPerfSpeedTestService.class)
                .startServerSpeedTest(deviceId, receiveMac, new Callback<IperfServerInfo>() {
                    @Override
                    public void handle(@NonNull IperfServerInfo value) {
                        hasStartSeverCallback = true;
                        // A full stop arrived while the server was starting: stop the just-started
                        // server task, fail the start with "-6" and reset.
                        if (needStopAllTest) {
                            serviceRepository.getService(IPerfSpeedTestService.class)
                                    .stopServerSpeedTest(deviceId, value.getTaskID(),
                                            new Callback<StopServerSpeedTestResult>() {
                                                @Override
                                                public void handle(StopServerSpeedTestResult value) {
                                                    // do nothing
                                                }

                                                @Override
                                                public void exception(ActionException exception) {
                                                    // do nothing
                                                }
                                            });
                            callback.exception(new ActionException("-6"));
                            // 重置状态机
                            resetTest();
                            return;
                        }
                        String failReason = value.getFailReason();
                        // An empty fail reason means the server is ready.
                        if (StringUtils.isEmpty(failReason)) {
                            iperfConfig.setServer(value.getServerIP());
                            iperfConfig.setPort(value.getServerPort());
                            iperfConfig.setDeviceId(deviceId);
                            iperfConfig.setServerReady(true);
                            iperfConfig.setDestMac(receiveMac);
                            currentIperfTaskId = value.getTaskID();
                            callback.handle(prepareStartResult());
                            runTest(iperfConfig);
                        } else {
                            Logger.error(TAG, "handle: " + failReason);
                            checkFailReason(failReason, callback);
                        }
                    }

                    @Override
                    public void exception(@NonNull ActionException exception) {
                        // Counts as an answer, so TestTimerTask does not also time out this start.
                        hasStartSeverCallback = true;
                        Logger.error(TAG, "exception: " + exception.getErrorMessage());
                        resetTest();
                        callback.exception(exception);
                    }
                });
        // First tick runs at once and then every second, until the segment test starts or the wait
        // limit is hit.
        timer.schedule(new TestTimerTask(deviceId), 0, CHECK_TEST_STATUS_INTERVAL);
    }

    public void stopCurrentIPerfTest(@NonNull String deviceId,
            @NonNull Callback<StopSegmentSpeedTestResult> callback) {
        stopCurrentIPerfTest(false, deviceId, callback);
    }

    // With stopAllTests, the timer is cancelled and needStopAllTest set before the server stop is
    // sent, so start callbacks still in flight stop their own tasks; either outcome of the server
    // stop then tries to stop the remote segment task.
    private void stopCurrentIPerfTest(boolean stopAllTests, String deviceId,
            Callback<StopSegmentSpeedTestResult> callback) {
        if (stopAllTests && timer != null) {
            timer.cancel();
            needStopAllTest = true;
        }
        serviceRepository.getService(IPerfSpeedTestService.class)
                .stopServerSpeedTest(deviceId, currentIperfTaskId, new Callback<StopServerSpeedTestResult>() {
                    @Override
                    public void handle(StopServerSpeedTestResult value) {
                        Logger.info(TAG, "stop iperf task success, task: " + currentIperfTaskId);
                        StopSegmentSpeedTestResult baseResult = new StopSegmentSpeedTestResult();
                        baseResult.setSuccess(value.isSuccess());
                        callback.handle(baseResult);
                        stopRemoteTest(deviceId);
                    }

                    @Override
                    public void exception(ActionException exception) {
                        Logger.error(TAG, "stop iperf task failed, task: " + currentIperfTaskId + ", exception: "
                                + exception.toString());
                        callback.exception(exception);
                        stopRemoteTest(deviceId);
                    }
                });
    }

    // Acts only during a full stop, on the remote id of the first local id, which may still be
    // empty if the segment start has not answered.
    private void stopRemoteTest(String deviceId) {
        if (!needStopAllTest) {
            return;
        }
        Set<String> taskSet = taskIdMap.keySet();
        if (!taskSet.isEmpty()) {
            stopRemoteTest(deviceId, taskIdMap.get(taskSet.iterator().next()));
        }
    }

    // Stops one remote segment task with an empty index list; the outcome is only logged.
    private void stopRemoteTest(String deviceId, String taskId) {
        StopSegmentSpeedTestParam param = new StopSegmentSpeedTestParam();
        param.setTaskId(taskId);
        param.setIndexList("");
        StopSegmentSpeedTestResultCallback resultCallback = new StopSegmentSpeedTestResultCallback(taskId);
        serviceRepository.getService(ISegmentTestSpeedService.class)
                .stopSegmentSpeedTest(deviceId, param, resultCallback);
    }

    // Sets FINISHED first so isTesting turns false before the stop calls complete.
    public void stopIPerfTest(@NonNull String deviceId, @NonNull Callback<StopSegmentSpeedTestResult> callback) {
        upLoadStatus = UpLoadStatus.FINISHED;
        stopCurrentIPerfTest(true, deviceId, callback);
    }

    public boolean isTesting() {
        return upLoadStatus == UpLoadStatus.TESTING;
    }

    // Returns the field itself, so callers see later appends and the clearing done by resetTest.
    public List<SegmentSpeedProcessResult> getRealTimeSpeed() {
        return results;
    }

    // True for any registered local id, whether or not its remote id is known yet.
    public boolean containsTask(@NonNull String taskId) {
        String remoteTaskId = taskIdMap.get(taskId);
        Logger.info(TAG, "query task: " + taskId + ", remote task: " + remoteTaskId);
        return taskIdMap.containsKey(taskId);
    }

    public void saveCustomTaskId(@NonNull String customTaskId) {
        taskIdMap.put(customTaskId, "");
    }

    // Returns all run state to NOTSTARTED and swaps the cancelled timer for a new one; startServer
    // schedules on that fresh timer, so this must run before each start.
    @VisibleForTesting
    protected void resetTest() {
        startObserver = false;
        taskIdMap.clear();
        serialNumber = 0;
        results.clear();
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        if (underTestParam != null) {
            underTestParam.clear();
        }
        upLoadStatus = UpLoadStatus.NOTSTARTED;
        helper = null;
        needStopAllTest = false;
        waitServerStartCount = 0;
        hasStartSeverCallback = false;
    }

    // Keeps the given list rather than a copy, and sets the duration of its STA_AP and STA_GATEWAY
    // items in place.
    public void setUnderTestParam(List<StartSegmentSpeedTestParam> underTestParam) {
        this.underTestParam = underTestParam;
        for (StartSegmentSpeedTestParam item : underTestParam) {
            if (item.getTestRange().equals(TestRange.STA_AP) || item.getTestRange().equals(TestRange.STA_GATEWAY)) {
                item.setDuration(STA_AP_OR_GATEWAY_DURATION);
            }
        }
    }

    // Per-second poll that starts the plugin segment test once the upload has left TESTING, then
    // stops polling.
    @VisibleForTesting
    protected class TestTimerTask extends TimerTask {
        private final String deviceId;

        /**
         * Handles the segment start answer: it stores the remote id against the local one, or
         * stops the remote task when a full stop is pending.
         */
        @VisibleForTesting
        @Setter(AccessLevel.PROTECTED)
        private Callback<StartSegmentSpeedTestResult> callback = new Callback<StartSegmentSpeedTestResult>() {
            @Override
            public void handle(@NonNull StartSegmentSpeedTestResult value) {
                String taskId = value.getTaskID();
                Logger.info(TAG, "start plugin speed test success, task: " + taskId);
                if (isNeedStopAllTest()) {
                    stopRemoteTest(deviceId, taskId);
                    return;
                }
                if (!StringUtils.isEmpty(taskId)) {
                    Set<String> taskSet = taskIdMap.keySet();
                    // Without a local id there is nothing to link the remote task to, so the run
                    // is reset.
                    if (!taskSet.isEmpty()) {
                        taskIdMap.put(taskSet.iterator().next(), taskId);
                    } else {
                        Logger.error(TAG, "stored speed test taskId empty, reset test");
                        resetTest();
                    }
                } else {
                    Logger.error(TAG, "plugin speed test taskId empty");
                    stopRemoteTest(deviceId, taskId);
                    resetTest();
                }
                timer.cancel();
            }

            @Override
            public void exception(@NonNull ActionException exception) {
                Logger.error(TAG, "start plugin speed test failed %s", exception.toString());
                timer.cancel();
            }
        };

        public TestTimerTask(@NonNull String deviceId) {
            this.deviceId = deviceId;
        }

        @Override
        public void run() {
            // The count is checked before it is incremented, so with no server answer this fires
            // on the seventh tick, about six seconds after scheduling.
            if (waitServerStartCount > WAIT_START_SERVER_LIMIT && !hasStartSeverCallback) {
                resetTest();
                timer.cancel();
                return;
            }
            waitServerStartCount = waitServerStartCount + 1;
            // Parameters must have been set; otherwise, or while the upload is still TESTING, this
            // tick is skipped and polling continues.
            if (!isTesting() && underTestParam != null) {
                Logger.info(TAG, "start plugin speed test");
                serviceRepository.getService(ISegmentTestSpeedService.class)
                        .startSegmentSpeedTest(deviceId, underTestParam, callback);
                // One-shot timer that cancels itself after its single check, releasing its thread.
                final Timer observerTimer = new Timer();
                observerTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!phoneNetWorkSpeedObserver.isTesting(System.currentTimeMillis())) {
                            startObserver = true;
                            phoneNetWorkSpeedObserver.setStartTime(System.currentTimeMillis());
                        }
                        observerTimer.cancel();
                    }
                }, START_OBSERVER_DELAY);
                // The start is sent once; its answer arrives through callback.
                timer.cancel();
            } else {
                Logger.info(TAG, "Skip test.");
            }
        }
    }

    // Logs the outcome of a remote segment task stop together with its task id.
    private static class StopSegmentSpeedTestResultCallback implements Callback<StopSegmentSpeedTestResult> {
        private final String taskId;

        public StopSegmentSpeedTestResultCallback(String taskId) {
            this.taskId = taskId;
        }

        @Override
        public void handle(StopSegmentSpeedTestResult value) {
            Logger.info(TAG, "stop remote task success, " + taskId);
        }

        @Override
        public void exception(ActionException exception) {
            Logger.error(TAG, "stop remote task failed, " + taskId, exception);
        }
    }
}
