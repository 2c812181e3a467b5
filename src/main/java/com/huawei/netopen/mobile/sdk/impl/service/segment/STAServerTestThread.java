/*
 * Runs one segment speed test against remote servers, a download phase and then an upload phase,
 * and writes status, byte counts, speeds and error codes into the delegate's
 * GetSegmentSpeedResult. run starts three DownloadTask instances on the delegate's executor, waits
 * until they finish or the test stops, and then computes the download speed. The tasks share byte
 * and time counters under a lock on this object. After marking download finished, run calls
 * prepareUploadTest, which sends POST uploads of just over 2 MiB each through startUploadTest and
 * derives the upload speed. Last, run clears the delegate's testing flag.
 */
package com.huawei.netopen.mobile.sdk.impl.service.segment;

import androidx.annotation.VisibleForTesting;

import com.huawei.netopen.common.exception.SDKException;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadStatus;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadSwitch;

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
import java.util.UUID;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

/**
 * Every field gets protected getters and setters for tests, so tests can preset timings, totals
 * and the finish counter.
 */
@Getter(value = AccessLevel.PROTECTED, onMethod_ = @VisibleForTesting)
@Setter(value = AccessLevel.PROTECTED, onMethod_ = @VisibleForTesting)
class STAServerTestThread implements Runnable {
    /**
     * Poll interval for the wait loop in run that waits for all download tasks.
     */
    private static final long SLEEP_IN_MS = 1000L;
    /**
     * the cost time in milli seconds, used when the time subtraction overflows
     */
    private static final long DEFAULT_COST_TIME = 1000L;
    private static final String TAG = STAServerTestThread.class.getName();
    /**
     * Count of parallel DownloadTask instances started by run; the wait loop ends once
     * downLoadTestFinishTag reaches it.
     */
    @VisibleForTesting
    protected static final int NUM_OF_DOWNLOAD_TASKS = 3;
    private final GetSegmentSpeedResult segmentSpeedTestResult;
    private final StartSegmentSpeedTestParam staServerTestParam;
    private final STAServerTestSpeedDelegate staServerTestSpeedDelegate;
    /**
     * Time limit in ms for each download read loop, half a second per unit of the param's
     * duration, so a duration of 10 gives 5000.
     */
    private final long testTime;
    /**
     * Random boundary fixed for this instance and reused in every upload request's header and
     * body.
     */
    private final String boundary;
    private final SegmentSpeedResult segmentSpeedResult;
    /**
     * Download timing and byte total, written by the DownloadTask threads under a lock on this
     * object and read by run after the wait; downloadEndTimeMills stays 0 until the first read.
     */
    private long downloadStartTimeMills;
    private long downloadTotalBytes;
    private long downloadEndTimeMills;
    /**
     * Upload timing and total, used only on the thread running prepareUploadTest; uploadTotalBytes
     * accumulates across every upload request.
     */
    private long uploadStartTimeMills;
    private long uploadEndTimeMills;
    private long uploadTotalBytes;
    /**
     * Number of DownloadTask runs that have ended, with or without error; volatile so that run's
     * unlocked poll sees the increments.
     */
    private volatile int downLoadTestFinishTag;

    @AssistedInject
    public STAServerTestThread(@NonNull @Assisted STAServerTestSpeedDelegate staServerTestSpeedDelegate) {
        // Throws SDKException before any field is set when CommonUtil.isParamsEmpty reports the
        // delegate's test param or result object as empty.
        if (CommonUtil.isParamsEmpty(staServerTestSpeedDelegate.getStaServerTestParam(),
                staServerTestSpeedDelegate.getSegmentSpeedTestResult())) {
            throw new SDKException("STAServerTestSpeedDelegate is not initialized properly before starting test threads.");
        }
        this.staServerTestSpeedDelegate = staServerTestSpeedDelegate;
        this.boundary = UUID.randomUUID().toString();
        this.segmentSpeedTestResult = staServerTestSpeedDelegate.getSegmentSpeedTestResult();
        this.staServerTestParam = staServerTestSpeedDelegate.getStaServerTestParam();
        this.testTime = staServerTestParam.getDuration() * 500L;
        this.segmentSpeedResult = staServerTestSpeedDelegate.getSegmentSpeedResult();
    }

    /**
     * One parallel download stream; each instance fetches from the first download address and adds
     * its bytes to the shared totals.
     */
    class DownloadTask implements Runnable {

        private void increaseDownLoadFinishTag() {
            // the counter is shared by all download tasks
            synchronized (STAServerTestThread.this) {
                downLoadTestFinishTag++;
            }
        }

