/*
 * Runs a speed test from the phone (STA) to remote servers over plain HTTP, then asks the gateway,
 * through ISegmentTestSpeedService, to run its own segment tests, and merges both results for
 * callers. All state sits in static fields shared by the caller thread, a worker thread, an
 * executor running three download tasks and a Timer thread. A run goes like this: set deviceId and
 * the parameters, then call startSegmentSpeedTest, which measures download and then upload into
 * staSpeedResult. A timer waits for both phases and then starts the gateway test once.
 * getSegmentSpeedTest reads the combined result and stopTest interrupts the run, and reset must
 * run before the next start because it replaces the cancelled Timer and a shut-down executor.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import com.huawei.netopen.common.util.IOUtils;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.HwNetopenMobileSDK;
import com.huawei.netopen.mobile.sdk.service.segment.ISegmentTestSpeedService;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadStatus;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 设备测速类
 */
public final class STAServerTestSpeedService {
    static final String LOG_TAG = STAServerTestSpeedService.class.getName();

    /**
     * Settings for the local test: index, duration, switches, tools and address lists. Only the
     * first address of each list is contacted. startSegmentSpeedTest reads it without a null
     * check, so it must be set first.
     */
    private static StartSegmentSpeedTestParam staServerTestParam = null;

    /**
     * Parameters handed to the gateway's own test by the timer task once the local test ends. An
     * empty list means the gateway test is never started.
     */
    static List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams = new ArrayList<>(7);

    /**
     * Device passed to every ISegmentTestSpeedService call: the results query, the start and the
     * stop.
     */
    static String deviceId;

    /**
     * Becomes true once the upload phase ends, whether it succeeded, failed or was skipped. The
     * timer thread reads it together with downloadFinished, hence volatile.
     */
    static volatile boolean uploadFinished = false;

    /**
     * Set by the worker thread after it stops waiting for the download tasks. A download task that
     * times out after this point records no error code.
     */
    private static volatile boolean downloadFinished = false;

    /**
     * Only stored and returned here; reset sets it back to false.
     */
    private static boolean needSTAServerTest = false;

    /**
     * Key under which the gateway task id is stored in taskIdMap. stopTest swaps a caller task id
     * equal to this key for the gateway's id.
     */
    static String taskTimeMills = "";

    /**
     * Set by the timer once both local phases have finished. stopTest only sends a stop request to
     * the gateway when it is true.
     */
    static boolean remoteStarted = false;

    /**
     * Result of the local test, filled in step by step by the worker and download threads and
     * appended to the gateway results by getSegmentSpeedTest.
     */
    private static GetSegmentSpeedResult staSpeedResult = new GetSegmentSpeedResult();

    /**
     * Set by stopTest. The download wait loop and the upload loop check it so they can end early.
     */
    private static volatile boolean testStopped = false;

    /**
     * True from startSegmentSpeedTest until the worker thread returns from runUploadTest; reset
     * does not clear it.
     */
    private static volatile boolean testing = false;

    /**
     * Maps taskTimeMills to the task id returned when the gateway test starts. reset clears it in
     * place, so a map installed with setTaskIdMap is emptied too.
     */
    static Map<String, String> taskIdMap = new HashMap<>(1);

    /**
     * Lets the timer start the gateway test at most once per run, because the timer clears it
     * before sending the request.
     */
    static boolean needRemoteTest = true;

    /**
     * Set when the gateway start request is sent; it is only read back through isRemoteRequest.
     */
    static boolean remoteRequest = false;

    /**
     * Runs the three download tasks. stopTest calls shutdownNow on it, which interrupts running
     * tasks and drops queued ones, and reset replaces it only when it has been shut down.
     */
    private static volatile ExecutorService executor = Executors.newFixedThreadPool(10);

    /**
     * Combined result given to callers: the gateway's entries plus staSpeedResult, with the STA
     * and gateway start-up status fields and the gateway task id.
     */
    static SegmentSpeedResult segmentSpeedResult = new SegmentSpeedResult();

    /**
     * Polls for the end of the local test and then starts the gateway test. A cancelled Timer
     * cannot schedule again, which is why reset replaces it.
     */
    static Timer timer = new Timer();

