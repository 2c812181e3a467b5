/*
 * Measures HTTP download performance for diagnostics: one timed GET, and a multi-URL download
 * speed test that reports progress every second. Both go through doHttpRequest, which opens the
 * connection (with the SDK's SSL socket factory and hostname verifier for https), can follow up to
 * three redirects through resolveRedirects, and reads the body in 100 KB chunks until end of
 * stream or until durationMillis has passed. Download threads, one per URL, add into shared byte
 * counters under LOCK while a Timer samples those counters each second, and the last thread to
 * finish reports the final result. testHttpGet reads receivedBytes after its own request, and
 * testHttpDownload must set durationMillis and taskCount before its threads start.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.SmartHomeUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerMaintenanceComponentRegister;
import com.huawei.netopen.mobile.sdk.network.HwSslSocketFactoryProxy;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpDownloadResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpGetResult;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.HttpResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.PhoneSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.speedtest.pojo.SpeedTestState;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class HttpGetUtil {

    private static final String TAG = HttpGetUtil.class.getName();

    //用于连接的设置的时长
    private static final int CONNECT_TIME_OUT = 5000;

    //用于读取数据的时长
    private static final int READ_TIME_OUT = 5000;

    /**
     * At most this many redirect hops are followed; on a fourth redirect resolveRedirects returns
     * the 3xx code itself, so doHttpRequest yields null.
     */
    private static final int MAX_REDIRECT_TIMES = 3;

    private static final int DURATION = 15000;

    private static final int HTTP_DOWNLOAD_MIN_TIME = 3000;

    /**
     * With DURATION at 15000 this is 12000 ms, so windowBytes counts only bytes read between 3000
     * and 12000 ms after startTime, a 9000 ms window.
     */
    private static final int HTTP_DOWNLOAD_MAX_TIME = DURATION - 3000;

    /**
     * Each read fills at most 102400 bytes of the buffer.
     */
    private static final int READSIZE = 1024 * 100;

    private static final int NUM_1024 = 1024;

    private static final Object LOCK = new Object();

    private static int counter = 0;

    /**
     * Number of download threads started by testHttpDownload; the thread whose increment makes
     * finishedCount reach this value reports the final result.
     */
    private int taskCount;

    private int finishedCount;

    /**
     * Reading stops once the elapsed time reaches this; testHttpGet runs with the 15000 ms default
     * unless testHttpDownload has already replaced it.
     */
    private long durationMillis = DURATION;

    /**
     * Bytes read by all download threads since startTime, always updated under LOCK.
     */
    private long totalBytes;

    // 仅统计下载开始后3秒至12秒之间的字节数
    private long windowBytes;

    /**
     * Value of the sampled counter at the previous timer tick, so the next tick can work out the
     * bytes of the last second.
     */
    private float lastTotalBytes = 0;

    private long lastSampleTime = 0;
    
    /**
     * Bytes read by GET requests; testHttpGet turns this total into a size in KB and a rate.
     */
    private long receivedBytes;

    /**
     * Set once, under LOCK, by the first download thread whose response is 200; every elapsed time
     * in the speed test is counted from it.
     */
    private long startTime;

    private long currentTime = 0;

    /**
     * Becomes true together with startTime; until then the timer skips its samples.
     */
    private volatile boolean started;

    // Set once any download has answered 200.
    private volatile boolean downloaded;

    // Connection opened for the last followed redirect on the current thread.
    private final ThreadLocal<HttpURLConnection> redirectTarget = new ThreadLocal<>();
    
    // 存放峰值下载速度
    private float maxSpeed = 0;

    /**
     * Returns the first response code that is not 301, 302, 303 or 307, or the redirect code
     * itself when Location is empty or the hop limit is passed. Each followed hop disconnects the
     * current connection, opens the Location URL through createConnection with the same timeouts,
     * and records it in redirectTarget so doHttpRequest reads from and disconnects the final
     * connection. Example: 302, 302, 200 returns 200 after two hops.
     */
    private int resolveRedirects(HttpURLConnection conn, int redirectTimes) throws IOException {
        int response = conn.getResponseCode();
        if (HttpURLConnection.HTTP_MOVED_PERM != response && HttpURLConnection.HTTP_MOVED_TEMP != response &&
                HttpURLConnection.HTTP_SEE_OTHER != response && 307 != response) {
            return response;
        }
        redirectTimes++;
        String location = conn.getHeaderField("Location");
        if (StringUtils.isEmpty(location) || MAX_REDIRECT_TIMES < redirectTimes) {
            return response;
        }
        // The old connection is disconnected here because the caller keeps a reference only to the
        // first connection and to the latest hop.
        conn.disconnect();
        conn = createConnection(new URL(location));
        redirectTarget.set(conn);
        conn.setConnectTimeout(CONNECT_TIME_OUT);
        conn.setReadTimeout(READ_TIME_OUT);
        conn.setRequestProperty("Connection", "Keep-Alive");
        conn.setInstanceFollowRedirects(false);
        conn.connect();
        return resolveRedirects(conn, redirectTimes);
    }

    /**
     * Returns null for an empty URL, a final code other than 200, or an IOException; otherwise
     * returns an HttpGetResult for "GET" or an HttpDownloadResult for any other method, filled
     * with connection delay, first-byte delay and total time. Byte counts go into the instance
     * counters, not into the result.
     */
    private HttpResult doHttpRequest(final String httpUrl, final String method, final boolean followRedirects) {
        if (StringUtils.isEmpty(httpUrl)) {
            return null;
        }

        String url = httpUrl;
        if (!httpUrl.startsWith("http")) {
            url = "http://" + url;
        }
        Logger.info(TAG, "httpTest url: " + url);
        HttpURLConnection conn = null;

        try {
            URL connUrl = new URL(url);
            if ("https".equalsIgnoreCase(connUrl.getProtocol())) {
                HttpsURLConnection httpsConn = (HttpsURLConnection) connUrl.openConnection();
                conn = httpsConn;
                SSLContext sslContext = SSLCertificateManager.getSslContext();
                // 设置SSLSocketFactory
                httpsConn.setSSLSocketFactory(new HwSslSocketFactoryProxy(sslContext.getSocketFactory()));
                httpsConn.setHostnameVerifier(DaggerMaintenanceComponentRegister.getRegisteredComponent().hwHostnameVerifier());
            } else {
                conn = (HttpURLConnection) connUrl.openConnection();
            }
            conn.setConnectTimeout(CONNECT_TIME_OUT);
            conn.setReadTimeout(READ_TIME_OUT);
            conn.setRequestProperty("Connection", "Keep-Alive");
            // Redirects are followed only by resolveRedirects, so without followRedirects any 3xx
            // response makes this method return null.
            conn.setInstanceFollowRedirects(false);

            long startConnectTime = System.currentTimeMillis();
            conn.connect();
            long endConnectTime = System.currentTimeMillis();
            // connectionDelay covers only the connect() call, that is, setting up the connection
            // before any response is read.
            int connectionDelay = (int) (endConnectTime - startConnectTime);
            int code;
            if (followRedirects) {
                try {
                    code = resolveRedirects(conn, 0);
                } finally {
                    HttpURLConnection target = redirectTarget.get();
                    redirectTarget.remove();
                    if (target != null) {
                        conn = target;
                    }
                }
            } else {
                code = conn.getResponseCode();
            }
            if (HttpURLConnection.HTTP_OK == code) {
                // Starts at 1 so that a body with no bytes reports 1 ms rather than 0, which
                // testHttpGet divides by.
                long totalTime = 1;
                HttpResult httpProcessResult;

                if ("GET".equals(method)) {
                    httpProcessResult = new HttpGetResult();
                } else {
                    httpProcessResult = new HttpDownloadResult();
                }
                try (InputStream in = conn.getInputStream()) {
                    byte[] buffer = new byte[READSIZE];
                    int read;
                    // Only the first download thread to reach this point sets startTime, so
                    // parallel downloads share one clock.
                    synchronized (LOCK) {
                        if (!started && "DOWNLOAD".equals(method)) {
                            startTime = System.currentTimeMillis();
                            started = true;
                        }
                    }

                    boolean isFirstRead = true;
                    while (-1 != (read = in.read(buffer))) {
                        if (isFirstRead) {
                            // Counted from the end of connect() to the first chunk, so it includes
                            // sending the request and waiting for the response.
                            long delay = System.currentTimeMillis() - endConnectTime;
                            // 记录传输响应时间
                            httpProcessResult.setTransmissionDelay((int) delay);
                            isFirstRead = false;
                        }
                        if ("GET".equals(method)) {
                            // GET time counts from before connect(), so it includes connection
                            // setup.
                            totalTime = (int) (System.currentTimeMillis() - startConnectTime);
                            receivedBytes += read;
                        } else if ("DOWNLOAD".equals(method)) {
                            totalTime = (int) (System.currentTimeMillis() - startTime);
                            synchronized (LOCK) {
                                totalBytes += read;
                                // Example: a chunk read at 2500 ms goes only into totalBytes,
                                // while one read at 5000 ms goes into both totals.
                                if (HTTP_DOWNLOAD_MIN_TIME <= totalTime && HTTP_DOWNLOAD_MAX_TIME > totalTime) {
                                    windowBytes += read;
                                }
                            }
                        }
                        // Ends reading once the duration is reached; try-with-resources then
                        // closes the stream and the finally disconnects.
                        if (durationMillis <= totalTime) {
                            break;
                        }
                    }
                    httpProcessResult.setTotalTime((int) totalTime);
                }

                //添加测试HTTP请求所需的时间，TCP建链时间，直接访问文件所需时间
                httpProcessResult.setConnectionDelay(connectionDelay);

                return httpProcessResult;
            } else {
                return null;
            }
        } catch (IOException e) {
            Logger.error(TAG, "", e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Opens each redirect hop; it sets no SSL socket factory or hostname verifier, unlike the
     * first connection in doHttpRequest, and subclasses can override it.
     */
    protected HttpURLConnection createConnection(URL url) throws IOException {
        return (HttpURLConnection) url.openConnection();
    }

    /**
     * 下载测速
     * @param phoneSpeedTestParam 下载测速文件url及测速时长。
     * @param followRedirects HTTP是否跟随重定向。
     * 
     * @param callback 下载速度
     */
    public void testHttpDownload(final PhoneSpeedTestParam phoneSpeedTestParam, final boolean followRedirects,  final Callback<PhoneSpeedTestResult> callback) {
        // Null or empty URLs are removed from the parameter's own list in place; if none remain
        // the method returns without calling the callback.
        List<String> urlList = phoneSpeedTestParam.getUrlList();
        if (urlList != null && !urlList.isEmpty()) {
            Iterator<String> iterator = urlList.iterator();
            while (iterator.hasNext()) {
                String url = iterator.next();
                if (StringUtils.isEmpty(url)) {
                    iterator.remove();
                }
            }
        }
        if (urlList == null || urlList.isEmpty()) {
            return;
        }
        // Must be set before any thread starts, because finishing threads compare finishedCount
        // against it.
        taskCount = urlList.size();
        // getDuration is in seconds: a duration of 10 gives 10000 ms.
        durationMillis = phoneSpeedTestParam.getDuration() * 1000L;
        final Timer timer = new Timer();
        final List<String> urls = urlList;
        // Ticks once per second from now until the last download thread cancels the timer; each
        // tick sends a TESTING result with realtime, average and peak speed, in bytes per
        // millisecond before WifiTestUtil.speedUnitTrans.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                currentTime = System.currentTimeMillis();
                float instantaneousSpeed = 0;
                if (currentTime > lastSampleTime) {
                    // If any URL is https the sampled counter is windowBytes, otherwise
                    // totalBytes. Example: the counter rising from 1,000,000 to 1,500,000 over
                    // 1000 ms gives 500 bytes per ms.
                    if (containsHttps(urls)) {
                        instantaneousSpeed = (windowBytes - lastTotalBytes) / (currentTime - lastSampleTime);
                    } else {
                        instantaneousSpeed = (totalBytes - lastTotalBytes) / (currentTime - lastSampleTime);
                    }
                }
                lastSampleTime = currentTime;
                float averageSpeed = 0;
                // Average over the whole run so far: 3,000,000 bytes at 6000 ms after startTime
                // gives 500 bytes per ms.
                if (currentTime > startTime) {
                    if (containsHttps(urls)) {
                        averageSpeed = windowBytes / (float) (currentTime - startTime);
                    } else {
                        averageSpeed = totalBytes / (float) (currentTime - startTime);
                    }
                }
                if (containsHttps(urls)) {
                    lastTotalBytes = windowBytes;
                } else {
                    lastTotalBytes = totalBytes;
                }
                // maxSpeed keeps the highest per-second sample seen so far and is also used in the
                // final result.
                if (instantaneousSpeed > maxSpeed) {
                    maxSpeed = instantaneousSpeed;
                }
                PhoneSpeedTestResult speedTestResult = new PhoneSpeedTestResult();
                speedTestResult.setAverageSpeed(WifiTestUtil.speedUnitTrans(averageSpeed));
                speedTestResult.setFastestSpeed(WifiTestUtil.speedUnitTrans(maxSpeed));
                speedTestResult.setRealtimeSpeed(WifiTestUtil.speedUnitTrans(instantaneousSpeed));
                speedTestResult.setState(SpeedTestState.TESTING);
                callback.handle(speedTestResult);
            }
        }, 0, 1000);

        // One pooled thread per URL; they run concurrently and share the counters and startTime.
        for (final String url : urlList) {
            ThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        // A non-null result means the final response was 200 and its body was
                        // read.
                        if (doHttpRequest(url, "DOWNLOAD", followRedirects) != null) {
                            downloaded = true;
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "testHttpDownload exception", e);
                    }
                    final boolean isLast;
                    // Incrementing and comparing under one lock means only the thread that brings
                    // finishedCount up to taskCount sees isLast.
                    synchronized (LOCK) {
                        finishedCount++;
                        isLast = taskCount <= finishedCount;
                    }
                    // The thread that finishes last stops the timer and sends the single SUCCESS
                    // result, or an error when no download answered 200.
                    if (isLast) {
                        float averageSpeed = 0;
                        long elapsedTime = System.currentTimeMillis() - startTime;
                        // Past 12000 ms the average uses the 3 to 12 s window, for example
                        // 18,000,000 window bytes / 9000 ms = 2000 bytes per ms; a shorter run
                        // divides totalBytes by the elapsed time.
                        if (elapsedTime > HTTP_DOWNLOAD_MAX_TIME) {
                            averageSpeed = windowBytes / (float) (HTTP_DOWNLOAD_MAX_TIME - HTTP_DOWNLOAD_MIN_TIME);
                        } else {
                            averageSpeed = totalBytes / (float) (elapsedTime);
                        }
                        // Cancelling stops further TESTING samples before the final result or
                        // error is sent.
                        timer.cancel();
                        if (!downloaded) {
                            callback.exception(new ActionException("-1", "all downloads failed"));
                            return;
                        }
                        PhoneSpeedTestResult speedTestResult = new PhoneSpeedTestResult();
                        speedTestResult.setFastestSpeed(WifiTestUtil.speedUnitTrans(maxSpeed));
                        speedTestResult.setAverageSpeed(WifiTestUtil.speedUnitTrans(averageSpeed));
                        speedTestResult.setState(SpeedTestState.SUCCESS);
                        callback.handle(speedTestResult);
                    }
                }
            });
        }
    }

    /**
     * Runs one GET with redirects followed and derives the size and rate from receivedBytes;
     * returns null when the request fails or the final code is not 200.
     */
    public HttpGetResult testHttpGet(String url) {
        Logger.info(TAG, "httpTest GET begin " + url);
        HttpGetResult httpGetResult = (HttpGetResult) doHttpRequest(url, "GET", true);
        Logger.info(TAG, "httpTest GET finish");
        if (httpGetResult == null) {
            return null;
        }
        // receivedBytes / 1024 is integer division. Example: 204800 bytes is 200 KB, times 8 is
        // 1600, and over 2000 ms (2 s) that gives 800 kilobits per second.
        float downloadRate = receivedBytes / NUM_1024 * 8 / (httpGetResult.getTotalTime() / 1000f);
        try {
            // Rounds to two decimals; if the formatted text cannot be parsed back, the unrounded
            // rate is kept.
            downloadRate = Float.valueOf(SmartHomeUtil.processFormat(new DecimalFormat(".00")).format(downloadRate));
        } catch (NumberFormatException e) {
            Logger.error(TAG, "", e);
        }

        httpGetResult.setFileSize((int) (receivedBytes / NUM_1024));
        httpGetResult.setRate(downloadRate);
        return httpGetResult;
    }

    /**
     * True when any URL has an https scheme. A URL without a scheme makes new URL throw, and the
     * whole check then returns false even if a later URL is https.
     */
    private static boolean containsHttps(List<String> urls) {
        if (urls == null || urls.isEmpty()) {
            return false;
        }
        try {
            for (String url : urls) {
                if ("https".equalsIgnoreCase(new URL(url).getProtocol())) {
                    return true;
                }
            }
        } catch (MalformedURLException e) {
            Logger.error(TAG, String.valueOf(e));
            return false;
        }
        return false;
    }
}