        private void startDownLoadTest() throws IOException {
            segmentSpeedTestResult.setDownloadStatus(DownLoadStatus.TESTING);
            // Only the first entry of the download address list is used; run has already skipped
            // the tasks when the list is empty.
            URL url = new URL(staServerTestParam.getDownloadRemoteAddrList().get(0).getRemoteAddr());
            HttpURLConnection conn = null;
            try {
                conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                conn.setUseCaches(false);
                conn.setConnectTimeout(30000);
                conn.setRequestProperty("Content-type", "multipart-formdata");
                int responseCode = conn.getResponseCode();
                // A non-success response ends this task with FAILED status: 404 maps to
                // HomeGatewayService.sdk.1006 and any other code to 1001. Because an error code is
                // now set, run will later report the whole phase as FAILED.
                if (!CommonUtil.isHTTPSuccessCode(responseCode)) {
                    if (responseCode == HttpURLConnection.HTTP_NOT_FOUND) {
                        segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1006");
                    } else {
                        segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                    }
                    segmentSpeedTestResult.setDownloadStatus(DownLoadStatus.FAILED);
                    return;
                }
                InputStream in = conn.getInputStream();
                try (BufferedInputStream bis = new BufferedInputStream(in)) {
                    int tempLegth;
                    byte[] bytes = new byte[1024];
                    // Reads in 1 KiB chunks until end of stream or until the last read time is
                    // testTime past the shared start. While downloadEndTimeMills is still 0 the
                    // difference is negative, so the first check passes for any non-negative
                    // testTime.
                    while ((tempLegth = bis.read(bytes)) != -1 && (downloadEndTimeMills - downloadStartTimeMills <
                            testTime)) {
                        // Locked on the outer instance because three tasks add to the same total
                        // and end time. The span measured therefore runs from run's start time to
                        // the latest read by any task.
                        synchronized (STAServerTestThread.this) {
                            downloadTotalBytes += tempLegth;
                            downloadEndTimeMills = System.currentTimeMillis();
                        }
                    }
                }
            } finally {
                // Disconnects on the early return for a bad response as well as on exceptions.
                if (null != conn) {
                    conn.disconnect();
                }
            }
        }

        @Override
        public void run() {
            try {
                startDownLoadTest();
            } catch (MalformedURLException e) {
                segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
                Logger.error(TAG, "DownloadTask MalformedURLException");
            } catch (SocketTimeoutException e) {
                // A timeout reported after the delegate already marks download finished sets no
                // error code.
                if (!staServerTestSpeedDelegate.isDownloadFinished()) {
                    segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1003");
                }
                Logger.error(TAG, "DownloadTask SocketTimeoutException");
            } catch (ConnectException e) {
                segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1007");
                Logger.error(TAG, "DownloadTask ConnectException");
            } catch (IOException e) {
                segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1005");
                Logger.error(TAG, "Download IOException");
            } finally {
                // Counted in finally so that run's wait loop also ends when a task fails.
                increaseDownLoadFinishTag();
            }

        }
    }

    /**
     * Returns subtrahend minus minuend, the elapsed ms when given end and then start; for example,
     * end 5000 and start 1000 give 4000.
     */
    private long calculateSubtract(long subtrahend, long minuend) {
        long result = (subtrahend - minuend);
        // falls back to the default cost time when the subtraction overflows
        if ( ( (subtrahend ^ result) & (minuend ^ subtrahend)) < 0) {
            return DEFAULT_COST_TIME;
        }
        return result;
    }

