/*
 * Collects one speed test's measurements and device state into a ResultKeys map as
 * SpeedTestPhaseListener callbacks arrive, then sends the map as one analytics event.
 * onSpeedTestStart records start times and the AI-estimate flag. onPingTestStart records server
 * fields, starts a traceroute on a background executor and queues an IP lookup. The download and
 * upload callbacks fill per-sample speed arrays and end-of-phase totals, and the error callbacks
 * set state and exception codes. onSpeedTestEnd hands reportAll to the analytics executor, which
 * adds network, location, radio, traceroute and compressed sample data before calling onEvent.
 * reportData, the sample arrays and counts, and the traceroute with its latch are shared between
 * the callbacks and those executor tasks.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.huawei.hms.framework.wlac.WLACManager;
import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataCellInfo;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrength;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataSignalStrengthNr;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataWifiInfo;
import com.huawei.hms.petalspeed.mobileinfo.utils.TraceRoute;
import com.huawei.hms.petalspeed.speedtest.common.gps.LocationInfo;
import com.huawei.hms.petalspeed.speedtest.common.gps.LocationUtils;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.log.LogSanitizer;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.service.PetalSpeedEvalServiceManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.TimeUnit;

import com.huawei.hms.petalspeed.speedtest.BackgroundExecutor;
import unnamed.ExecutorFactory;
import unnamed.HiAnalyticsReporter;

/**
 * 测速事件上报监听器
 */
public class SpeedTestEventReporter implements SpeedTestPhaseListener {
    public static final String REPORT_EVENT_NAME = "petalspeed_sdk_speedtest";
    public static final String LOG_TAG = "SpeedSdkEventListener";
    /**
     * Used only in logEvent's debug lines; it is not put into reportData.
     */
    public final long sessionId;
    /**
     * Filled by the callbacks and by reportAll. Its get() result is what onEvent sends.
     */
    public final ResultKeys reportData;
    /**
     * Holds download samples converted to bits, each at the index carried by its SpeedValueBean.
     * Only the first validDownloadCount entries are reported.
     */
    public final float[] downloadSpeeds = new float[SpeedTestDefaults.MAX_SAMPLE_COUNT];
    /**
     * Holds the original (getOriSpeedValue) download samples at the same indexes as
     * downloadSpeeds. They are trimmed with the same count.
     */
    public final float[] downloadOriginalSpeeds = new float[SpeedTestDefaults.MAX_SAMPLE_COUNT];
    public final float[] uploadSpeeds = new float[SpeedTestDefaults.MAX_SAMPLE_COUNT];
    public final float[] uploadOriginalSpeeds = new float[SpeedTestDefaults.MAX_SAMPLE_COUNT];
    public final ExecutorService traceRouteExecutor = ExecutorFactory.createExecutor("speed_test_traceroute");
    public long startTimestamp;
    public TraceRoute traceRoute;
    public long downloadStartTime;
    public long uploadStartTime;
    /**
     * Wall-clock start used only for the ElapsedTime figure in log lines. startTimestamp, read
     * from TimeUtil, is the base for execTotalTime.
     */
    public long startElapsedMillis;
    /**
     * volatile so that the value written in onSpeedTestStart is visible to reportAll on the
     * executor thread. When it is false, the estimate-hit keys and estimateModelVersion are left
     * out.
     */
    public volatile boolean usingAIEstimate;
    /**
     * One past the index of the most recent sample, not a count of calls. Samples at indexes 0, 1
     * and 2 give 3; a later sample at index 1 would drop it back to 2.
     */
    public int validDownloadCount = 0;
    public int validUploadCount = 0;
    /**
     * Counted down by the traceroute task when execute() returns. collectTraceRoute waits on it
     * for at most 3000 ms.
     */
    public CountDownLatch traceRouteLatch = new CountDownLatch(1);

    public SpeedTestEventReporter(long sessionId) {
        this.sessionId = sessionId;
        reportData = new ResultKeys();
    }

    /**
     * Static accessor that the anonymous Runnable in startTraceRoute uses to read the traceRoute
     * field when it runs.
     */
    public static TraceRoute getTraceRoute(SpeedTestEventReporter speedTestEventReporter) {
        return speedTestEventReporter.traceRoute;
    }

