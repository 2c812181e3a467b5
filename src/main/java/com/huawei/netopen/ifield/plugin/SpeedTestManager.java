/*
 * Runs network speed tests through the platform speed test SDK and turns the SDK's callbacks into
 * JSON events for a web page bridge. init creates the service, sets a server filter and Mbps
 * units, binds the ping, download and upload listeners, and looks up the best server on a
 * background thread. The listeners only append wrapped events to a shared queue.
 * startProgressReporting starts a single-thread scheduler that hands at most one queued event to
 * the progress handler every 55 ms, so events reach the page in queue order. Server lookups run on
 * new threads and answer through a CompletionHandler, and every public operation needs init to
 * have run first, otherwise it only logs or answers with an empty object.
 */
package com.huawei.netopen.ifield.plugin;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.hms.petalspeed.speedtest.ServerFilter;
import com.huawei.hms.petalspeed.speedtest.SpeedTestInitializer;
import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.SpeedTestService;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackListener;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.ConfigProperties;
import com.huawei.netopen.ifield.common.view.dsbridge.CompletionHandler;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import unnamed.ExecutorFactory;
import unnamed.Logger;

public final class SpeedTestManager {
    private static final String TAG = "x";

    private static final String PING = "ping";

    private static final String DOWNLOAD = "download";

    private static final String UPLOAD = "upload";

    private static final String JSON_EXCEPTION = "JSONException";

    private static final String START = "start";

    private static final String PROCESS = "process";

    private static final String COMPLETE = "complete";

    private static final String ERROR = "error";

    private static final String ERROR_CODE = "errorCode";

    private static final String SERVER_NAME = "serverName";

    private static final String SERVER_ID = "serverId";

    private static final String SERVER_TYPE = "serverType";

    /**
     * Passed as the first argument of getServer when fetching the host list; init separately sets
     * the filter's server types to {1}.
     */
    private static final int SERVER_FILTER_TYPE = 1;

    /**
     * Upper bound on the servers requested for the host list, which is then sorted by distance
     * before it is returned.
     */
    private static final int MAX_SERVER_COUNT = 30;

    /**
     * Sent as errorCode on any failure, and its text "-1" is also the errorMsg of every error
     * event.
     */
    private static final int ERROR_CODE_FAILED = -1;

    private static final int CALLBACK_THREAD_COUNT = 1;

    /**
     * Period of flushProgress; each tick delivers at most one event, so a burst of N queued events
     * takes about N times 55 ms to drain, e.g. 20 events take roughly 1.1 s.
     */
    private static final int PROGRESS_INTERVAL_MS = 55;

    /**
     * Created lazily by getInstance under the class lock, so every caller shares one queue,
     * service and scheduler.
     */
    private static SpeedTestManager instance;

    /**
     * Null until init runs; the handle, start and stop methods check it and return early before
     * using it.
     */
    private SpeedTestService speedTestService;

    private ScheduledExecutorService scheduler;

    /**
     * Volatile because startProgressReporting writes it on the caller's thread while flushProgress
     * reads it on the scheduler thread.
     */
    private volatile CompletionHandler<JSONObject> progressHandler;

    /**
     * Unbounded and thread-safe: SDK callbacks offer on the callback executor thread and
     * flushProgress polls on the scheduler thread. It is cleared on a cancelled test and on
     * stopSpeedTest, so stale events are not delivered.
     */
    private final BlockingQueue<JSONObject> resultQueue = new LinkedBlockingQueue<>();

    /**
     * The last list fetched by processSpeedTestHostList; startSpeedTest looks a requested serverId
     * up only here, so a host list query must come first for a chosen server to be used.
     */
    private List<SpeedTestServer> serverList;

    /**
     * Written by the lookup started in init and by each processSpeedTestHost; a failed lookup
     * leaves the earlier value in place. startSpeedTest uses it as the fallback target.
     */
    private SpeedTestServer bestServer;

    private SpeedTestManager() {
    }

