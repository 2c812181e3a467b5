/*
 * Runs a speed test as three stages in order (ping, download, upload) on one background executor,
 * with the result delivered through a Future. Calls to startSpeedTest set count and then submit
 * runSpeedTest, unless a task is already running and not cancelled. runSpeedTest chooses a server,
 * pings it, then starts the download and upload testers and blocks until each stage's callback
 * releases a latch. A volatile cancel flag is shared between the caller's thread and the worker
 * thread. suspendSpeedTest sets that flag and cancels the testers, and runSpeedTest checks it
 * between stages. init needs the application context to be stored first.
 */
package com.huawei.hms.network.speedtest;

import com.huawei.hms.network.NetworkKit;
import com.huawei.hms.network.speedtest.common.Preconditions;
import com.huawei.hms.network.speedtest.common.executor.ExecutorFactory;
import com.huawei.hms.network.speedtest.common.log.SpeedTestLog;
import com.huawei.hms.network.speedtest.common.util.ApplicationContextHolder;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;
import com.huawei.hms.network.speedtest.inner.AuthenticManager;
import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestCallbackListener;
import com.huawei.hms.network.speedtest.model.EditableSpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import com.huawei.hms.petalspeed.speedtest.SpeedTestServer;
import com.huawei.hms.petalspeed.speedtest.SpeedTestService;

/** SpeedTest service for the service interface. */
public class SpeedTestServiceImpl implements SpeedTestService {
    public static final String TAG = "SpeedTestServiceImpl";

    /**
     * Each stage uses a latch of this size, and the worker thread waits until the stage's callback
     * brings it to zero.
     */
    public static final int TASK_COUNT_DOWN_NUM = 1;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built object.
     */
    public static volatile SpeedTestServiceImpl instance;
    /**
     * Replaced by a fresh DefaultTestObserver each time startTask submits a new task;
     * suspendSpeedTest uses it only when a future exists.
     */
    public TestObserver observer;
    // Used to stop speedTest task flag;
    public volatile boolean cancelFlag;
    /**
     * Default unit, used until setSpeedTestUnit replaces it.
     */
    public SpeedTestUnit speedTestUnit = SpeedTestUnit.MBPS;
    public final ExecutorService executor =
            ExecutorFactory.createExecutor("speedTest");
    // Download callback listener
    public SpeedTestCallbackListener downloadCallbackListener;
    // Upload callback listener
    public SpeedTestCallbackListener uploadCallbackListener;
    // Ping callback listener
    public PingCallbackListener pingCallbackListener;
    /**
     * When null, the ping callbacks run directly on the speed test worker thread.
     */
    public Executor callbackExecutor;
    /**
     * Cleared only at the normal end of runSpeedTest. On the ping-failure and cancel paths it
     * stays set while cancelFlag is true, so startTask still submits a fresh task.
     */
    public Future<SpeedResult> speedTestFuture;
    public boolean stateFlag;

    /**
     * Set before each start: SPEED_TOTAL_COUNT (200) by the one-argument start, or the caller's
     * value by the two-argument one. Read back through getCount.
     */
    public int count;

