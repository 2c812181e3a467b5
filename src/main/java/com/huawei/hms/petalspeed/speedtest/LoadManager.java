/*
 * Runs the download and upload phases of a speed test. startDownload and startUpload each build a
 * sampler and an HTTP work object, tell the listener the chosen server, then start the work on a
 * shared 16-thread executor. A one-party CyclicBarrier's action posts the sampler to a private
 * HandlerThread 50 ms later; the sampler then reposts itself every SAMPLE_INTERVAL_MS, reading the
 * app's traffic counters, feeding the evaluation service and reporting speeds until a stop index,
 * a passing evaluation or cancellation ends it. Each direction keeps its current work, sampler and
 * listener in fields, so a new start replaces the previous ones.
 */
package com.huawei.hms.petalspeed.speedtest;

import android.os.Handler;
import android.os.HandlerThread;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetWorkHelper;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.service.PetalSpeedEvalServiceManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

import unnamed.ExecutorFactory;

public class LoadManager implements NetWorkHelper.NetworkListener {
    public static final String LOG_TAG = "LoadManager";

    public static final String TAG = "LoadManager";

    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    public static volatile LoadManager instance;

    public final Handler handler;

    public final ExecutorService executor;

    public SpeedTestWork downloadLoader;

    public SpeedTestWork uploadLoader;

    public DownloadSampler downloadSampler;

    public SpeedTestListener downloadListener;

    public UploadSampler uploadSampler;

    public SpeedTestListener uploadListener;

    /**
     * Each instance starts its own HandlerThread, and both samplers are posted to its looper, so
     * their runs never overlap one another.
     */
    public LoadManager() {
        executor = ExecutorFactory.newExecutor(16, LOG_TAG);
        HandlerThread thread = new HandlerThread(LOG_TAG);
        thread.start();
        handler = new Handler(thread.getLooper());
    }

    public static LoadManager getInstance() {
        if (instance == null) {
            synchronized (LoadManager.class) {
                if (instance == null) {
                    instance = new LoadManager();
                }
            }
        }
        return instance;
    }

    private void postDownloadSampling() {
        handler.postDelayed(downloadSampler, 50L);
    }

    private void postUploadSampling() {
        handler.postDelayed(uploadSampler, 50L);
    }

    public void startDownload(boolean isEval, SpeedTestConfig config, SpeedTestServer server,
                              SpeedTestListener listener) {
        LogManager.logInfo(LOG_TAG, "speedDownLoad");

        downloadListener = listener;
        EditableSpeedTestServer editableServer = (EditableSpeedTestServer) server;
        downloadSampler = new DownloadSampler(listener, handler, config, isEval);
        // With one party, every await on the barrier trips it at once and runs
        // postDownloadSampling on the awaiting thread; this action is where a new download sampler
        // gets its first post.
        CyclicBarrier barrier = new CyclicBarrier(1, this::postDownloadSampling);
        downloadLoader = new HttpDownloadWork(executor, barrier);
        // The listener hears the server before any task starts.
        notifyListener(true, editableServer);
        downloadLoader.startTasks(server);
    }

    public void startUpload(boolean isEval, SpeedTestConfig config, SpeedTestServer server,
                            SpeedTestListener listener) {
        LogManager.logInfo(LOG_TAG, "speedUpLoad");

        uploadListener = listener;
        EditableSpeedTestServer editableServer = (EditableSpeedTestServer) server;
        uploadSampler = new UploadSampler(listener, handler, config, isEval);
        CyclicBarrier barrier = new CyclicBarrier(1, this::postUploadSampling);
        uploadLoader = new HttpUploadWork(executor, barrier);
        notifyListener(false, editableServer);
        uploadLoader.startTasks(server);
    }

    @Override
    public void onNetworkChanged(int networkType) {
        // Network changes are only logged; running tests are not affected here.
        LogManager.logInfo(LOG_TAG, "onNetDisconnected.");
    }

    public void cancelLoading() {
        if (downloadLoader != null) {
            downloadLoader.cancel();
        }
        if (uploadLoader != null) {
            uploadLoader.cancel();
        }
    }

    /**
     * Cancels the upload when no network is available any more.
     */
    @Override
    public void onDisconnected() {
        LogManager.logInfo(LOG_TAG, "onNetDisconnected.");
        // Only the upload is cancelled here; a running download is left alone.
        if (uploadLoader != null && NetUtil.getNetworkGeneration() == -1) {
            uploadLoader.cancel();
        }
    }

    /**
     * A missing listener for the chosen direction is skipped silently.
     */
    private void notifyListener(boolean isDownLoad, EditableSpeedTestServer editableServer) {
        if (isDownLoad) {
            if (downloadListener == null) {
                return;
            }
            downloadListener.onServerSelected(editableServer);
        } else {
            if (uploadListener == null) {
                return;
            }
            uploadListener.onServerSelected(editableServer);
        }
    }

    public class DownloadSampler implements Runnable {
        public final SpeedTestConfig config;

        public final boolean evalEnabled;

        public final SpeedTestListener listener;