    /**
     * Runs the upload phase only when the upload switch is TRUE, and sets the delegate's
     * upload-finished flag either in the try or in finally.
     */
    private void prepareUploadTest() {
        try {
            if (staServerTestParam.getUpLoadSwitch() == UpLoadSwitch.TRUE) {
                segmentSpeedTestResult.setUploadRemoteAddr(staServerTestParam.getUploadRemoteAddrList());
                segmentSpeedTestResult.setUploadSwitch(staServerTestParam.getUpLoadSwitch());
                segmentSpeedTestResult.setUploadTool(staServerTestParam.getUploadTestTool());
                if (staServerTestParam.getUploadRemoteAddrList().isEmpty()) {
                    Logger.warn(TAG, "uploadRemoteAddrs empty");
                    segmentSpeedTestResult.setUploadStatus(UpLoadStatus.FAILED);
                } else {
                    processUploadTest();
                }
                // Only a phase not already marked FAILED, whether by an empty list or by a
                // non-success response, becomes FINISHED.
                if (segmentSpeedTestResult.getUploadStatus() != UpLoadStatus.FAILED) {
                    segmentSpeedTestResult.setUploadStatus(UpLoadStatus.FINISHED);
                }
            }
            //upload test not start or finished
            staServerTestSpeedDelegate.setUploadFinished(true);
            segmentSpeedTestResult.setReportTime(String.valueOf(System.currentTimeMillis()));
            Logger.info(TAG, "uploadTest finished");
        } catch (UnsupportedEncodingException | MalformedURLException | ProtocolException e) {
            // These exceptions are only logged; finally then settles the status and fallback code.
            Logger.error(TAG, "UnsupportedEncodingException");
        } catch (SocketTimeoutException e) {
            if (!staServerTestSpeedDelegate.isUploadFinished()) {
                segmentSpeedTestResult.setUploadErrorCode("HomeGatewayService.sdk.1003");
            }
        } catch (ConnectException e) {
            segmentSpeedTestResult.setUploadErrorCode("HomeGatewayService.sdk.1007");
            Logger.error(TAG, "ConnectException");
        } catch (IOException e) {
            segmentSpeedTestResult.setUploadErrorCode("HomeGatewayService.sdk.1005");
            Logger.error(TAG, "Upload IOException");
        } finally {

            // Within this method the flag is still false here only when an exception skipped the
            // try's call. Such a run becomes FAILED unless its status is still NOTSTARTED, with
            // 1001 as the code when none was set.
            if (!staServerTestSpeedDelegate.isUploadFinished() && segmentSpeedTestResult.getUploadStatus() !=
                    UpLoadStatus.NOTSTARTED) {
                segmentSpeedTestResult.setUploadStatus(UpLoadStatus.FAILED);
                if (StringUtils.isEmpty(segmentSpeedTestResult.getUploadErrorCode())) {
                    segmentSpeedTestResult.setUploadErrorCode("HomeGatewayService.sdk.1001");
                }
            }
            staServerTestSpeedDelegate.setUploadFinished(true);
        }
    }

    private void processUploadTest() throws IOException {
        // While uploadEndTimeMills is still 0 the first costTime is negative, so at least one
        // upload runs unless the test is already stopped.
        uploadStartTimeMills = System.currentTimeMillis();
        long costTime;
        costTime = calculateSubtract(uploadEndTimeMills, uploadStartTimeMills);
        int iterTestTime = 0;
        while (costTime <= 0 && costTime < staServerTestParam.getDuration() * 500L && !staServerTestSpeedDelegate
                .isTestStopped()) {
            uploadEndTimeMills = startUploadTest();
            iterTestTime++;
            Logger.info(TAG, "upload count: %s", String.valueOf(iterTestTime));
            costTime = calculateSubtract(uploadEndTimeMills, uploadStartTimeMills);
        }
        // Speed is computed only when no upload request set an error code; otherwise the failure
        // code stays.
        if (StringUtils.isEmpty(segmentSpeedTestResult.getUploadErrorCode())) {
            // Kbit per second, using integer math. For example, 2097164 bytes over 4000 ms gives
            // 2097164*8/1024 = 16384, and 16384*1000/4000 = 4096.
            long speed = uploadTotalBytes * 8 / 1024 * 1000 / costTime;
            segmentSpeedTestResult.setUploadSpeed(String.valueOf(speed));
            segmentSpeedTestResult.setUploadBytes(String.valueOf(uploadTotalBytes));
            segmentSpeedTestResult.setUploadErrorCode("200");
        }
    }