    /**
     * Maps each download phase to one queued event: start carries the chosen server, process
     * carries percent and speed, complete carries the totals, and error carries a fixed error
     * code.
     */
    private void bindDownloadCallback() {
        speedTestService.setDownloadCallbackListener(new SpeedTestCallbackListener() {
            @Override
            public void onComplete(SpeedResult.LoadSpeedResult result) {
                resultQueue.offer(wrapResult(DOWNLOAD, COMPLETE, loadSpeedToJson(result)));
            }

            @Override
            public void onError(Exception e) {
                Logger.warn(TAG, "setDownloadCallbackListener onError %s", e.getMessage());
                Logger.warn(TAG, "setDownloadCallbackListener onError %s", Log.getStackTraceString(e));
                // A cancellation is not reported as an error; it drops every queued event, so the
                // page gets nothing more from the stopped run.
                if (e instanceof TestCancelledException) {
                    resultQueue.clear();
                    Logger.debug(TAG, "setDownloadCallbackListener user cancel this test speed");
                } else {
                    resultQueue.offer(wrapResult(DOWNLOAD, ERROR, errorToJson()));
                }
            }

            @Override
            public void onProcess(int percent, double speed) {
                resultQueue.offer(wrapResult(DOWNLOAD, PROCESS, progressToJson(percent, speed)));
            }

            @Override
            public void onStart(SpeedTestServer bestServer) {
                resultQueue.offer(wrapResult(DOWNLOAD, START, serverToJson(bestServer)));
            }
        });
    }

    /**
     * Ping has only complete and error events, so the page sees no start or progress for it.
     */
    private void bindPingCallback() {
        speedTestService.setPingCallbackListener(new PingCallbackListener() {
            @Override
            public void onComplete(SpeedResult.PingResult result) {
                resultQueue.offer(wrapResult(PING, COMPLETE, pingResultToJson(result)));
            }

            @Override
            public void onError(Exception e) {
                Logger.warn(TAG, "setPingCallbackListener onError %s, setPingCallbackListener onError %s",
                    e.getMessage(), Log.getStackTraceString(e));
                if (e instanceof TestCancelledException) {
                    resultQueue.clear();
                    Logger.debug(TAG, "setPingCallbackListener user cancel this test speed");
                } else {
                    resultQueue.offer(wrapResult(PING, ERROR, errorToJson()));
                }
            }
        });
    }

    /**
     * Same mapping as the download listener, tagged with source "upload".
     */
    private void bindUploadCallback() {
        speedTestService.setUploadCallBackListener(new SpeedTestCallbackListener() {
            @Override
            public void onComplete(SpeedResult.LoadSpeedResult result) {
                resultQueue.offer(wrapResult(UPLOAD, COMPLETE, loadSpeedToJson(result)));
            }

            @Override
            public void onError(Exception e) {
                Logger.warn(TAG, "setUploadCallBackListener onError %s, setUploadCallBackListener onError %s",
                    e.getMessage(), Log.getStackTraceString(e));
                if (e instanceof TestCancelledException) {
                    resultQueue.clear();
                    Logger.debug(TAG, "setUploadCallBackListener user cancel this test speed");
                } else {
                    resultQueue.offer(wrapResult(UPLOAD, ERROR, errorToJson()));
                }
            }

            @Override
            public void onProcess(int percent, double speed) {
                resultQueue.offer(wrapResult(UPLOAD, PROCESS, progressToJson(percent, speed)));
            }

            @Override
            public void onStart(SpeedTestServer bestServer) {
                resultQueue.offer(wrapResult(UPLOAD, START, serverToJson(bestServer)));
            }
        });
    }

    /**
     * The page tells phases apart by source (ping, download, upload) and action (start, process,
     * complete, error).
     */
    private JSONObject buildEvent(String source, String action, JSONObject result) {
        JSONObject data = new JSONObject();
        data.put("source", source);
        data.put("action", action);
        data.put("result", result);
        return data;
    }

    private JSONObject serverToJson(SpeedTestServer server) {
        JSONObject result = new JSONObject();
        result.put("city", server.getCity());
        result.put("countryCode", server.getCountryCode());
        result.put("id", server.getId());
        result.put("name", server.getName());
        result.put("operator", server.getOperator());
        result.put("type", server.getType());
        result.put("distance", server.getDistance());
        return result;
    }

    private JSONObject errorToJson() {
        JSONObject result = new JSONObject();
        // The text "-1" whatever the exception was, so the page cannot tell failure causes apart.
        result.put("errorMsg", Integer.toString(ERROR_CODE_FAILED));
        return result;
    }

    private JSONObject loadSpeedToJson(SpeedResult.LoadSpeedResult loadSpeed) {
        JSONObject result = new JSONObject();
        result.put("speedValue", loadSpeed.getAvgSpeed());
        result.put("allDelay", loadSpeed.getAllDelay());
        result.put("allByte", loadSpeed.getAllByte());
        return result;
    }

    /**
     * index holds the percent value the SDK passed to onProcess.
     */
    private JSONObject progressToJson(int index, double speedValue) {
        JSONObject result = new JSONObject();
        result.put("index", index);
        result.put("speedValue", speedValue);
        return result;
    }