    public static SpeedTestServiceImpl getInstance() {
        if (instance == null) {
            synchronized (SpeedTestServiceImpl.class) {
                if (instance == null) {
                    instance = new SpeedTestServiceImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Starts a new speed test task, or returns the running one if it is not finished yet.
     *
     * @param server SpeedTestServer
     * @return Future<SpeedResult>
     */
    private Future<SpeedResult> startTask(SpeedTestServer server) {
        // If a test is still running and not cancelled, its future is returned and the new server
        // argument is not used. For example, a second start with another server gets the first
        // task's future.
        if (speedTestFuture != null && !cancelFlag) {
            SpeedTestLog.i(
                    TAG, "The speed test task is not finished yet, return to the executing future");
        } else {
            // 开启观测者
            observer = new DefaultTestObserver();
            SpeedTestLog.i(TAG, "startRealSpeedTest start task!");
            // 每次测试时都需要重置标志位
            cancelFlag = false;
            // The future completes with runSpeedTest's result, or fails with the exception that
            // runSpeedTest throws.
            speedTestFuture = executor.submit(() -> runSpeedTest(server));
        }
        return speedTestFuture;
    }

    @Override
    public void setDownloadCallbackListener(SpeedTestCallbackListener downloadCallbackListener) {
        Preconditions.checkNotNull(downloadCallbackListener, "downloadCallbackListener == null");
        this.downloadCallbackListener = downloadCallbackListener;
    }

    @Override
    public void setUploadCallBackListener(SpeedTestCallbackListener uploadCallbackListener) {
        Preconditions.checkNotNull(uploadCallbackListener, "uploadCallbackListener == null");
        this.uploadCallbackListener = uploadCallbackListener;
    }

    @Override
    public void setPingCallbackListener(PingCallbackListener pingCallbackListener) {
        Preconditions.checkNotNull(pingCallbackListener, "pingCallbackListener == null");
        this.pingCallbackListener = pingCallbackListener;
    }

    @Override
    public ServerManager getServerManager() {
        // This is the same provider instance that resolveServer uses to pick and check servers.
        return ServerManagerProvider.getInstance();
    }

    @Override
    public void setSpeedTestUnit(SpeedTestUnit speedTestUnit) {
        Preconditions.checkNotNull(speedTestUnit, "setSpeedTestUnit == null");
        this.speedTestUnit = speedTestUnit;
    }

    @Override
    public void setCallbackExecutor(Executor executor) {
        Preconditions.checkNotNull(executor, "executor == null");
        this.callbackExecutor = executor;
    }

    @Override
    public Future<SpeedResult> startSpeedTest(SpeedTestServer server) {
        // 默认测200次
        count = SdkConstants.SPEED_TOTAL_COUNT;
        return startTask(server);
    }

    /**
     * Starts the test with the number of tests; only allowed for a specific package.
     *
     * @param server The server information.
     * @param count The number of tests.
     * @return wraps the speed test results, obtained asynchronously.
     */
    public Future<SpeedResult> startSpeedTest(SpeedTestServer server, int count) {
        // Throws unless the app's package name equals the fixed value and count is at most
        // SPEED_TOTAL_COUNT. For example, count 200 passes and 201 throws IllegalStateException
        // before this.count or any task state changes.
        if (!ApplicationContextHolder.getContext()
                        .getPackageName()
                        .equals("com.huawei.genexcloud.speedtest")
                || count > SdkConstants.SPEED_TOTAL_COUNT) {
            SpeedTestLog.e(
                    TAG,
                    "This method cannot be called externally or count must be no greater than"
                            + " 200");
            throw new IllegalStateException(
                    "This method cannot be called externally or count must be no greater than"
                            + " 200");
        }
        this.count = count;
        return startTask(server);
    }

    @Override
    public boolean suspendSpeedTest() {
        SpeedTestLog.i(TAG, "suspend speed test task!");
        // With no future, nothing has started, so the observer and testers are left alone. Setting
        // the flag makes runSpeedTest stop at its next check, and true is returned in both cases.
        if (speedTestFuture != null) {
            observer.suspendSpeedTest();
            cancelFlag = true;
            PingTester.getInstance().cancel();
            UploadTester.getInstance().cancel();
            DownloadTester.getInstance().cancel();
        }
        return true;
    }

    // 验证服务器的有效性
    private SpeedTestServer resolveServer(SpeedTestServer speedTestServer) throws IOException {
        // A null argument means the best server. An unavailable server is swapped for
        // findAvailableServer's choice. Only a final null ends in SpeedTestException.
        SpeedTestServer tmpServerBean = speedTestServer;
        // 指定的服务器为空时使用最优服务器
        if (tmpServerBean == null) {
            tmpServerBean = (EditableSpeedTestServer) ServerManagerProvider.getInstance().getBestServer();
        }
        if (!ServerManagerProvider.getInstance().isServerAvailable(tmpServerBean)) {
            tmpServerBean = ServerManagerProvider.getInstance().findAvailableServer(tmpServerBean);
        }

        if (tmpServerBean == null) {
            SpeedTestLog.e(TAG, "Unable to obtain speed test server node address info");
            throw new SpeedTestException("no speed test server");
        }
        SpeedTestLog.i(TAG, "tmpServerBean is :" + tmpServerBean);
        return tmpServerBean;
    }

    /**
     * Runs on the executor's worker thread and fills one EditableSpeedResult across all three
     * stages.
     */
    private SpeedResult runSpeedTest(SpeedTestServer speedTestServer) throws IOException {
        SpeedTestLog.i(TAG, "speed test start task!");
        SpeedTestServer tmpServerBean;
        EditableSpeedResult speedResult;
        // 1.ping test
        speedResult = new EditableSpeedResult();
        try {
            // Resolving inside the try means a server lookup failure follows the same error path
            // as a failed ping.
            tmpServerBean = resolveServer(speedTestServer);
            if (cancelFlag) {
                throw new SpeedTestException("The speed test task has been cancelled "
                        + "when pinging test");
            }
            // 重置任务结果信息
            observer.reset();
            SpeedTestLog.i(TAG, "speed test start ping task!");
            // 开始测速
            observer.onStart(tmpServerBean);
            SpeedResult.PingResult pingResult = PingTester.getInstance().startTest(tmpServerBean);
            speedResult.setPingResult(pingResult);
            observer.onPingResult(pingResult);
            // The listener is told only after the observer has the result. It is called through
            // callbackExecutor when one is set.
            if (pingCallbackListener != null) {
                if (callbackExecutor != null) {
                    callbackExecutor.execute(() -> notifyPingComplete(pingResult));
                } else {
                    pingCallbackListener.onComplete(pingResult);
                }
            }
        } catch (IOException ioException) {
            // 异常结果测速失败
            SpeedTestLog.w(TAG, "ping test IOException is: ", ioException);
            // On failure the observer, then the listener, are told, the result is marked failed,
            // and the task is flagged cancelled. The exception is then rethrown so the future
            // fails with it.
            observer.onPingError(ioException);
            speedResult.setStatus(false);
            if (pingCallbackListener != null) {
                if (callbackExecutor != null) {
                    callbackExecutor.execute(() -> notifyPingError(ioException));
                } else {
                    pingCallbackListener.onError(ioException);
                }
            }
            // ping测速失败后标记任务已取消
            cancelled();
            throw ioException;
        }
        CountDownLatch downloadCountDown = new CountDownLatch(TASK_COUNT_DOWN_NUM);
        // Catches a suspend that happened during the ping stage, before any download starts.
        if (cancelFlag) {
            throw new TestCancelledException("The speed test task has been cancelled "
                    + "when downloading test");
        }
        // 2.download test
        SpeedTestLog.i(TAG, "speed test start download task!");
        // The callback is given this service, the shared result and the latch, which it must count
        // down for the wait below to end.
        DownloadTester.getInstance()
                .startTest(tmpServerBean, new DownloadCallback(this, speedResult,
                        downloadCountDown));
        try {
            // Blocks the worker thread until the download stage releases the latch. An interrupt
            // is turned into cancellation, so the upload stage is skipped.
            downloadCountDown.await();
        } catch (InterruptedException interruptedException) {
            /* 等待被中断时手动置下标志位 */
            cancelFlag = true;
        }
        CountDownLatch uploadCountDown = new CountDownLatch(TASK_COUNT_DOWN_NUM);
        // Catches a cancel during the download stage or an interrupted download wait.
        if (cancelFlag) {
            throw new TestCancelledException("The speed test task has been cancelled "
                    + "when uploading test");
        }
        // 3.upload test
        SpeedTestLog.i(TAG, "speed test start upload task!");
        UploadTester.getInstance()
                .startTest(tmpServerBean, new UploadCallback(this, speedResult, uploadCountDown));
        try {
            // If this wait is interrupted the flag is still set, but the partly filled result is
            // returned below.
            uploadCountDown.await();
        } catch (InterruptedException interruptedException) {
            /* 等待被中断时手动置下标志位 */
            cancelFlag = true;
        }
        SpeedTestLog.i(TAG, "end speed test task!");
        // Clearing the future lets the next startTask submit a new task instead of returning this
        // one.
        speedTestFuture = null;

        return speedResult;
    }

    /**
     * A helper so the lambda reads the listener field at the moment the callback executor runs it.
     */
    private void notifyPingComplete(SpeedResult.PingResult pingResult) {
        pingCallbackListener.onComplete(pingResult);
    }

    private void notifyPingError(IOException ioException) {
        pingCallbackListener.onError(ioException);
    }

    /** init method */
    public void init(String apiKey) {
        // 初始化NetworkKit
        NetworkKit.init(ApplicationContextHolder.getContext(), null);
        // 初始化authenticManager
        AuthenticManager authenticManager = AuthenticManager.getInstance(ApplicationContextHolder.getContext());
        authenticManager.initApiKey(apiKey);
    }

    /** cancelled method */
    public void cancelled() {
        // Also called from runSpeedTest after a ping failure, so a failed task is not treated as
        // still running.
        this.cancelFlag = true;
    }

    /** isCancelled method */
    public boolean isCancelled() {
        return cancelFlag;
    }

    public int getCount() {
        // Returns the value set by the most recent startSpeedTest call.
        return count;
    }
}
