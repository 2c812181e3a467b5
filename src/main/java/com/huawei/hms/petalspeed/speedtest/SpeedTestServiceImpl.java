/*
 * Runs a network speed test as ping, download and upload phases on a background executor and hands
 * back the outcome as a Future. startSpeedTest wraps runSpeedTest in a FutureTask; each run opens
 * a new reporting session, picks a server, pings it, then blocks on one latch per load phase until
 * LoadManager reports a result or an error. An error from any phase lands in lastError and is
 * checked between phases, so the first failure ends the run. Progress and results reach user
 * listeners, through callbackExecutor when one is set; cancel and suspendSpeedTest share the
 * cancelled flag.
 */
package com.huawei.hms.petalspeed.speedtest;

import androidx.annotation.NonNull;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.petalspeed.mobileinfo.api.MobileInfoManager;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetWorkHelper;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.evaluation.service.PetalSpeedEvalServiceManager;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.inner.AuthenticManager;
import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestBaseCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackV2Listener;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;
import com.huawei.hms.petalspeed.speedtest.model.SpeedValueBean;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicLong;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ExecutorFactory;
import unnamed.ObjectChecker;

/**
 * speedtest service impl
 *
 */
public class SpeedTestServiceImpl implements SpeedTestService {
    public static final String TAG = "SpeedTestServiceImpl";

    /**
     * Each load phase waits for exactly one terminal callback, either onProgress or onError, so
     * its latch starts at 1.
     */
    public static final int DEFAULT_TASK_COUNT = 1;

    /**
     * Volatile so that the double-checked locking in getInstance never hands a partly built object
     * to another thread.
     */
    public static volatile SpeedTestServiceImpl instance;

    /**
     * The listener references are read again at every event, so a listener set, or cleared with
     * null, while a test runs takes effect from the next event on.
     */
    public final AtomicReference<PingCallbackListener> pingListener = new AtomicReference<>();

    public final AtomicReference<SpeedTestBaseCallbackListener> downloadListener = new AtomicReference<>();

    public final AtomicReference<SpeedTestBaseCallbackListener> uploadListener = new AtomicReference<>();

    /**
     * Written by the ping catch and by the download and upload onError callbacks, cleared by
     * resetState at the start of each run, and turned into a thrown SpeedTestException by
     * checkError between phases.
     */
    @SuppressWarnings("all")
    public final AtomicReference<Exception> lastError = new AtomicReference<>();

    /**
     * Replaced at the start of every run by resetState; phase callbacks report through whichever
     * session is current when they fire.
     */
    public volatile SpeedTestPhaseListener currentSession;

    /**
     * thread pool executor for submit task
     */
    public final ExecutorService executor = ExecutorFactory.newExecutor("speedTest");

    /**
     * Source of session ids: the first run gets 1, the second 2, and so on, because
     * getAndIncrement returns the old value.
     */
    public final AtomicLong taskIdCounter = new AtomicLong(1);

    /**
     * Set by executeSpeedTest and cleared in the finally block of runSpeedTest, but only by the
     * run that owns it; suspendSpeedTest acts only while it is non-null.
     */
    public Future<SpeedResult> speedTestFuture;

    /**
     * When null, listener callbacks run directly on the thread that raised the event.
     */
    public Executor callbackExecutor;

    /**
     * Read at every progress and result event, so a change during a test applies to the values
     * reported after it.
     */
    public SpeedTestUnit speedTestUnit = SpeedTestUnit.MBPS;

    /**
     * Set by cancel and cleared when a new run is started; runSpeedTest checks it once, after
     * choosing the server and before the ping.
     */
    public volatile boolean cancelled;