        /**
         * MAX_SAMPLE_COUNT + 1 = 301 slots, so index can rest at 300 once capped and speeds[index]
         * stays in bounds.
         */
        public final float[] speeds = new float[SpeedTestDefaults.MAX_SAMPLE_COUNT + 1];

        public final Handler handler;

        public long lastTime = 0L;

        public long lastBytes;

        public int index;

        public long totalBytes;

        public DownloadSampler(SpeedTestListener listener, Handler handler, SpeedTestConfig config, boolean evalEnabled) {
            this.config = config;
            this.evalEnabled = evalEnabled;
            index = 0;
            this.listener = listener;
            this.handler = handler;
            totalBytes = 0L;
            // Baselines are taken at construction, so the first run measures bytes received since
            // the sampler was created, including any wait before its first post.
            lastBytes = NetUtil.getUidRxBytes(NetUtil.getAppUid());
            lastTime = TimeUtil.currentTimeMillis();
        }

        @Override
        public void run() {
            LogManager.logDebug(LOG_TAG, "downloadManager index == " + index);
            long currentTime = TimeUtil.currentTimeMillis();
            long currentTotalRxBytes = NetUtil.getUidRxBytes(NetUtil.getAppUid());
            totalBytes += currentTotalRxBytes - lastBytes;
            final long duration = currentTime - lastTime;
            if (duration != 0) {
                // Speed is bytes per millisecond, e.g. 125000 bytes over 50 ms gives 2500, which
                // times 8 bits is 20000 bits per ms, or 20 Mbit/s. When no time has passed, the
                // slot keeps its earlier value.
                speeds[index] = (float) (currentTotalRxBytes - lastBytes) / duration;
            }
            float avgSpeed = SpeedUtils.filteredMeanOfFirst(speeds, index);
            lastBytes = currentTotalRxBytes;
            lastTime = currentTime;

            // Both the filtered mean and the latest sample go to the evaluator in bits per
            // millisecond.
            EvaluateResult result = evalResult(avgSpeed * SpeedTestDefaults.BITS_PER_BYTE,
                speeds[index] * SpeedTestDefaults.BITS_PER_BYTE);

            // && binds tighter than ||, so a passed evaluation reports final progress even after
            // cancellation, while reaching the stop index or finished work reports only when not
            // cancelled.
            if ((index == getStopIndex() || downloadLoader.isFinished())
                && !downloadLoader.isCancelled()
                || result.isPassed()) {
                listener.onProgress(avgSpeed, totalBytes, result);
            } else {
                if (downloadLoader.isCancelled()) {
                    // A cancelled run that got at least halfway, e.g. index 100 of a stop index of
                    // 200, and was not cancelled by the service itself reports partial progress
                    // with a null result; otherwise it reports the error and returns without
                    // calling finish.
                    if (index >= getStopIndex() / 2 && !SpeedTestServiceImpl.getInstance().isCancelled()) {
                        listener.onProgress(avgSpeed, totalBytes, null);
                    } else {
                        listener.onError(downloadLoader.getError());
                        return;
                    }
                } else {
                    listener.onSpeedValue(new SpeedValueBean(index, avgSpeed, speeds[index]), totalBytes);
                    // The index stops at MAX_SAMPLE_COUNT, after which each sample overwrites the
                    // last slot.
                    if (index < SpeedTestDefaults.MAX_SAMPLE_COUNT) {
                        index++;
                    }
                    long averageTimes = TimeUtil.currentTimeMillis() - currentTime;
                    // Subtracting the time spent in this run keeps the 50 ms period; if the run
                    // took longer the delay is negative and Handler treats it as zero.
                    handler.postDelayed(this, SpeedTestDefaults.SAMPLE_INTERVAL_MS - averageTimes);
                    return;
                }
            }
            // Reached after final or partial progress was reported, so the work stops only once
            // the listener has the result.
            downloadLoader.finish();
        }

        /**
         * With evaluation on, the evaluation service's status code for downloads is the stop
         * index; otherwise the config's download test data size, or 200 without a config.
         */
        private int getStopIndex() {
            if (config != null && evalEnabled) {
                return PetalSpeedEvalServiceManager.getInstance().getStatusCode(true);
            }
            return config != null ? config.getTestDataSize(true) : SpeedTestDefaults.DEFAULT_TEST_DATA_SIZE;
        }

        /**
         * Without a config or with evaluation off the result is never passed, so only the stop
         * index or cancellation ends sampling.
         */
        private EvaluateResult evalResult(float downloadMean, float sampleValue) {
            if (config == null || !evalEnabled) {
                return EvaluateResult.NOT_PASSED;
            }
            return PetalSpeedEvalServiceManager.getInstance().evaluate(downloadMean,
                sampleValue, true);
        }
    }

    public class UploadSampler implements Runnable {
        public final SpeedTestConfig config;

        public final boolean evalEnabled;

        public final SpeedTestListener listener;

        public final Handler handler;

        public final float[] speeds = new float[SpeedTestDefaults.MAX_SAMPLE_COUNT + 1];

        public long lastTime = 0L;

        public long lastBytes;

        public int index;