    /**
     * Puts mcc and mnc for any main cell, then adds keys chosen by the cell's network type. 5G and
     * 4G add the channel number under nrarfcn or earfcn, plus pci, tac (taken from getLac) and
     * bands. 3G and 2G add uarfcn or arfcn plus psc. Any other type adds nothing more.
     */
    private void reportCellInfo(Context context) {
        if (context == null) {
            return;
        }
        DataCellInfo dataCellInfo = MobileInfoManager.getInstance().getTelephonyManagerCompat().getMainCellInfo();
        if (dataCellInfo == null) {
            return;
        }
        int psc = dataCellInfo.getPsc();
        int pci = dataCellInfo.getPci();
        int lac = dataCellInfo.getLac();
        int mcc = dataCellInfo.getMcc();
        int mnc = dataCellInfo.getMnc();
        reportData.put("mcc", mcc);
        reportData.put("mnc", mnc);
        String bands = dataCellInfo.getBands();
        int arfcn = dataCellInfo.getArfcn();
        switch (dataCellInfo.getCellNetworkType()) {
            case NETWORK_TYPE_5G: {
                reportData.put("nrarfcn", arfcn);
                reportData.put("pci", pci);
                reportData.put("tac", lac);
                reportData.put("bands", bands);
                break;
            }
            case NETWORK_TYPE_4G: {
                reportData.put("earfcn", arfcn);
                reportData.put("pci", pci);
                reportData.put("tac", lac);
                reportData.put("bands", bands);
                break;
            }
            case NETWORK_TYPE_3G: {
                reportData.put("uarfcn", arfcn);
                reportData.put("psc", psc);
                break;
            }
            case NETWORK_TYPE_2G: {
                reportData.put("arfcn", arfcn);
                reportData.put("psc", psc);
                break;
            }
            default: {
                return;
            }
        }
    }

    /**
     * The TraceRoute is created on the caller's thread before the task is queued, so the field is
     * already set when the task reads it. If execute() throws, the latch is not counted down and
     * collectTraceRoute waits the full timeout.
     */
    private void startTraceRoute(String host) {
        traceRoute = new TraceRoute(host);
        BackgroundExecutor.getInstance().execute(new Runnable() {

            @Override
            public void run() {
                TraceRoute traceRoute = SpeedTestEventReporter.getTraceRoute(SpeedTestEventReporter.this);
                traceRoute.execute();
                SpeedTestEventReporter.getTraceRouteLatch(SpeedTestEventReporter.this).countDown();
            }
        });
    }

    /**
     * Takes the part after the single '-' in the server name and returns the text before the first
     * occurrence of the operator. For example, "Abc-NorthOp" with operator "Op" gives "North",
     * while "Abc-OpEastOp" gives "" because indexOf finds the leading "Op". It returns "" for a
     * null server, for a name without exactly one '-', or when the second part does not end with
     * the operator.
     */
    private String parseProvince(SpeedTestServer speedTestServer) {
        if (speedTestServer == null) {
            return "";
        }
        String name = speedTestServer.getName();
        String[] nameParts = name.split("-");
        if (nameParts.length != 2 || !nameParts[1].endsWith(speedTestServer.getOperator())) {
            return "";
        }
        name = nameParts[1];
        return name.substring(0, name.indexOf(speedTestServer.getOperator()));
    }

    /**
     * Lets the anonymous Runnable in startTraceRoute reach traceRouteLatch.
     */
    public static CountDownLatch getTraceRouteLatch(SpeedTestEventReporter speedTestEventReporter) {
        return speedTestEventReporter.traceRouteLatch;
    }