    /**
     * With no configured server the best server is taken, otherwise the cached entry with the same
     * id; a non-null server that is no longer usable is refreshed by id, and a null result at the
     * end throws SpeedTestException.
     */
    private SpeedTestServer selectServer(SpeedTestServer configServer) throws IOException {
        EditableSpeedTestServer tmpServer;
        if (configServer == null) {
            tmpServer = (EditableSpeedTestServer) ServerManagerImpl.getInstance().getBestServer();
        } else {
            tmpServer = ServerManagerImpl.getInstance().getCachedServer(configServer.getId());
        }
        // The refresh may itself return null, which the next check turns into the no-server
        // exception.
        if (tmpServer != null && !ServerManagerImpl.getInstance().isServerUsable(tmpServer)) {
            LogManager.logInfo(TAG, "SpeedTestServer is valid, refreshServerById: " + tmpServer.getId());
            tmpServer = ServerManagerImpl.getInstance().queryServerById(tmpServer);
        }
        if (tmpServer == null) {
            LogManager.logError(TAG, "Unable to obtain speed test server node address info");
            throw new SpeedTestException("no speed test server");
        }
        LogManager.logInfo(TAG, "tmpServerBean is :" + tmpServer);
        return tmpServer;
    }

    /**
     * Runs ping, download and upload in that order on the executor thread. An error stored by any
     * phase stops the remaining phases. Every Throwable is rethrown as a SpeedTestException
     * carrying only its message. ownFuture is the future this run executes under.
     */
    private SpeedResult runSpeedTest(SpeedTestConfig speedTestConfig, SpeedTestServer configServer,
            Future<SpeedResult> ownFuture) throws Exception {
        SpeedTestPhaseListener session = null;
        EditableSpeedResult speedTestResult;
        try {
            // Decided once per run, so the session start event and both load phases see the same
            // choice.
            boolean isAiEvalEnabled = shouldRunAiEval(speedTestConfig);
            LogManager.logInfo(TAG, "start speed test task, aiEnable result: " + isAiEvalEnabled);
            // Must come first: it clears an error left by an earlier run, which would otherwise
            // fail this run at the first checkError, and it opens this run's session.
            resetState();
            // Kept in a local so that the finally block ends this run's session even if another
            // run has since replaced currentSession.
            session = this.currentSession;
            speedTestResult = new EditableSpeedResult();
            SpeedTestServer pingServer = null;
            // ping speed test begin
            try {
                pingServer = selectServer(configServer);
                if (cancelled) {
                    throw new SpeedTestException("The speed test task has been cancelled when pinging test");
                }
                currentSession.onSpeedTestStart(isAiEvalEnabled, speedTestConfig);
                LogManager.logInfo(TAG, "start speed ping test task!");
                currentSession.onPingTestStart(pingServer);
                SpeedResult.PingResult pingResult = PingManager.getInstance().testPing(pingServer);
                speedTestResult.setPingResult(pingResult);
                currentSession.onPingTestEnd(pingResult);
                PingCallbackListener pingCallbackListener = pingListener.get();
                if (pingCallbackListener != null) {
                    // Copied into a local so the null check and the execute call use the same
                    // executor even if setCallbackExecutor runs meanwhile.
                    Executor tmpCallbackExecutor = callbackExecutor;
                    if (tmpCallbackExecutor != null) {
                        tmpCallbackExecutor.execute(() -> pingCallbackListener.onComplete(pingResult));
                    } else {
                        pingCallbackListener.onComplete(pingResult);
                    }
                }
                // ping test end
            } catch (IOException e) {
                // A ping IOException does not end the run here: it is reported to the session and
                // the listener and stored in lastError, and the checkError below then throws,
                // skipping both load phases.
                LogManager.logFailure(TAG, "ping test IOException is: ", e);
                currentSession.onPingError(e);
                speedTestResult.setStatus(false);
                PingCallbackListener pingCallbackListener = pingListener.get();
                if (pingCallbackListener != null) {
                    Executor tmpCallbackExecutor = callbackExecutor;
                    if (tmpCallbackExecutor != null) {
                        tmpCallbackExecutor.execute(() -> pingCallbackListener.onError(e));
                    } else {
                        pingCallbackListener.onError(e);
                    }
                }
                lastError.set(e);
                // ping test end
            }
            checkError();

            LogManager.logInfo(TAG, "start speed download test task!");
            // Counted down by exactly one of onProgress or onError; the await below blocks the
            // executor thread until one of them runs.
            final CountDownLatch downLatch = new CountDownLatch(DEFAULT_TASK_COUNT);
            // call download start
            LoadManager.getInstance().startDownload(isAiEvalEnabled, speedTestConfig, pingServer,
                    new SpeedTestListener() {
                        // Raw speed values seen in this phase, emptied when the server is selected
                        // and attached to the result item when the phase completes.
                        private final List<SpeedValueBean> samples = new ArrayList<>();

                        private long startTime;

                        @Override
                        public void onServerSelected(SpeedTestServer speedTestServer) {
                            // Start time for the duration figure: a server selected at 1000 ms and
                            // a result at 11000 ms give a duration of 10000 ms.
                            this.startTime = TimeUtil.currentTimeMillis();
                            this.samples.clear();
                            SpeedTestServiceImpl.this.currentSession.onDownloadTestStart();
                            SpeedTestBaseCallbackListener tmpDownloadCallbackListener =
                                    SpeedTestServiceImpl.this.downloadListener.get();
                            if (tmpDownloadCallbackListener != null) {
                                if (SpeedTestServiceImpl.this.callbackExecutor != null) {
                                    SpeedTestServiceImpl.this.callbackExecutor.execute(
                                            () -> tmpDownloadCallbackListener.onStart(speedTestServer));
                                } else {
                                    tmpDownloadCallbackListener.onStart(speedTestServer);
                                }
                            }
                        }

                        // onProgress serves as the download's final result: it stores the speed
                        // item on the shared result, ends the download phase of the session and
                        // releases the latch.
                        @Override
                        public void onProgress(float downloadSpeed, long testTime, EvaluateResult evaluateResult) {
                            EditableSpeedResult.SpeedItem downSpeedResult = new EditableSpeedResult.SpeedItem();
                            downSpeedResult.setTime(testTime);
                            // The stored speed is passed through SpeedUtils.convertToKbs with the
                            // current unit, while the session receives the unconverted
                            // downloadSpeed.
                            downSpeedResult.setSpeed(
                                    SpeedUtils.convertToKbs(SpeedTestServiceImpl.this.speedTestUnit, downloadSpeed));
                            downSpeedResult.setDuration(TimeUtil.currentTimeMillis() - this.startTime);
                            speedTestResult.setDownloadSpeedResult(downSpeedResult);
                            downSpeedResult.setSamples(this.samples);
                            SpeedTestServiceImpl.this.currentSession.onDownloadTestEnd(downloadSpeed, testTime,
                                    evaluateResult);
                            SpeedTestBaseCallbackListener tmpDownloadCallbackListener =
                                    SpeedTestServiceImpl.this.downloadListener.get();
                            if (tmpDownloadCallbackListener != null) {
                                if (SpeedTestServiceImpl.this.callbackExecutor != null) {
                                    SpeedTestServiceImpl.this.callbackExecutor.execute(
                                            () -> tmpDownloadCallbackListener.onComplete(downSpeedResult));
                                } else {
                                    tmpDownloadCallbackListener.onComplete(downSpeedResult);
                                }
                            }
                            downLatch.countDown();
                        }

                        @Override
                        public void onError(Exception exception) {
                            LogManager.logFailure(TAG, "down load test Exception is: ", exception);
                            // Stored before the latch is released, so the checkError after
                            // downLatch.await sees it and skips the upload.
                            SpeedTestServiceImpl.this.lastError.set(exception);
                            SpeedTestServiceImpl.this.currentSession.onDownloadError(exception);
                            speedTestResult.setStatus(false);
                            SpeedTestBaseCallbackListener tmpDownloadCallbackListener =
                                    SpeedTestServiceImpl.this.downloadListener.get();
                            if (tmpDownloadCallbackListener != null) {
                                if (SpeedTestServiceImpl.this.callbackExecutor != null) {
                                    SpeedTestServiceImpl.this.callbackExecutor.execute(
                                            () -> tmpDownloadCallbackListener.onError(exception));
                                } else {
                                    tmpDownloadCallbackListener.onError(exception);
                                }
                            }
                            downLatch.countDown();
                        }

                        // Each sample goes unconverted to the session and to the sample list, but
                        // the value the listener gets is converted by toSpeedUnitValueBean into
                        // speedTestUnit.
                        @Override
                        public void onSpeedValue(@NonNull SpeedValueBean speedBean, long timeStamp) {
                            SpeedTestServiceImpl.this.currentSession.onDownloadSpeedValue(speedBean);
                            this.samples.add(speedBean);
                            SpeedTestBaseCallbackListener tmpDownloadCallbackListener =
                                    SpeedTestServiceImpl.this.downloadListener.get();
                            notifyProgress(
                                    SpeedValueBean.toSpeedUnitValueBean(speedBean,
                                            SpeedTestServiceImpl.this.speedTestUnit),
                                    tmpDownloadCallbackListener);
                        }
                    });
            // The await has no timeout, so the run stays here until LoadManager calls onProgress
            // or onError for the download.
            downLatch.await();

            // A download error stops the run here, before any upload starts.
            checkError();

            final CountDownLatch upLatch = new CountDownLatch(DEFAULT_TASK_COUNT);
            LogManager.logInfo(TAG, "start speed upload test task!");
            // The upload goes to the same server the ping used; pingServer is non-null here
            // because selectServer either returns a server or throws, and any throw has already
            // ended the run.
            LoadManager.getInstance().startUpload(isAiEvalEnabled, speedTestConfig, pingServer,
                    new SpeedTestListener() {
                        private final List<SpeedValueBean> samples = new ArrayList<>();

                        private long startTime;

                        @Override
                        public void onServerSelected(SpeedTestServer speedTestServer) {
                            this.startTime = TimeUtil.currentTimeMillis();
                            this.samples.clear();
                            SpeedTestServiceImpl.this.currentSession.onUploadTestStart();
                            SpeedTestBaseCallbackListener tmpUploadListener =
                                    SpeedTestServiceImpl.this.uploadListener.get();
                            if (tmpUploadListener != null) {
                                if (SpeedTestServiceImpl.this.callbackExecutor != null) {
                                    SpeedTestServiceImpl.this.callbackExecutor.execute(
                                            () -> tmpUploadListener.onStart(speedTestServer));
                                } else {
                                    tmpUploadListener.onStart(speedTestServer);
                                }
                            }
                        }

                        @Override
                        public void onProgress(float uploadSpeed, long testTime, EvaluateResult evaluateResult) {
                            // Unlike the download, the session end is reported before the result
                            // item is built.
                            SpeedTestServiceImpl.this.currentSession.onUploadTestEnd(uploadSpeed, testTime,
                                    evaluateResult);
                            EditableSpeedResult.SpeedItem upSpeedResult = new EditableSpeedResult.SpeedItem();
                            upSpeedResult.setTime(testTime);
                            upSpeedResult.setSpeed(
                                    SpeedUtils.convertToKbs(SpeedTestServiceImpl.this.speedTestUnit, uploadSpeed));
                            upSpeedResult.setDuration(TimeUtil.currentTimeMillis() - this.startTime);
                            speedTestResult.setUploadSpeedResult(upSpeedResult);
                            // Status becomes true only here, so a result reports success only once
                            // the upload has completed; the ping catch and both onError callbacks
                            // set it to false.
                            speedTestResult.setStatus(true);
                            upSpeedResult.setSamples(this.samples);
                            SpeedTestBaseCallbackListener tmpUploadListener =
                                    SpeedTestServiceImpl.this.uploadListener.get();
                            if (tmpUploadListener != null) {
                                if (SpeedTestServiceImpl.this.callbackExecutor != null) {
                                    SpeedTestServiceImpl.this.callbackExecutor.execute(
                                            () -> tmpUploadListener.onComplete(upSpeedResult));
                                } else {
                                    tmpUploadListener.onComplete(upSpeedResult);
                                }
                            }
                            upLatch.countDown();
                        }

                        @Override
                        public void onError(Exception exception) {
                            LogManager.logFailure(TAG, "up load test Exception is: ", exception);
                            SpeedTestServiceImpl.this.lastError.set(exception);
                            speedTestResult.setStatus(false);
                            SpeedTestServiceImpl.this.currentSession.onUploadError(exception);
                            SpeedTestBaseCallbackListener tmpUploadListener =
                                    SpeedTestServiceImpl.this.uploadListener.get();
                            if (tmpUploadListener != null) {
                                if (SpeedTestServiceImpl.this.callbackExecutor != null) {
                                    SpeedTestServiceImpl.this.callbackExecutor.execute(
                                            () -> tmpUploadListener.onError(exception));
                                } else {
                                    tmpUploadListener.onError(exception);
                                }
                            }
                            upLatch.countDown();
                        }

                        @Override
                        public void onSpeedValue(@NonNull SpeedValueBean speedBean, long timeStamp) {
                            SpeedTestServiceImpl.this.currentSession.onUploadSpeedValue(speedBean);
                            this.samples.add(speedBean);
                            SpeedTestBaseCallbackListener tmpDownSpeedCallbackListener =
                                    SpeedTestServiceImpl.this.uploadListener.get();
                            notifyProgress(
                                    SpeedValueBean.toSpeedUnitValueBean(speedBean,
                                            SpeedTestServiceImpl.this.speedTestUnit),
                                    tmpDownSpeedCallbackListener);
                        }
                    });
            // Waits for the upload's single terminal callback, after which checkError turns an
            // upload failure into the thrown exception.
            upLatch.await();
            checkError();
            // upload test done
            LogManager.logInfo(TAG, "end speed test task!");
        } catch (Throwable throwable) {
            // Every failure, including the SpeedTestException thrown by checkError, is logged in
            // full here because the rethrown exception keeps only the message.
            LogManager.logFailure(TAG, "speed test task throwable.", throwable);
            throw new SpeedTestException(throwable.getMessage());
        } finally {
            // Runs on both success and failure: models are released, this run's session is ended, and
            // speedTestFuture is cleared if it still belongs to this run.
            PetalSpeedEvalServiceManager.getInstance().releaseModels();
            if (session != null) {
                session.onSpeedTestEnd();
            }
            // Reference comparison: if executeSpeedTest has already started a newer run after a
            // cancel, this older run leaves the newer future in place.
            if (this.speedTestFuture == ownFuture) {
                this.speedTestFuture = null;
            }
        }
        // Reached only when no phase stored an error and no step threw.
        return speedTestResult;
    }