    private JSONObject pingResultToJson(SpeedResult.PingResult pingResult) {
        JSONObject result = new JSONObject();
        // Each ping value is rounded to two decimals and sent as a string, while load speeds go
        // out as numbers.
        result.put("ping", String.valueOf(AppUtils.roundToTwoDecimals(pingResult.getPingLatency())));
        result.put("jitter", String.valueOf(AppUtils.roundToTwoDecimals(pingResult.getJitterLatency())));
        result.put("pckLoss", String.valueOf(AppUtils.roundToTwoDecimals(pingResult.getPckLossPercent())));
        return result;
    }

    /**
     * errorCode is -1 only for the error action and 0 otherwise, e.g. a download progress event
     * becomes {errorCode:0, data:{source:"download", action:"process", result:{index,
     * speedValue}}}.
     */
    private JSONObject wrapResult(String source, String action, JSONObject result) {
        JSONObject warpRet = new JSONObject();
        warpRet.put(ERROR_CODE, ERROR.equals(action) ? ERROR_CODE_FAILED : 0);
        warpRet.put("data", buildEvent(source, action, result));
        return warpRet;
    }

    /**
     * Get instance of SpeedTestManager
     *
     * @return SpeedTestManager
     */
    public static synchronized SpeedTestManager getInstance() {
        if (instance == null) {
            instance = new SpeedTestManager();
        }

        return instance;
    }

    /**
     * Delivers only the oldest queued event per tick, keeping the order in which the callbacks
     * queued them; startProgressReporting sets the handler before the first tick.
     */
    private void flushProgress() {
        if (resultQueue.size() > 0) {
            progressHandler.setProgressData(resultQueue.poll());
        }
    }

    /**
     * Started from init so that bestServer can be ready before startSpeedTest; an IOException only
     * logs and leaves bestServer as it was.
     */
    private void selectBestServer() {
        try {
            bestServer = speedTestService.getServerManager().getBestServer();
        } catch (IOException e) {
            Logger.debug(TAG, "getBestServer IOException");
        }
    }

    /**
     * Answers with the best server's name, id and type and errorCode 0, or with empty strings and
     * -1 when no server is known.
     */
    private void processSpeedTestHost(CompletionHandler completionHandler) {
        JSONObject result = new JSONObject();
        int errorCode;
        try {
            bestServer = speedTestService.getServerManager().getBestServer();
        } catch (IOException e) {
            Logger.debug(TAG, "processSpeedTestHost getBestServer IOException");
        }

        // Checked after the lookup rather than inside the try, so a failed lookup still reports a
        // best server stored earlier.
        if (bestServer != null) {
            errorCode = 0;
            result.put(SERVER_NAME, bestServer.getName());
            result.put(SERVER_ID, bestServer.getId());
            result.put(SERVER_TYPE, bestServer.getType());
        } else {
            errorCode = ERROR_CODE_FAILED;
            result.put(SERVER_NAME, "");
            result.put(SERVER_ID, "");
            result.put(SERVER_TYPE, "");
        }
        result.put(ERROR_CODE, errorCode);
        completionHandler.complete(result);
    }

    /**
     * Answers with the servers sorted nearest first and errorCode 0, or with an empty array and -1
     * when there is no list or it is empty.
     */
    private void processSpeedTestHostList(CompletionHandler completionHandler) {
        JSONObject result = new JSONObject();
        int errorCode;
        try {
            serverList = speedTestService.getServerManager().getServer(SERVER_FILTER_TYPE, MAX_SERVER_COUNT);
        } catch (IOException e) {
            Logger.debug(TAG, "processSpeedTestHostList IOException");
        }

        if (serverList == null || serverList.isEmpty()) {
            Logger.debug(TAG, "processSpeedTestHostList is null");
            errorCode = ERROR_CODE_FAILED;
            JSONArray nullArray = new JSONArray();
            result.put("serverList", nullArray);
        } else {
            errorCode = 0;
            // Sorts the shared field in place, so startSpeedTest later searches the same
            // nearest-first list; e.g. distances 12.5, 3.0, 7.1 come out as 3.0, 7.1, 12.5.
            Collections.sort(serverList, (first, second) -> Double.compare(first.getDistance(), second.getDistance()));
            // The round trip through a JSON string turns each server's bean properties into a JSON
            // object in the array.
            JSONArray serverListArr = JSON.parseArray(JSON.toJSONString(serverList));
            result.put("serverList", serverListArr);
        }
        result.put(ERROR_CODE, errorCode);
        completionHandler.complete(result);
    }