    /**
     * Makes its own signal query, waiting up to 3 seconds, separate from the 5000 ms query
     * reportAll makes for rssi. LTE adds cqi, rsrp, sinr and rsrq. NR adds the six SS and CSI
     * values, but only when getDataNr returns a non-null value.
     */
    private void reportSignalInfo(Context context) {
        if (context == null) {
            return;
        }
        DataSignalStrength dataSignalStrength = MobileInfoManager.getInstance().getTelephonyManagerCompat().getSignalData(3L, TimeUnit.SECONDS);
        if (dataSignalStrength == null) {
            return;
        }
        int dbm = dataSignalStrength.getDbm();
        int asu = dataSignalStrength.getAsu();
        int level = dataSignalStrength.getLevel();
        reportData.put("dbm", dbm);
        reportData.put("asu", asu);
        reportData.put("level", level);
        // Networks other than LTE and NR get only dbm, asu and level.
        if (dataSignalStrength.getActualNetwork() == TelephonyManager.NETWORK_TYPE_LTE) {
            reportData.put("cqi", dataSignalStrength.getCqi());
            reportData.put("rsrp", dataSignalStrength.getRsrp());
            reportData.put("sinr", dataSignalStrength.getSinr());
            reportData.put("rsrq", dataSignalStrength.getRsrq());
        } else if (dataSignalStrength.getActualNetwork() == TelephonyManager.NETWORK_TYPE_NR) {
            DataSignalStrengthNr dataSignalStrengthNr = dataSignalStrength.getDataNr();
            if (dataSignalStrengthNr == null) {
                return;
            }
            reportData.put("nrSsRsrp", dataSignalStrengthNr.getNrSsRsrp());
            reportData.put("nrSsRsrq", dataSignalStrengthNr.getNrSsRsrq());
            reportData.put("nrSsSinr", dataSignalStrengthNr.getNrSsSinr());
            reportData.put("nrCsiRsrp", dataSignalStrengthNr.getNrCsiRsrp());
            reportData.put("nrCsiRsrq", dataSignalStrengthNr.getNrCsiRsrq());
            reportData.put("nrCsiSinr", dataSignalStrengthNr.getNrCsiSinr());
        }
    }

    /**
     * Queued on the analytics executor from onPingTestStart, so the name resolution does not run
     * inside the ping callback.
     */
    private void reportServerIp(String host) {
        reportData.put("serverIp", NetUtil.resolveHostAddress(host));
    }

    private void reportDeviceType(Context context) {
        if (context == null) {
            return;
        }
        reportData.put("deviceType", MobileInfoManager.getInstance().getDeviceManagerCompat().getDeviceType());
    }

    /**
     * Logs the session id, the event name and the milliseconds since startElapsedMillis.
     * onSpeedTestStart sets that field before its own logEvent call, so its entry shows an elapsed
     * time near 0.
     */
    private void logEvent(String event) {
        LogManager.logDebug(LOG_TAG, "" + ("callId = " + sessionId + "/" + event + "\uFF1aElapsedTime = " + (System.currentTimeMillis() - startElapsedMillis)));
    }

    /**
     * Moves reportAll and its blocking waits off the caller's thread. If the executor rejects the
     * task, only an error is logged and no event is sent.
     */
    private void reportAsync() {
        try {
            HiAnalyticsReporter.getInstance().getExecutor().execute(() -> SpeedTestEventReporter.this.reportAll());
        } catch (RejectedExecutionException rejectedExecutionException) {
            LogManager.logError(LOG_TAG, "executor rejected at report");
        }
    }

    /**
     * The network name is passed through StringUtil.maskEvenChars before it is stored. Link speed
     * is stored as a string under afterWifiLinkSpeed, to pair with beforeWifiLinkSpeed from
     * onSpeedTestStart.
     */
    private void reportWifiInfo(Context context) {
        if (context == null) {
            return;
        }
        DataWifiInfo dataWifiInfo = MobileInfoManager.getInstance().getWifiManagerCompat().collectSecureWifiInfoData();
        if (dataWifiInfo != null) {
            reportData.put("wifiRssi", dataWifiInfo.getRssi());
            reportData.put("wifiFrequency", dataWifiInfo.getFrequency());
            reportData.put("afterWifiLinkSpeed", String.valueOf(dataWifiInfo.getLinkSpeed()));
            reportData.put("wifiName", StringUtil.maskEvenChars(dataWifiInfo.getWiFiName()));
        }
    }