    private Future<SpeedResult> executeSpeedTest(SpeedTestServer speedTestServer,
            SpeedTestConfig speedTestConfig) {
        // A run still in progress and not cancelled is shared: a second start returns the same
        // future, and its server and config are ignored. After a cancel, a new run starts even if
        // the old one has not finished.
        if (this.speedTestFuture != null && !this.speedTestFuture.isDone() && !this.cancelled) {
            LogManager.logInfo(TAG, "The speed test task is not finished yet, return to the executing future");
            return this.speedTestFuture;
        }
        LogManager.logInfo(TAG, "startRealSpeedTest start!");
        this.cancelled = false;
        // The task's lambda needs its own future, which does not exist until the FutureTask is
        // built, so a holder is captured and then filled before execute.
        final AtomicReference<Future<SpeedResult>> ownFuture = new AtomicReference<>();
        FutureTask<SpeedResult> task = new FutureTask<>(
            () -> this.runSpeedTest(speedTestConfig, speedTestServer, ownFuture.get()));
        ownFuture.set(task);
        this.speedTestFuture = task;
        // Failures inside the run reach the caller as an ExecutionException from Future.get, as
        // FutureTask wraps them.
        this.executor.execute(task);
        return this.speedTestFuture;
    }

    private void notifyProgress(@NonNull SpeedValueBean speedBean, SpeedTestBaseCallbackListener callback) {
        if (callback != null) {
            Executor tmpCallbackExecutor = callbackExecutor;
            if (tmpCallbackExecutor != null) {
                tmpCallbackExecutor.execute(() -> {
                    // V2 is tested first, so a listener that implements both interfaces gets only
                    // the bean form; listeners of any other type receive no progress.
                    if (callback instanceof SpeedTestCallbackV2Listener) {
                        ((SpeedTestCallbackV2Listener) callback).onProcess(speedBean);
                    } else if (callback instanceof SpeedTestCallbackListener) {
                        ((SpeedTestCallbackListener) callback)
                                .onProcess(speedBean.getIndex(), speedBean.getSpeedValue());
                    }
                });
            } else {
                if (callback instanceof SpeedTestCallbackV2Listener) {
                    ((SpeedTestCallbackV2Listener) callback).onProcess(speedBean);
                } else if (callback instanceof SpeedTestCallbackListener) {
                    ((SpeedTestCallbackListener) callback)
                            .onProcess(speedBean.getIndex(), speedBean.getSpeedValue());
                }
            }
        }
    }