    private STAServerTestSpeedService() {
    }

    /**
     * Same value as isDownloadFinished; the download tasks and the timer read it.
     */
    static boolean checkDownloadFinished() {
        return downloadFinished;
    }

    public static String getDeviceId() {
        return deviceId;
    }

    public static GetSegmentSpeedResult getGetSegmentSpeedResult() {
        return staSpeedResult;
    }

    public static SegmentSpeedResult getSegmentSpeedResult() {
        return segmentSpeedResult;
    }

    /**
     * Queries the gateway's segment results and appends the local staSpeedResult to the returned
     * list, which is changed in place. It then stores that list in segmentSpeedResult and passes
     * that object on. On failure the callback still gets handle, not exception, with a list
     * holding only the local result, so in both cases the caller receives at least the STA entry.
     */
    public static void getSegmentSpeedTest(GetSegmentSpeedResultParam getSegmentSpeedResultParam,
        Callback<SegmentSpeedResult> callback) {
        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
            .getSegmentResultAndStatus(deviceId, getSegmentSpeedResultParam, new Callback<SegmentSpeedResult>() {
                @Override
                public void handle(SegmentSpeedResult segmentSpeedResult) {
                    List<GetSegmentSpeedResult> segmentSpeedResultList =
                        segmentSpeedResult.getSegmentSpeedResultList();
                    segmentSpeedResultList.add(staSpeedResult);
                    STAServerTestSpeedService.segmentSpeedResult.setSegmentSpeedResultList(segmentSpeedResultList);
                    callback.handle(STAServerTestSpeedService.segmentSpeedResult);
                }

                @Override
                public void exception(ActionException exception) {
                    Logger.error(LOG_TAG, "gateway test exception", exception);
                    List<GetSegmentSpeedResult> segmentSpeedResultList = new ArrayList<>(1);
                    segmentSpeedResultList.add(STAServerTestSpeedService.staSpeedResult);
                    STAServerTestSpeedService.segmentSpeedResult.setSegmentSpeedResultList(segmentSpeedResultList);
                    callback.handle(STAServerTestSpeedService.segmentSpeedResult);
                }
            });
    }

    public static StartSegmentSpeedTestParam getStaServerTestParam() {
        return staServerTestParam;
    }

    public static List<StartSegmentSpeedTestParam> getStartSegmentSpeedTestParams() {
        return startSegmentSpeedTestParams;
    }

    public static Map<String, String> getTaskIdMap() {
        return taskIdMap;
    }

    public static String getTaskTimeMills() {
        return taskTimeMills;
    }

    public static boolean isDownloadFinished() {
        return downloadFinished;
    }

    public static boolean isNeedRemoteTest() {
        return needRemoteTest;
    }

    public static boolean isNeedSTAServerTest() {
        return needSTAServerTest;
    }

    public static boolean isRemoteRequest() {
        return remoteRequest;
    }

    public static boolean isTestStopped() {
        return testStopped;
    }

    public static boolean isTesting() {
        return testing;
    }

    public static boolean isUploadFinished() {
        return uploadFinished;
    }