    /**
     * Copies only the first validDownloadCount and validUploadCount entries of each array, so
     * unused slots are not sent. Each trimmed float array is then turned into bytes and gzipped
     * into a string. For example, if samples at indexes 0 to 4 arrived, five floats go into
     * downloadRecord. The original-speed arrays reuse the same two counts because each sample
     * callback writes both arrays at one index.
     */
    private void reportSpeedRecords() {
        int downloadCount = validDownloadCount;
        float[] downloadRecord = new float[downloadCount];
        System.arraycopy(downloadSpeeds, 0, downloadRecord, 0, downloadCount);
        int uploadCount = validUploadCount;
        float[] uploadRecord = new float[uploadCount];
        System.arraycopy(uploadSpeeds, 0, uploadRecord, 0, uploadCount);
        reportData.put("validDownloadRecordCount", validDownloadCount);
        reportData.put("validUploadRecordCount", validUploadCount);
        reportData.put("downloadRecord", ByteUtils.gzipToString(ByteUtils.floatsToBytes(downloadRecord)));
        reportData.put("uploadRecord", ByteUtils.gzipToString(ByteUtils.floatsToBytes(uploadRecord)));
        int originalDownloadCount = validDownloadCount;
        float[] downloadOriginalRecord = new float[originalDownloadCount];
        System.arraycopy(downloadOriginalSpeeds, 0, downloadOriginalRecord, 0, originalDownloadCount);
        int originalUploadCount = validUploadCount;
        float[] uploadOriginalRecord = new float[originalUploadCount];
        System.arraycopy(uploadOriginalSpeeds, 0, uploadOriginalRecord, 0, originalUploadCount);
        reportData.put("downloadOriginalRecord", ByteUtils.gzipToString(ByteUtils.floatsToBytes(downloadOriginalRecord)));
        reportData.put("uploadOriginalRecord", ByteUtils.gzipToString(ByteUtils.floatsToBytes(uploadOriginalRecord)));
    }

    /**
     * Catches NoClassDefFoundError so that reportAll goes on when the WLACManager class cannot be
     * loaded; wlacStatus is then absent.
     */
    private void reportWlacStatus(Context context) {
        try {
            reportData.put("wlacStatus", WLACManager.getInstance().getWlacStatus());
        } catch (NoClassDefFoundError noClassDefFoundError) {
            LogManager.logError(LOG_TAG, "handlerReprot: has no wlanManagerClass !!");
        }
    }

    /**
     * Waits at most 3000 ms for the latch, then calls stop() whether or not the traceroute
     * finished. The returned list is copied into an ArrayList and written as JSON. If the wait is
     * interrupted, stop() is skipped. If no ping start occurred, traceRoute is null. In both cases
     * no traceRoute key is added.
     */
    private void collectTraceRoute() {
        List<?> list = null;
        try {
            LogManager.logInfo(LOG_TAG, "traceRoute await = " + traceRouteLatch.await(3000, TimeUnit.MILLISECONDS));
            TraceRoute currentTraceRoute = traceRoute;
            if (currentTraceRoute != null) {
                list = currentTraceRoute.stop();
                LogManager.logInfo(LOG_TAG, "traceRoute stop !");
            }
        }
        catch (InterruptedException interruptedException) {
            LogManager.logInfo(LOG_TAG, "traceRoute timeout !!");
        }
        if (list != null) {
            reportData.put("traceRoute", new Gson().toJson(new ArrayList<>(list)));
        }
    }