    /**
     * Speed test  service instance
     *
     * @return {@link SpeedTestService} service  instance
     */
    public static SpeedTestServiceImpl getInstance() {
        // Double-checked locking: the unsynchronized read keeps later calls free of the lock, and
        // the second check inside the lock stops two threads from each creating an instance.
        if (instance == null) {
            synchronized (SpeedTestServiceImpl.class) {
                if (instance == null) {
                    instance = new SpeedTestServiceImpl();
                }
            }
        }
        return instance;
    }

    private void resetState() {
        this.lastError.set(null);
        // Each session gets the next id from taskIdCounter; the old session is not ended here but
        // in the finally block of the run that opened it.
        this.currentSession =
                new SpeedTestEventReporter(this.taskIdCounter.getAndIncrement());
    }

    private void checkError() throws Exception {
        final Exception e = this.lastError.get();
        if (e != null) {
            // Only the message is kept, so each phase failure reaches the caller as a
            // SpeedTestException.
            throw new SpeedTestException(e.getMessage());
        }
    }

    /**
     * get manager of {@link ServerManager}
     *
     * @return ServerManager instance
     */
    @Override
    public ServerManager getServerManager() {
        return ServerManagerImpl.getInstance();
    }

    /**
     * initialize
     *
     * @param apiKey apiKey
     * @param loadAIModel boolean
     */
    public void init(String apiKey, boolean loadAIModel) {
        // Every step reads the application context from AppContextHolder, so it must be set before
        // init is called; the AI models are loaded only when loadAIModel is true.
        NetworkKit.init(AppContextHolder.getAppContext(), null);
        MobileInfoManager.getInstance().init(AppContextHolder.getAppContext());
        AuthenticManager.getInstance(AppContextHolder.getAppContext()).initApiKey(apiKey);
        NetWorkHelper.getInstance().registerReceiver(AppContextHolder.getAppContext());
        NetWorkHelper.getInstance().addListener(LoadManager.getInstance());
        if (loadAIModel) {
            PetalSpeedEvalServiceManager.getInstance().initialize();
        }
    }