    /**
     * Sends one POST whose body is a boundary header, at least 2097152 bytes of filler and a
     * closing boundary. It returns the time after the response code arrives, which becomes
     * uploadEndTimeMills.
     */
    private long startUploadTest() throws IOException {
        segmentSpeedTestResult.setUploadStatus(UpLoadStatus.TESTING);
        URL url = new URL(staServerTestParam.getUploadRemoteAddrList().get(0).getRemoteAddr());
        HttpURLConnection connection = null;
        DataOutputStream outputStream = null;
        try {
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(30000);
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;boundary=" + boundary);
            StringBuffer sb = new StringBuffer();
            sb.append("--").append(boundary).append(STAServerTestSpeedDelegate.LINE_SEPARATOR)
                    .append("Content-Disposition: form-data; name=\"file\"; filename=\"")
                    .append(UUID.randomUUID().toString()).append(".txt\"").append(STAServerTestSpeedDelegate.LINE_SEPARATOR)
                    .append("Content-Transfer-Encoding: 8bit").append(STAServerTestSpeedDelegate.LINE_SEPARATOR);
            outputStream = new DataOutputStream(connection.getOutputStream());
            connection.connect();
            outputStream.write(sb.toString().getBytes("utf-8"));
            String sendContent = "ABCDEFGHIJKLMNOPQRSTUVWXYZ123";
            long fileTotalLength = 0L;
            // Writes whole 29-byte chunks, so the filler overshoots 2097152: 72316 chunks give
            // 2097164 bytes per request.
            while (fileTotalLength < 2097152L) {
                outputStream.write(sendContent.getBytes("utf-8"));
                fileTotalLength += sendContent.getBytes("utf-8").length;
            }
            outputStream.write(STAServerTestSpeedDelegate.LINE_SEPARATOR.getBytes("utf-8"));
            byte[] end_data = ("--" + boundary + "--" + STAServerTestSpeedDelegate.LINE_SEPARATOR)
                    .getBytes("utf-8");
            outputStream.write(end_data);
            outputStream.flush();
            // Counted before the response code is checked, and only the filler is counted, not the
            // boundary lines.
            uploadTotalBytes = uploadTotalBytes + fileTotalLength;
            int responseCode = connection.getResponseCode();
            // A non-success response marks the upload FAILED with code 1001 but still returns an
            // end time.
            if (!CommonUtil.isHTTPSuccessCode(responseCode)) {
                segmentSpeedTestResult.setUploadErrorCode("HomeGatewayService.sdk.1001");
                segmentSpeedTestResult.setUploadStatus(UpLoadStatus.FAILED);
            }
            return System.currentTimeMillis();
        } finally {
            // Closing runs even when writing throws, and the exception still propagates to
            // prepareUploadTest.
            if (outputStream != null) {
                outputStream.close();
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void run() {
        // The index is copied even when the download switch is off, so every result carries its
        // param's index.
        segmentSpeedTestResult.setIndex(staServerTestParam.getIndex());
        if (staServerTestParam.getDownLoadSwitch() == DownLoadSwitch.TRUE) {
            segmentSpeedTestResult.setDownloadRemoteAddr(staServerTestParam.getDownloadRemoteAddrList());
            segmentSpeedTestResult.setDownloadSwitch(staServerTestParam.getDownLoadSwitch());
            segmentSpeedTestResult.setDownloadTool(staServerTestParam.getDownloadTestTool());
            long costTime;
            // An empty address list fails the download phase at once with start-up status -1;
            // otherwise the status is 0 and the tasks start.
            if (staServerTestParam.getDownloadRemoteAddrList().isEmpty()) {
                Logger.warn(TAG, "downloadRemoteAddrs empty");
                segmentSpeedResult.setStaInternetStartUpStatus("-1");
                segmentSpeedTestResult.setDownloadStatus(DownLoadStatus.FAILED);
            } else {
                segmentSpeedResult.setStaInternetStartUpStatus("0");
                // Start time is taken before the tasks are submitted and is shared by all three,
                // so any queueing delay on the executor counts toward cost time.
                downloadStartTimeMills = System.currentTimeMillis();
                for (int i = 0; i < NUM_OF_DOWNLOAD_TASKS; i++) {
                    staServerTestSpeedDelegate.executorService.execute(new DownloadTask());
                }
                // A stop request ends the wait even while tasks are still running, and an
                // interruption is only logged, so polling continues.
                while (!staServerTestSpeedDelegate.isTestStopped() && downLoadTestFinishTag < NUM_OF_DOWNLOAD_TASKS) {
                    try {
                        Thread.sleep(SLEEP_IN_MS);
                    } catch (InterruptedException e) {
                        Logger.error(TAG, "InterruptedException", e);
                    }
                }
                costTime = calculateSubtract(downloadEndTimeMills, downloadStartTimeMills);
                Logger.info(TAG, "download costTime in ms: %s", String.valueOf(costTime));
                if (StringUtils.isEmpty(segmentSpeedTestResult.getDownloadErrorCode())) {
                    // Kbit per second as in the upload phase, with costTime floored at 1 ms; for
                    // example, 1048576 bytes over 2000 ms gives 8192*1000/2000 = 4096.
                    long speed = downloadTotalBytes * 8 / 1024 * 1000 / Math.max(costTime, 1L);
                    segmentSpeedTestResult.setDownloadSpeed(String.valueOf(speed));
                    segmentSpeedTestResult.setDownloadBytes(String.valueOf(downloadTotalBytes));
                    segmentSpeedTestResult.setDownloadErrorCode("200");
                }
            }
            // Covers the empty address list path, which sets no code, so that the status below can
            // be decided from the code alone.
            if (StringUtils.isEmpty(segmentSpeedTestResult.getDownloadErrorCode())) {
                segmentSpeedTestResult.setDownloadErrorCode("HomeGatewayService.sdk.1001");
            }
            // Only code 200, compared ignoring case, yields FINISHED; any task's error code makes
            // the phase FAILED.
            segmentSpeedTestResult.setDownloadStatus(segmentSpeedTestResult.getDownloadErrorCode().equalsIgnoreCase(
                    "200") ? DownLoadStatus.FINISHED : DownLoadStatus.FAILED);
        }
        Logger.info(TAG, "downloadTest finished");
        //download test finished
        staServerTestSpeedDelegate.setDownloadFinished(true);
        prepareUploadTest();
        // Cleared only after both phases, so the delegate reports testing until upload handling
        // returns.
        staServerTestSpeedDelegate.setTesting(false);
    }
}