    /**
     * Every key must be added before onEvent sends reportData, so the sending step stays last.
     * The signal query may block up to 5 s, and collectTraceRoute up to 3 s more.
     */
    private void reportAll() {
        // The context gates only endNetworkMode here. It is also passed to the helpers below,
        // which return at once on null; reportWlacStatus does not use it.
        Context context = AppContextHolder.getAppContext();
        if (context != null) {
            reportData.put("endNetworkMode", MobileInfoManager.getInstance().getConnectivityManagerCompat().getNetworkMode());
        }
        reportData.put("homeCarrierName", NetUtil.getSimOperatorName());
        reportData.put("visitCarrierName", NetUtil.getNetworkOperatorName());
        reportData.put("apn", NetUtil.getApnName());
        // rssi is stored as a string, unlike the integer signal values that reportSignalInfo adds
        // later.
        DataSignalStrength dataSignalStrength = MobileInfoManager.getInstance().getTelephonyManagerCompat().getSignalData(5000L, TimeUnit.MILLISECONDS);
        if (dataSignalStrength != null) {
            reportData.put("rssi", String.valueOf(dataSignalStrength.getRssi()));
        }
        DataCellInfo dataCellInfo = MobileInfoManager.getInstance().getTelephonyManagerCompat().getMainCellInfo();
        if (dataCellInfo != null) {
            reportData.put("cellId", dataCellInfo.getCid());
        }
        LocationInfo locationInfo = LocationUtils.getLocation(AppContextHolder.getAppContext());
        if (locationInfo != null) {
            reportData.put("geoId", locationInfo.toGeoHash());
            LogManager.logDebug(LOG_TAG, "speed geo id is: " + locationInfo.toGeoHash());
            reportData.put("locationType", locationInfo.getProviderType());
            reportData.put("locationAccuracy", locationInfo.getAccuracy());
            // The constant 20 is put only when a location was found, together with the other
            // location keys.
            reportData.put("geoSize", 20L);
        }
        reportData.put("networkType", MobileInfoManager.getInstance().getConnectivityManagerCompat().getDefaultNetworkType().networkType);
        reportData.put("networkMode", MobileInfoManager.getInstance().getConnectivityManagerCompat().getNetworkMode());
        // testId and timestamp are generated when the report is built, not when the test starts.
        String testId = UUID.randomUUID().toString();
        reportData.put("testId", testId);
        long timestamp = TimeUtil.currentTimeMillis();
        reportData.put("timestamp", timestamp);
        LogManager.logInfo(LOG_TAG, "speed testId: " + testId + ", timestamp: " + timestamp);
        reportData.put("serialNo", StringUtil.generateRequestId());
        if (usingAIEstimate) {
            reportData.put("estimateModelVersion", PetalSpeedEvalServiceManager.getInstance().getModelVersion(true));
        }
        this.reportWlacStatus(context);
        this.reportWifiInfo(context);
        this.reportDeviceType(context);
        this.reportCellInfo(context);
        this.reportSignalInfo(context);
        // collectTraceRoute runs after the slower queries above, so the traceroute started at ping
        // time has had the whole test plus those waits to finish before its own 3000 ms wait
        // begins.
        this.collectTraceRoute();
        // Runs last among the helpers, so the trimmed records use the sample counts as they stand
        // when this task runs.
        this.reportSpeedRecords();
        HiAnalyticsReporter.getInstance().onEvent(REPORT_EVENT_NAME, reportData.get());
    }

    /**
     * uploadStartTime is the base that onUploadTestEnd uses for uploadDelay. uploadBeginTime is a
     * separate reading of the same clock.
     */
    @Override
    public void onUploadTestStart() {
        logEvent("startUploadTest");
        uploadStartTime = TimeUtil.currentTimeMillis();
        reportData.put("uploadBeginTime", TimeUtil.currentTimeMillis());
    }

    /**
     * A null server adds no server keys and starts neither the traceroute nor the IP lookup, so
     * collectTraceRoute later finds traceRoute null. A non-null server must be an
     * EditableSpeedTestServer, because it is cast to read the ping URL, coordinates and selection
     * flag; any other type throws ClassCastException.
     */
    @Override
    public void onPingTestStart(SpeedTestServer speedTestServer) {
        logEvent("startPingTest");
        if (speedTestServer == null) {
            return;
        }
        reportData.put("serverName", speedTestServer.getName());
        reportData.put("serverSponsor", speedTestServer.getOperator());
        reportData.put("serverType", speedTestServer.getType());
        reportData.put("serverCity", speedTestServer.getCity());
        reportData.put("serverProvince", this.parseProvince(speedTestServer));
        reportData.put("distance", "" + speedTestServer.getDistance());
        final String serverDomain = DnsResolveUtil.extractHost(((EditableSpeedTestServer)speedTestServer).getHttpPingUrl());
        reportData.put("serverDomain", serverDomain);
        reportData.put("serverId", speedTestServer.getId());
        reportData.put("serverLongitude", ((EditableSpeedTestServer)speedTestServer).getLongitude());
        reportData.put("serverLatitude", ((EditableSpeedTestServer)speedTestServer).getLatitude());
        reportData.put("serverSelectMode", ((EditableSpeedTestServer)speedTestServer).getBestTestServerFlag());
        // The traceroute target is the host taken from the ping URL, after
        // DnsResolveUtil.stripPort has been applied to it.
        startTraceRoute(DnsResolveUtil.stripPort(serverDomain));
        HiAnalyticsReporter.getInstance().getExecutor().execute(() -> SpeedTestEventReporter.this.reportServerIp(serverDomain));
    }