    /**
     * whether the current speed test task has been cancelled
     *
     * @return boolean is cancelled status or not
     */
    public boolean isCancelled() {
        return cancelled;
    }

    /**
     * decide by the configured probability whether AI evaluation runs for this task
     *
     * @param speedTestConfig speedTestConfig
     * @return boolean run AI evaluation or not
     */
    public boolean shouldRunAiEval(SpeedTestConfig speedTestConfig) {
        // nextInt(100) yields 0 to 99, and the test passes for values up to probability - 1, so
        // probability p passes about p percent of runs: p = 30 passes on 0..29, 30 draws out of
        // 100; p = 100 always passes, and p = 0 returns false before any draw. A null config also
        // returns false.
        return speedTestConfig != null
                && speedTestConfig.getProbability() != 0
                && new SecureRandom().nextInt(100) <= speedTestConfig.getProbability() - 1
                && speedTestConfig.isAiEnable()
                && PetalSpeedEvalServiceManager.getInstance().isInitialize();
    }

    /**
     * cancel speed test task
     */
    public void cancel() {
        // Only sets the flag; loading that is already under way is not stopped by this call,
        // whereas suspendSpeedTest also calls cancelLoading.
        this.cancelled = true;
    }

    /**
     * set callback executor
     *
     * @param executor executor
     */
    @Override
    public void setCallbackExecutor(Executor executor) {
        ObjectChecker.checkNotNull(executor, "executor == null");
        this.callbackExecutor = executor;
    }