    /**
     * Returns the shared state to its starting values before a new run; deviceId and testing are
     * left as they are. The executor is recreated only if stopTest shut it down. The timer is
     * always cancelled and replaced, because a Timer cancelled by stopTest or by the gateway start
     * callback would throw on the next schedule call.
     */
    public static void reset() {
        staServerTestParam = null;
        startSegmentSpeedTestParams = new ArrayList<>(7);
        uploadFinished = false;
        downloadFinished = false;
        needSTAServerTest = false;
        taskTimeMills = "";
        remoteStarted = false;
        staSpeedResult = new GetSegmentSpeedResult();
        testStopped = false;
        needRemoteTest = true;
        remoteRequest = false;
        taskIdMap.clear();
        segmentSpeedResult = new SegmentSpeedResult();
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(10);
        }
        timer.cancel();
        timer = new Timer();
        Logger.info(LOG_TAG, "reset");
    }

    public static void setDeviceId(String deviceId) {
        STAServerTestSpeedService.deviceId = deviceId;
    }

    public static void setDownloadFinished(boolean downloadFinished) {
        STAServerTestSpeedService.downloadFinished = downloadFinished;
    }

    public static void setGetSegmentSpeedResult(GetSegmentSpeedResult staSpeedResult) {
        STAServerTestSpeedService.staSpeedResult = staSpeedResult;
    }

    public static void setNeedRemoteTest(boolean needRemoteTest) {
        STAServerTestSpeedService.needRemoteTest = needRemoteTest;
    }

    public static void setNeedSTAServerTest(boolean needSTAServerTest) {
        STAServerTestSpeedService.needSTAServerTest = needSTAServerTest;
    }

    public static void setRemoteRequest(boolean remoteRequest) {
        STAServerTestSpeedService.remoteRequest = remoteRequest;
    }

    public static void setStaServerTestParam(StartSegmentSpeedTestParam staServerTestParam) {
        STAServerTestSpeedService.staServerTestParam = staServerTestParam;
    }

    public static void setStartSegmentSpeedTestParams(List<StartSegmentSpeedTestParam> startSegmentSpeedTestParams) {
        STAServerTestSpeedService.startSegmentSpeedTestParams = startSegmentSpeedTestParams;
    }

    public static void setTaskIdMap(Map<String, String> taskIdMap) {
        STAServerTestSpeedService.taskIdMap = taskIdMap;
    }

    public static void setTaskTimeMills(String taskTimeMills) {
        STAServerTestSpeedService.taskTimeMills = taskTimeMills;
    }

    public static void setTestStopped(boolean testStopped) {
        STAServerTestSpeedService.testStopped = testStopped;
    }

    public static void setTesting(boolean testing) {
        STAServerTestSpeedService.testing = testing;
    }

    public static void setUploadFinished(boolean uploadFinished) {
        STAServerTestSpeedService.uploadFinished = uploadFinished;
    }

    /**
     * Starts a local test and returns at once. A worker thread measures download first and upload
     * second, writing into staSpeedResult, and sets downloadFinished and uploadFinished as each
     * phase ends. A timer, first run after 5 s and then every 3 s, waits for both flags and then
     * starts the gateway test. Requires staServerTestParam to be set and, after any earlier stop,
     * a call to reset so the timer can be scheduled.
     */
    public static void startSegmentSpeedTest() {
        // One random boundary is shared by every upload request of this run; each request also
        // gets its own random file name.
        String uuIdString = UUID.randomUUID().toString();
        String newLine = System.lineSeparator();
        final String boundary = uuIdString;
        final String next = newLine;

        // 设置当前为测试中，开启线程进行测试
        testing = true;
        // 初始化结果
        staSpeedResult.setUploadStatus(UpLoadStatus.NOTSTARTED);
        staSpeedResult.setDownloadStatus(DownLoadStatus.NOTSTARTED);
        staSpeedResult.setTestRange(TestRange.STA_SERVER);

        ThreadUtils.execute(new Runnable() {
            // 执行进度计数
            private long uploadBytes = 0;
            // Shared by all three download tasks and updated together with downloadEndTime under
            // the DownloadTask.class lock.
            private long downloadBytes = 0;

            // downloadEndTime is stamped on every chunk read, so the download time runs from the
            // task launch to the last chunk that any task read.
            private long downloadStartTime = 0L;
            private long downloadEndTime = 0L;
            private long uploadStartTime = 0L;
            private long uploadEndTime = 0L;

            // 控制timeout
            private long durationMillis = staServerTestParam.getDuration() * 500L;
            // Number of download tasks that have ended, however they ended. countThreadDone raises
            // it in each task's finally block, and the worker waits for it to reach 3.
            private volatile int downloadThreadCount = 0;

            // Runs the download phase, sets downloadFinished, runs the upload phase, then clears
            // testing. Download is skipped entirely unless the switch value is "true", ignoring
            // case.
            @Override
            public void run() {
                staSpeedResult.setIndex(staServerTestParam.getIndex());
                // 下载
                if (staServerTestParam.getDownLoadSwitch().getValue().equalsIgnoreCase("true")) {
                    staSpeedResult.setDownloadRemoteAddr(staServerTestParam.getDownloadRemoteAddrList());
                    staSpeedResult.setDownloadSwitch(staServerTestParam.getDownLoadSwitch());
                    staSpeedResult.setDownloadTool(staServerTestParam.getDownloadTestTool());
                    // With no download address nothing is fetched. The STA start-up status becomes
                    // -1, and the empty error code is filled with 1001 further down.
                    if (staServerTestParam.getDownloadRemoteAddrList().isEmpty()) {
                        Logger.warn(LOG_TAG, "downloadRemoteAddrs empty");
                        segmentSpeedResult.setStaInternetStartUpStatus("-1");
                        staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                    } else {
                        // 0 records that the download could be started.
                        segmentSpeedResult.setStaInternetStartUpStatus("0");
                        // 下载开始时间
                        downloadStartTime = System.currentTimeMillis();
                        // 下载线程
                        executor.execute(new DownloadTask());
                        // Three identical tasks read the same first address in parallel, and their
                        // byte counts are summed into downloadBytes.
                        executor.execute(new DownloadTask());
                        executor.execute(new DownloadTask());

                        // 统计时间
                        while (!testStopped && downloadThreadCount < 3) {
                            // Polls once a second until all three tasks have counted themselves
                            // done or stopTest sets testStopped. An interrupt is only logged and
                            // the loop goes on.
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException ex) {
                                Logger.error(LOG_TAG, "InterruptedException", ex);
                            }
                        }
                        // Spans from launching the tasks to the last chunk that any task read.
                        long costTime = downloadEndTime - downloadStartTime;
                        Logger.info(LOG_TAG, "download costTime: " + costTime);

                        // 计算下载速度 bps--->kbps 2^10
                        if (StringUtils.isEmpty(staSpeedResult.getDownloadErrorCode())) {
                            // Example: 1,310,720 bytes in 10,000 ms gives 8 × 1,310,720 × 1000 /
                            // 10,000 = 1,048,576 bit/s, stored as "1024" after dividing by 1024.
                            // This branch runs only when no task recorded an error code, so one
                            // failing task out of three leaves no speed.
                            long bytePerSec = 8 * downloadBytes * 1000 / costTime;
                            staSpeedResult.setDownloadSpeed(String.valueOf(bytePerSec / (1024)));
                            Logger.info(LOG_TAG, "downloadSpeed: " + bytePerSec + "b/s");
                            staSpeedResult.setDownloadBytes(String.valueOf(downloadBytes));
                            // "200" is the success marker that the status check below looks for.
                            staSpeedResult.setDownloadErrorCode("200");
                        }
                    }
                    // 下载失败
                    if (StringUtils.isEmpty(staSpeedResult.getDownloadErrorCode())) {
                        // The code can only be empty here when no address was given, because the
                        // other branch sets 200 whenever the code is still empty.
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                    }
                    // Any code other than 200, including codes set by the download tasks, ends as
                    // FAILED.
                    if (!staSpeedResult.getDownloadErrorCode().equalsIgnoreCase("200")) {
                        staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                    } else {
                        staSpeedResult.setDownloadStatus(DownLoadStatus.FINISHED);
                    }
                }
                Logger.info(LOG_TAG, "downloadTest finished");
                // Set even when the download switch is off, so the timer does not wait on a
                // skipped phase.
                downloadFinished = true;

                // 上传
                runUploadTest();

                // 结束当前的测试
                testing = false;
            }

            // Uploads to the first upload address and records speed, byte count and status. Every
            // path through it, including the caught exceptions, ends with uploadFinished true
            // through the finally block. The timer needs this before it starts the gateway test.
            private void runUploadTest() {
                try {
                    if (staServerTestParam.getUpLoadSwitch().getValue().equalsIgnoreCase("true")) {
                        staSpeedResult.setUploadRemoteAddr(staServerTestParam.getUploadRemoteAddrList());
                        staSpeedResult.setUploadSwitch(staServerTestParam.getUpLoadSwitch());
                        staSpeedResult.setUploadTool(staServerTestParam.getUploadTestTool());
                        // 获得remoteAddr信息
                        if (staServerTestParam.getUploadRemoteAddrList().isEmpty()) {
                            Logger.warn(LOG_TAG, "uploadRemoteAddrs empty");
                            // Marked FAILED without an error code. uploadFinished is then set at
                            // the end of the try, so the finally block adds no code either.
                            staSpeedResult.setUploadStatus(UpLoadStatus.FAILED);
                        } else {
                            // Start point for the speed; each pass of the loop below moves
                            // uploadEndTime forward.
                            uploadStartTime = System.currentTimeMillis();
                            int uploadCount = 0;
                            while (uploadEndTime - uploadStartTime <= 0
                                && uploadEndTime - uploadStartTime < staServerTestParam.getDuration() * 500L
                                && !testStopped) {
                                staSpeedResult.setUploadStatus(UpLoadStatus.TESTING);
                                // Create the connection
                                HttpURLConnection connection = (HttpURLConnection)new URL(staServerTestParam.getUploadRemoteAddrList().get(0).getRemoteAddr()).openConnection();
                                connection.setRequestMethod("POST");
                                connection.setDoOutput(true);
                                connection.setDoInput(true);
                                connection.setUseCaches(false);
                                connection.setConnectTimeout(30000);
                                connection.setRequestProperty("Connection", "Keep-Alive");
                                connection.setRequestProperty("Content-Type",
                                    "application/x-www-form-urlencoded;boundary=" + boundary);
                                // 设置发送的数据
                                StringBuffer stringBuffer = new StringBuffer(); // 上传的数据
                                // Part header: the boundary, a content disposition with a random
                                // .txt file name and the transfer encoding, each followed by the
                                // platform line separator.
                                stringBuffer.append("--").append(boundary).append(next).append(
                                    "Content-Disposition: form-data; name=\"file\"; filename=\""
                                        + UUID.randomUUID().toString() + ".txt\"")
                                    .append(next).append("Content-Transfer-Encoding: 8bit" + next);
                                DataOutputStream dataOutputStream = null;
                                try {
                                    dataOutputStream =
                                        new DataOutputStream(connection.getOutputStream());
                                    connection.connect();
                                    // 发送数据
                                    dataOutputStream.write(stringBuffer.toString().getBytes("utf-8"));
                                    // This 29-byte pattern is written until at least 2 MiB
                                    // (2,097,152 bytes) has gone out. 72,316 writes give 2,097,164
                                    // bytes, and that count is what uploadBytes grows by per pass;
                                    // the part header and the closing boundary are not counted.
                                    byte[] buf = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123".getBytes("utf-8");
                                    long writeNum = 0;
                                    while (writeNum < 2 * 1024 * 1024) {
                                        writeNum += buf.length;
                                        dataOutputStream.write(buf);
                                    }
                                    dataOutputStream.write(next.getBytes("utf-8"));
                                    dataOutputStream.write(("--" + boundary + "--" + next).getBytes("utf-8"));
                                    dataOutputStream.flush();
                                    // Closed here so the request body is complete before
                                    // getResponseCode waits for the reply; the finally block
                                    // closes it again.
                                    IOUtils.close(dataOutputStream);
                                    uploadBytes += writeNum;

                                    // 响应
                                    if (connection.getResponseCode() / 100 != 2) {
                                        // Any status outside 200–299 gives FAILED with 1001. The
                                        // FAILED status then keeps the end check from turning it
                                        // into FINISHED, and the non-empty code skips the speed
                                        // calculation.
                                        staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1001");
                                        staSpeedResult.setUploadStatus(UpLoadStatus.FAILED);
                                    }
                                } finally {
                                    IOUtils.close(dataOutputStream);
                                    connection.disconnect();
                                }

                                // Updated after every pass, so the elapsed time covers each
                                // completed request including its reply.
                                uploadEndTime = System.currentTimeMillis();
                                uploadCount++;
                                Logger.info(LOG_TAG, "upload count:" + uploadCount);
                            }
                            // 计算上传速度 bps--->kbps 2^10
                            if (StringUtils.isEmpty(staSpeedResult.getUploadErrorCode())) {
                                // 统计时间
                                long costTime = uploadEndTime - uploadStartTime;
                                // Same formula as download. Example: 2,097,164 bytes in 4,000 ms
                                // gives 4,194,328 bit/s, stored as "4096".
                                long bytePerSec = 8 * uploadBytes * 1000 / costTime;
                                staSpeedResult.setUploadSpeed(String.valueOf(bytePerSec / (1024)));
                                Logger.info(LOG_TAG, "uploadSpeed: " + bytePerSec + "b/s");
                                staSpeedResult.setUploadBytes(String.valueOf(uploadBytes));
                                staSpeedResult.setUploadErrorCode("200");
                            }
                        }
                        // Any outcome not already FAILED becomes FINISHED. A run with the switch
                        // off skips this and keeps NOTSTARTED.
                        if (!UpLoadStatus.FAILED.getValue().equals(staSpeedResult.getUploadStatus().getValue())) {
                            staSpeedResult.setUploadStatus(UpLoadStatus.FINISHED);
                        }
                    }
                    // Marks normal completion; the finally block reads it to tell this from a
                    // phase cut short by an exception.
                    uploadFinished = true;
                    staSpeedResult.setReportTime(String.valueOf(System.currentTimeMillis()));
                    Logger.info(LOG_TAG, "uploadTest finished");
                } catch (UnsupportedEncodingException unsupportedException) {
                    Logger.error(LOG_TAG, "UnsupportedEncodingException", unsupportedException);
                } catch (ProtocolException protocolException) {
                    Logger.error(LOG_TAG, "UnsupportedEncodingException", protocolException);
                } catch (MalformedURLException malformedURLException) {
                    Logger.error(LOG_TAG, "UnsupportedEncodingException", malformedURLException);
                } catch (SocketTimeoutException socketTimeoutException) {
                    // STA上传测速--请求服务器超时or无响应
                    if (!uploadFinished) {
                        staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1003");
                    }
                    Logger.error(LOG_TAG, "SocketTimeoutException", socketTimeoutException);
                } catch (ConnectException connectException) {
                    // STA上传测速--连接服务器超时
                    staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1007");
                    Logger.error(LOG_TAG, "ConnectException", connectException);
                } catch (IOException ioException) {
                    // STA上传测速--数据丢失
                    staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1005");
                    Logger.error(LOG_TAG, "IOException", ioException);
                } finally {
                    // If an exception ended the phase after it had begun, the status becomes
                    // FAILED and an empty error code falls back to 1001. A phase still at
                    // NOTSTARTED keeps that status.
                    if (!uploadFinished && !staSpeedResult.getUploadStatus().getValue()
                        .equals(UpLoadStatus.NOTSTARTED.getValue())) {
                        staSpeedResult.setUploadStatus(UpLoadStatus.FAILED);
                        if (StringUtils.isEmpty(staSpeedResult.getUploadErrorCode())) {
                            staSpeedResult.setUploadErrorCode("HomeGatewayService.sdk.1001");
                        }
                    }
                    uploadFinished = true;
                }
            }

            // One download stream. Each instance opens its own connection to the first download
            // address, adds what it reads to the shared counters and records its own error code on
            // failure. Whatever happens, it counts itself done in finally so that the worker's
            // wait loop can end.
            final class DownloadTask implements Runnable {
                private void countThreadDone() {
                    // 下载线程完成计数
                    synchronized (DownloadTask.class) {
                        // All three tasks lock on the same class object. ++ is a separate read and
                        // write even on a volatile field, so the lock keeps two tasks from losing
                        // a count.
                        downloadThreadCount++;
                    }
                }

                @Override
                public void run() {
                    HttpURLConnection connection = null;
                    try {
                        staSpeedResult.setDownloadStatus(DownLoadStatus.TESTING);
                        // Create the connection
                        connection = (HttpURLConnection)new URL(staServerTestParam.getDownloadRemoteAddrList().get(0).getRemoteAddr()).openConnection();
                        connection.setRequestMethod("GET");
                        connection.setDoInput(true);
                        connection.setUseCaches(false);
                        connection.setConnectTimeout(30000);
                        connection.setRequestProperty("Content-type", "multipart-formdata");
                        // 响应
                        int responseCode = connection.getResponseCode();
                        // Only a 2xx response is read. 404 maps to 1006 and any other status to
                        // 1001.
                        if (responseCode / 100 == 2) {
                            InputStream inputStream = connection.getInputStream();
                            try {
                                BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
                                int len;
                                byte[] buf = new byte[1024];
                                // Reading stops at end of stream or once downloadEndTime −
                                // downloadStartTime reaches durationMillis, which is the duration
                                // parameter times 500; a duration of 20 gives a 10,000 ms cap. The
                                // check uses the end time last written by any task, so all three
                                // stop near the same moment.
                                while ((len = bufferedInputStream.read(buf)) != -1
                                    && (downloadEndTime - downloadStartTime) < durationMillis) {
                                    // The byte count and end time change together under one lock
                                    // so the three tasks do not lose each other's additions.
                                    synchronized (DownloadTask.class) {
                                        downloadBytes += len;
                                        downloadEndTime = System.currentTimeMillis();
                                    }
                                }
                            } finally {
                                IOUtils.close(inputStream);
                            }
                        } else if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                            staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1006");
                            staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                        } else {
                            staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                            staSpeedResult.setDownloadStatus(DownLoadStatus.FAILED);
                        }
                    } catch (MalformedURLException malformedURLException) {
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                        Logger.error(LOG_TAG, "MalformedURLException", malformedURLException);
                    } catch (SocketTimeoutException socketTimeoutException) {
                        // STA下载测速--请求服务器超时or无响应
                        if (!checkDownloadFinished()) {
                            // Not recorded once downloadFinished is set, which happens only after
                            // the worker has stopped waiting, for example after stopTest.
                            staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1003");
                        }
                        Logger.error(LOG_TAG, "SocketTimeoutException", socketTimeoutException);
                    } catch (ConnectException connectException) {
                        // STA下载测速--连接服务器超时
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1007");
                        Logger.error(LOG_TAG, "ConnectException", connectException);
                    } catch (IOException ioException) {
                        // STA下载测速--数据丢失
                        staSpeedResult.setDownloadErrorCode("HomeGatewayService.sdk.1005");
                        Logger.error(LOG_TAG, "IOException", ioException);
                    } finally {
                        // Disconnect and the done count run on every path, including a failure
                        // before any connection exists.
                        if (connection != null) {
                            connection.disconnect();
                        }
                        countThreadDone();
                    }
                }
            }
        });

        // Waits 5 s and then checks every 3 s; nothing happens until both local phases have
        // finished.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (uploadFinished && checkDownloadFinished()) {
                    // Set on every tick after the local test ends, even when no gateway test is
                    // started, so stopTest takes its gateway branch from then on.
                    remoteStarted = true;
                    // With an empty parameter list the timer keeps ticking without effect until
                    // stopTest or reset cancels it.
                    if (!startSegmentSpeedTestParams.isEmpty() && needRemoteTest) {
                        remoteRequest = true;
                        // Cleared before the asynchronous call, so ticks that fire before the
                        // reply arrives do not send a second start request.
                        needRemoteTest = false;

                        // 触发插件测试，收到完成回复再关闭Timer
                        HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                            .startSegmentSpeedTest(deviceId, startSegmentSpeedTestParams,
                                new Callback<StartSegmentSpeedTestResult>() {
                                    @Override
                                    public void handle(StartSegmentSpeedTestResult startSegmentSpeedTestResult) {
                                        String taskId = startSegmentSpeedTestResult.getTaskID();
                                        Logger.info(LOG_TAG, "start plugin speed test success");
                                        if (!StringUtils.isEmpty(taskId)) {
                                            // Stored under taskTimeMills so stopTest can swap the
                                            // caller's id for this one.
                                            STAServerTestSpeedService.taskIdMap.put(taskTimeMills, taskId);
                                            STAServerTestSpeedService.segmentSpeedResult.setOntStartUpStatus("0");
                                            STAServerTestSpeedService.segmentSpeedResult.setOntTaskId(taskId);
                                        } else {
                                            Logger.error(LOG_TAG, "plugin speed test taskId empty");
                                            STAServerTestSpeedService.segmentSpeedResult.setOntStartUpStatus("-1");
                                        }
                                        // Either reply ends the polling, and the timer cannot be
                                        // reused until reset replaces it.
                                        STAServerTestSpeedService.timer.cancel();
                                    }

                                    @Override
                                    public void exception(ActionException exception) {
                                        Logger.error(LOG_TAG, "start plugin speed test failed", exception);
                                        STAServerTestSpeedService.segmentSpeedResult
                                            .setOntStartUpStatus(exception.getErrorCode());
                                        STAServerTestSpeedService.timer.cancel();
                                    }
                                });
                    }
                }
            }
        }, 5000, 3000);
    }

    /**
     * Stops the local test and, if the gateway phase was reached, asks the gateway to stop too.
     * When there is nothing to stop on the gateway, the callback gets a success result directly.
     * The executor is shut down here, so reset is needed before the next startSegmentSpeedTest.
     */
    public static void stopTest(StopSegmentSpeedTestParam stopSegmentSpeedTestParam,
        Callback<StopSegmentSpeedTestResult> callback) {

        // 从IndexList中移除STA自身的index
        String indexList = stopSegmentSpeedTestParam.getIndexList();
        List<String> indexListArray = new ArrayList<>();
        // A non-empty list needs staServerTestParam to be set. Example: "1,2,3" with STA index "2"
        // keeps 1 and 3.
        if (StringUtils.isNotEmpty(indexList)) {
            for (String index : indexList.split(",")) {
                if (!index.equals(staServerTestParam.getIndex())) {
                    indexListArray.add(index);
                }
            }
        }

        // 中断测试
        testStopped = true;
        // shutdownNow interrupts running download tasks and returns those that never started. The
        // worker thread was started through ThreadUtils, not this executor, and ends by way of
        // testStopped.
        List<Runnable> runnableList = executor.shutdownNow();
        timer.cancel();
        if (!runnableList.isEmpty()) {
            Logger.info(LOG_TAG, "test task interrupted");
        }
        if (remoteStarted) {
            // Rebuilt only when some index remains; the example above becomes "1,3" once the
            // trailing comma is cut off.
            if (!indexListArray.isEmpty()) {
                StringBuilder indexListString = new StringBuilder(256);
                for (String index : indexListArray) {
                    indexListString.append(index).append(',');
                }
                stopSegmentSpeedTestParam.setIndexList(indexListString.substring(0, indexListString.length() - 1));
            }
            // A caller id equal to taskTimeMills is replaced with the gateway task id saved by the
            // timer; any other id passes through as it is.
            if (taskIdMap.containsKey(stopSegmentSpeedTestParam.getTaskId())) {
                stopSegmentSpeedTestParam.setTaskId(taskIdMap.get(stopSegmentSpeedTestParam.getTaskId()));
            }
            // With no task id there is no gateway task to stop, so success is reported without a
            // request.
            if (!StringUtils.isEmpty(stopSegmentSpeedTestParam.getTaskId())) {
                HwNetopenMobileSDK.getService(ISegmentTestSpeedService.class)
                    .stopSegmentSpeedTest(deviceId, stopSegmentSpeedTestParam,
                        new Callback<StopSegmentSpeedTestResult>() {
                            @Override
                            public void handle(StopSegmentSpeedTestResult stopSegmentSpeedTestResult) {
                                Logger.error(LOG_TAG, "stop ont task success");
                                callback.handle(stopSegmentSpeedTestResult);
                            }

                            @Override
                            public void exception(ActionException exception) {
                                Logger.error(LOG_TAG, "stop ont task failed");
                                callback.exception(exception);
                            }
                        });
            } else {
                StopSegmentSpeedTestResult stopSegmentSpeedTestResult = new StopSegmentSpeedTestResult();
                stopSegmentSpeedTestResult.setSuccess(true);
                callback.handle(stopSegmentSpeedTestResult);
            }
        } else {
            // The gateway phase was never reached, so stopping the local test is all that is
            // needed.
            StopSegmentSpeedTestResult stopSegmentSpeedTestResult = new StopSegmentSpeedTestResult();
            stopSegmentSpeedTestResult.setSuccess(true);
            callback.handle(stopSegmentSpeedTestResult);
        }
    }
}