    /**
     * Query the best speed test server on a background thread
     *
     * @param completionHandler receives the server info
     */
    void handleSpeedTestHost(CompletionHandler<JSONObject> completionHandler) {
        // Without init this answers at once with an empty object that carries no errorCode.
        if (speedTestService == null) {
            Logger.debug(TAG, "processSpeedTestHost speedTestService is null");
            completionHandler.complete(new JSONObject());
        } else {
            // The lookup runs on a new thread, so the handler is called from that thread and not
            // from the caller's.
            new Thread(() -> processSpeedTestHost(completionHandler)).start();
        }
    }

    /**
     * Query the speed test server list on a background thread, sorted by distance
     *
     * @param completionHandler receives the server list
     */
    void handleSpeedTestHostList(CompletionHandler<JSONObject> completionHandler) {
        if (speedTestService == null) {
            Logger.debug(TAG, "processSpeedTestHostList speedTestService is null");
            completionHandler.complete(new JSONObject());
        } else {
            new Thread(() -> processSpeedTestHostList(completionHandler)).start();
        }
    }

    /**
     * Shuts the scheduler down without clearing the queue, unlike stopSpeedTest; setting it to
     * null lets a later startProgressReporting create a new one.
     */
    void stopScheduler() {
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    /**
     * Start a speed test against the server with the given serverId, or the best server otherwise
     *
     * @param data request containing the optional serverId
     */
    void startSpeedTest(JSONObject data) {
        if (speedTestService == null) {
            Logger.debug(TAG, "startSpeedTestService speedTestService is null");
        } else {
            // A missing or empty serverId, an empty list, or an id that is not in the list all
            // fall back to bestServer; e.g. serverId "42" with list ids "7" and "42" starts the
            // test on the second server.
            String serverId = JsonUtil.optString(data, "serverId");
            if (!TextUtils.isEmpty(serverId) && serverList != null && !serverList.isEmpty()) {
                boolean find = false;
                for (SpeedTestServer server : serverList) {
                    if (server != null && serverId.equals(server.getId())) {
                        find = true;
                        speedTestService.startSpeedTest(server);
                        break;
                    }
                }
                if (!find) {
                    speedTestService.startSpeedTest(bestServer);
                }
            } else {
                speedTestService.startSpeedTest(bestServer);
            }
        }
    }

    /**
     * Stop the running speed test
     *
     * @param completionHandler receives the result
     */
    void stopSpeedTest(CompletionHandler<JSONObject> completionHandler) {
        if (speedTestService == null) {
            Logger.debug(TAG, "stopSpeedTestService speedTestService is null");
            completionHandler.complete(new JSONObject());
        } else {
            // The SDK's answer to suspending decides the errorCode: 0 if it succeeded, -1
            // otherwise.
            boolean successful = speedTestService.suspendSpeedTest();
            JSONObject result = new JSONObject();
            result.put(ERROR_CODE, successful ? 0 : ERROR_CODE_FAILED);
            // Events already queued are dropped and the scheduler is stopped before answering, so
            // a new run needs another startProgressReporting call to report progress.
            resultQueue.clear();
            if (scheduler != null) {
                scheduler.shutdown();
                scheduler = null;
            }

            completionHandler.complete(result);
        }
    }

    /**
     * Periodically deliver queued speed test results to the handler
     *
     * @param completionHandler receives the progress data
     */
    void startProgressReporting(CompletionHandler<JSONObject> completionHandler) {
        // The handler is replaced on every call even while the scheduler runs, so the latest
        // handler gets the next events; a second call adds no extra schedule.
        this.progressHandler = completionHandler;
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(0x1);
            scheduler.scheduleAtFixedRate(this::flushProgress, 0L, PROGRESS_INTERVAL_MS, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Initialize the speed test manager
     */
    public void init(Context context) {
        // Creates the service that every other method checks for null, using the apiKey from the
        // common configuration.
        speedTestService = SpeedTestInitializer.initialize(context,
            ConfigProperties.getInstance().getCommonConfigProperty("apiKey"));
        ServerFilter serverFilter = new ServerFilter();
        serverFilter.setServerTypes(new int[] {1});
        speedTestService.getServerManager().setServerFilter(serverFilter);
        speedTestService.setSpeedTestUnit(SpeedTestUnit.MBPS);
        // Callbacks run one at a time on this single-thread pool and only enqueue, so delivery
        // order is the queue's order.
        speedTestService.setCallbackExecutor(ExecutorFactory.getExecutor(CALLBACK_THREAD_COUNT, "speedTest"));

        // Binds the three listeners, which feed resultQueue from the single callback thread.
        bindDownloadCallback();
        bindUploadCallback();
        bindPingCallback();

        // The best server is looked up off the calling thread, so bestServer may still be unset
        // right after init returns.
        new Thread(this::selectBestServer).start();
    }
}