    /**
     * set speedTest Callback DownListener
     *
     * @param downloadCallbackListener downloadCallbackListener
     */
    @Override
    public void setDownloadCallbackListener(SpeedTestBaseCallbackListener downloadCallbackListener) {
        // Passing null clears the listener; the download callbacks then skip user notification.
        this.downloadListener.set(downloadCallbackListener);
    }

    /**
     * Speed test callback listener
     *
     * @param pingCallbackListener pingCallbackListener
     */
    @Override
    public void setPingCallbackListener(PingCallbackListener pingCallbackListener) {
        this.pingListener.set(pingCallbackListener);
    }

    /**
     * set speed test unit {@link SpeedTestUnit}
     *
     * @param speedTestUnit speedTestUnit
     */
    @Override
    public void setSpeedTestUnit(SpeedTestUnit speedTestUnit) {
        ObjectChecker.checkNotNull(speedTestUnit, "setSpeedTestUnit == null");
        this.speedTestUnit = speedTestUnit;
    }

    /**
     * set speedTest Callback UpListener
     *
     * @param uploadCallbackListener uploadCallbackListener
     */
    @Override
    public void setUploadCallBackListener(SpeedTestBaseCallbackListener uploadCallbackListener) {
        this.uploadListener.set(uploadCallbackListener);
    }