        public long totalBytes;

        public UploadSampler(SpeedTestListener listener, Handler handler, SpeedTestConfig config, boolean evalEnabled) {
            this.config = config;
            this.evalEnabled = evalEnabled;
            index = 0;
            this.listener = listener;
            this.handler = handler;
            totalBytes = 0L;
            lastBytes = NetUtil.getUidTxBytes(NetUtil.getAppUid());
            lastTime = TimeUtil.currentTimeMillis();
        }

        @Override
        public void run() {
            LogManager.logDebug(LOG_TAG, "UploadManager index == " + index);
            long currentTime = TimeUtil.currentTimeMillis();
            long currentTotalTxBytes = NetUtil.getUidTxBytes(NetUtil.getAppUid());
            totalBytes += currentTotalTxBytes - lastBytes;
            final long duration = currentTime - lastTime;
            if (duration != 0) {
                speeds[index] = (float) (currentTotalTxBytes - lastBytes) / duration;
            }
            float avgSpeed = SpeedUtils.filteredMeanOfFirst(speeds, index);
            // The possibly filtered speed is what the evaluator sees and what a passing result
            // reports.
            float filterSpeed = evalSpeed(avgSpeed);
            lastBytes = currentTotalTxBytes;
            lastTime = currentTime;

            EvaluateResult result = evalResult(filterSpeed * SpeedTestDefaults.BITS_PER_BYTE,
                speeds[index] * SpeedTestDefaults.BITS_PER_BYTE);
            // Unlike the download sampler, finished work is not checked here, and finish is called
            // before the listener hears the result.
            if ((index == getStopIndex() && !uploadLoader.isCancelled()) || result.isPassed()) {
                LogManager.logDebug(LOG_TAG, "upload speed data record list: " + Arrays.toString(speeds));
                uploadLoader.finish();

                if (result.isPassed()) {
                    listener.onProgress(filterSpeed, totalBytes, result);
                } else {
                    // A run ended by the stop index reports the plain average, not the filtered
                    // speed.
                    listener.onProgress(avgSpeed, totalBytes, result);
                }
            } else {
                if (uploadLoader.isCancelled()) {
                    if (index >= getStopIndex() / 2 && !SpeedTestServiceImpl.getInstance().isCancelled()) {
                        listener.onProgress(avgSpeed, totalBytes, null);
                        // Partial progress also finishes the work; the error branch below neither
                        // finishes nor reposts.
                        uploadLoader.finish();
                    } else {
                        listener.onError(uploadLoader.getError());
                    }
                } else {
                    listener.onSpeedValue(new SpeedValueBean(index, avgSpeed, speeds[index]), totalBytes);
                    if (index < SpeedTestDefaults.MAX_SAMPLE_COUNT) {
                        index++;
                    }
                    long averageTimes = TimeUtil.currentTimeMillis() - currentTime;
                    handler.postDelayed(this, SpeedTestDefaults.SAMPLE_INTERVAL_MS - averageTimes);
                }
            }
        }

        /**
         * Versions are compared part by part, numerically when both parts are digits.
         */
        private float evalSpeed(float avgSpeed) {
            // Model versions strictly above MIN_VERSION_FOR_AI switch to SpeedUtils.filteredMean
            // with FILTER_WINDOW; others keep the plain average.
            if (compareVersions(PetalSpeedEvalServiceManager.getInstance().getModelVersion(false),
                EvaluationKeys.MIN_VERSION_FOR_AI) > 0) {
                return SpeedUtils.filteredMean(speeds, EvaluationKeys.FILTER_WINDOW, index);
            } else {
                return avgSpeed;
            }
        }

        private int compareVersions(String first, String second) {
            String[] left = first.split("\\.");
            String[] right = second.split("\\.");
            for (int i = 0; i < Math.max(left.length, right.length); i++) {
                String l = i < left.length ? left[i] : "0";
                String r = i < right.length ? right[i] : "0";
                int cmp = l.matches("\\d+") && r.matches("\\d+")
                    ? new BigInteger(l).compareTo(new BigInteger(r)) : l.compareTo(r);
                if (cmp != 0) {
                    return cmp;
                }
            }
            return 0;
        }

        /**
         * Same choice as the download stop index, using the upload values.
         */
        private int getStopIndex() {
            if (config != null && evalEnabled) {
                return PetalSpeedEvalServiceManager.getInstance().getStatusCode(false);
            }
            return config != null ? config.getTestDataSize(false) : SpeedTestDefaults.DEFAULT_TEST_DATA_SIZE;
        }

        private EvaluateResult evalResult(float referenceSpeed, float sampleValue) {
            if (config == null || !evalEnabled) {
                return EvaluateResult.NOT_PASSED;
            }
            return PetalSpeedEvalServiceManager.getInstance().evaluate(referenceSpeed,
                sampleValue, false);
        }
    }

    public interface LoadListener {
        /**
         * onConnected.
         *
         * @param index int
         */
        void onConnected(int index);

        /**
         * onAborted.
         *
         * @param index int
         * @param e    Exception
         */
        void onAborted(int index, Exception e);
    }
}