    @Override
    public void onDownloadTestStart() {
        logEvent("startDownloadTest");
        downloadStartTime = TimeUtil.currentTimeMillis();
        reportData.put("downloadBeginTime", TimeUtil.currentTimeMillis());
    }

    /**
     * downloadState 0 marks success here, and onDownloadError sets 1. The average speed is
     * converted with SpeedUtils.toBits before it is stored. The estimate keys need both the AI
     * estimate and a non-null result: downloadEstimateHit is 1 or 0 from isPassed, and
     * downloadEstimateHitTime is added only when the result passed.
     */
    @Override
    public void onDownloadTestEnd(float speed, long bytes, EvaluateResult evaluateResult) {
        logEvent("endDownloadTest");
        reportData.put("downloadEndTime", TimeUtil.currentTimeMillis());
        reportData.put("downloadDelay", System.currentTimeMillis() - downloadStartTime);
        reportData.put("downloadBytes", bytes);
        reportData.put("downloadAvgSpeed", SpeedUtils.toBits(speed));
        reportData.put("downloadState", 0L);
        if (usingAIEstimate && evaluateResult != null) {
            boolean passed = evaluateResult.isPassed();
            reportData.put("downloadEstimateHit", (long) (passed ? 1 : 0));
            if (passed) {
                reportData.put("downloadEstimateHitTime", evaluateResult.getValue());
            }
        }
    }

    /**
     * Only execTotalTime is taken here. Everything reportAll gathers reflects the moment the
     * executor runs that task, not the moment of this callback.
     */
    @Override
    public void onSpeedTestEnd() {
        logEvent("endSpeedTest");
        reportData.put("execTotalTime", TimeUtil.currentTimeMillis() - startTimestamp);
        this.reportAsync();
    }

    /**
     * Sets uploadState 1 and exceptionType 4; ping errors use 2 and download errors use 3.
     * exceptionMsg takes the cause's message when there is a cause, otherwise the exception's own
     * message, and then passes it through LogSanitizer.maskSensitive. A null exception sets only
     * the two codes.
     */
    @Override
    public void onUploadError(Exception exception) {
        logEvent("uploadError");
        reportData.put("uploadState", 1L);
        reportData.put("exceptionType", 4L);
        if (exception != null) {
            Throwable throwable = exception.getCause();
            String message = throwable == null ? exception.getMessage() : throwable.getMessage();
            message = LogSanitizer.maskSensitive(message);
            reportData.put("exceptionMsg", message);
        }
    }

    /**
     * Mirrors onDownloadTestEnd for the upload phase: uploadState 0 marks success, the speed is
     * converted to bits, and the estimate keys are added under the same two conditions.
     */
    @Override
    public void onUploadTestEnd(float speed, long bytes, EvaluateResult evaluateResult) {
        logEvent("endUploadTest");
        reportData.put("uploadEndTime", TimeUtil.currentTimeMillis());
        reportData.put("uploadDelay", System.currentTimeMillis() - uploadStartTime);
        reportData.put("uploadBytes", bytes);
        reportData.put("uploadAvgSpeed", SpeedUtils.toBits(speed));
        reportData.put("uploadState", 0L);
        if (usingAIEstimate && evaluateResult != null) {
            boolean passed = evaluateResult.isPassed();
            reportData.put("uploadEstimateHit", (long) (passed ? 1 : 0));
            if (passed) {
                reportData.put("uploadEstimateHitTime", evaluateResult.getValue());
            }
        }
    }

    /**
     * Writes both speeds at the sample's own index, which must be below MAX_SAMPLE_COUNT. Indexes
     * that are skipped keep Java's default 0.0 and are still reported. For example, samples at
     * indexes 0 and 2 give a count of 3, with entry 1 at 0.0.
     */
    @Override
    public void onDownloadSpeedValue(@androidx.annotation.NonNull SpeedValueBean speedValueBean) {
        validDownloadCount = speedValueBean.getIndex() + 1;
        downloadSpeeds[speedValueBean.getIndex()] = (float) SpeedUtils.toBits(speedValueBean.getSpeedValue());
        downloadOriginalSpeeds[speedValueBean.getIndex()] = (float) SpeedUtils.toBits(speedValueBean.getOriSpeedValue());
    }