    /**
     * startSpeedTest
     *
     * @param speedTestServer speedTestServer
     * @return Future<SpeedResult>
     */
    @Override
    public Future<SpeedResult> startSpeedTest(SpeedTestServer speedTestServer) {
        // A null config makes shouldRunAiEval return false, so this form never runs AI evaluation.
        return this.executeSpeedTest(speedTestServer, null);
    }

    /**
     * startSpeedTest
     *
     * @param speedTestServer speedTestServer
     * @param speedTestConfig speedTestConfig
     * @return Future<SpeedResult>
     */
    @Override
    public Future<SpeedResult> startSpeedTest(SpeedTestServer speedTestServer,
            SpeedTestConfig speedTestConfig) {
        return this.executeSpeedTest(speedTestServer, speedTestConfig);
    }

    /**
     * suspend speedTest
     *
     * @return true/false
     */
    @Override
    public boolean suspendSpeedTest() {
        LogManager.logInfo(TAG, "suspend speed test task!");
        // Does nothing once no run is recorded, since a finished run clears speedTestFuture, and
        // returns true either way; otherwise it suspends the session, sets the cancelled flag,
        // then stops loading.
        if (this.speedTestFuture != null) {
            if (currentSession != null) {
                currentSession.suspendSpeedTest();
            }
            cancel();
            LoadManager.getInstance().cancelLoading();
        }
        return true;
    }
}