    /**
     * Same index rule as onDownloadSpeedValue, applied to the two upload arrays and
     * validUploadCount.
     */
    @Override
    public void onUploadSpeedValue(@androidx.annotation.NonNull SpeedValueBean speedValueBean) {
        validUploadCount = speedValueBean.getIndex() + 1;
        uploadSpeeds[speedValueBean.getIndex()] = (float) SpeedUtils.toBits(speedValueBean.getSpeedValue());
        uploadOriginalSpeeds[speedValueBean.getIndex()] = (float) SpeedUtils.toBits(speedValueBean.getOriSpeedValue());
    }

    /**
     * The flag and startElapsedMillis are set before the first logEvent call. exceptionStatus
     * starts at 0 here, and suspendSpeedTest raises it to 1. Without an app context, only the keys
     * above are set. beforeWifiLinkSpeed is added only on a WiFi network with a WifiManager, and
     * is "0" when getConnectionInfo returns null.
     */
    @Override
    public void onSpeedTestStart(boolean usingAIEstimate, SpeedTestConfig speedTestConfig) {
        this.usingAIEstimate = usingAIEstimate;
        startElapsedMillis = System.currentTimeMillis();
        logEvent("startSpeedTest");
        startTimestamp = TimeUtil.currentTimeMillis();
        reportData.put("usingAIEstimate", usingAIEstimate ? 1L : 0L);
        // 1 when a config is given and its getTestDataSize(true) is anything other than the
        // default, otherwise 0.
        reportData.put("diagnoseStatus", speedTestConfig != null && speedTestConfig.getTestDataSize(true) != SpeedTestDefaults.DEFAULT_TEST_DATA_SIZE ? 1L : 0L);
        reportData.put("exceptionStatus", 0L);
        Context context = AppContextHolder.getAppContext();
        if (context == null) {
            return;
        }
        reportData.put("startNetworkMode", MobileInfoManager.getInstance().getConnectivityManagerCompat().getNetworkMode());
        WifiManager wifiManager = (WifiManager) SafeContextCompatProxy.getSystemService(context, "wifi");
        if (wifiManager == null || !NetUtil.isWifiNetwork()) {
            return;
        }
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        reportData.put("beforeWifiLinkSpeed", wifiInfo == null ? "0" : String.valueOf(wifiInfo.getLinkSpeed()));
    }

    /**
     * isPingSuccess uses 1 for failure, and onPingTestEnd sets 0 for success. exceptionType 2
     * marks the ping phase. The message is handled as in onUploadError.
     */
    @Override
    public void onPingError(Exception exception) {
        logEvent("pingError");
        reportData.put("isPingSuccess", 1L);
        reportData.put("exceptionType", 2L);
        if (exception != null) {
            Throwable throwable = exception.getCause();
            String message = throwable == null ? exception.getMessage() : throwable.getMessage();
            message = LogSanitizer.maskSensitive(message);
            reportData.put("exceptionMsg", message);
        }
    }

    /**
     * testType is "1" on every call. A null result leaves the ping keys and isPingSuccess unset.
     */
    @Override
    public void onPingTestEnd(SpeedResult.PingResult pingResult) {
        logEvent("endPingTest");
        reportData.put("testType", "1");
        if (pingResult != null) {
            reportData.put("pingDelay", pingResult.getPingLatency());
            reportData.put("jitter", pingResult.getJitterLatency());
            reportData.put("packageLost", pingResult.getPckLossPercent());
            reportData.put("isPingSuccess", 0L);
        }
    }

    /**
     * Sets downloadState 1 and exceptionType 3, and builds exceptionMsg the same way as
     * onUploadError.
     */
    @Override
    public void onDownloadError(Exception exception) {
        logEvent("downloadError");
        reportData.put("downloadState", 1L);
        reportData.put("exceptionType", 3L);
        if (exception != null) {
            Throwable throwable = exception.getCause();
            String message = throwable == null ? exception.getMessage() : throwable.getMessage();
            message = LogSanitizer.maskSensitive(message);
            reportData.put("exceptionMsg", message);
        }
    }

    /**
     * Only flags exceptionStatus. Nothing is sent here, because reportAsync is called only from
     * onSpeedTestEnd.
     */
    @Override
    public void suspendSpeedTest() {
        logEvent("suspendSpeedTest");
        reportData.put("exceptionStatus", 1L);
    }
}
