package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.listener.PingCallbackListener;
import com.huawei.hms.petalspeed.speedtest.listener.ServerManager;
import com.huawei.hms.petalspeed.speedtest.listener.SpeedTestBaseCallbackListener;
import com.huawei.hms.petalspeed.speedtest.model.SpeedResult;
import com.huawei.hms.petalspeed.speedtest.model.SpeedTestUnit;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

/** The interface for speed test service */
public interface SpeedTestService {
    /**
     * Sets the download speed test callback listener.
     *
     * @param downloadCallbackListener {@link SpeedTestBaseCallbackListener}
     */
    void setDownloadCallbackListener(SpeedTestBaseCallbackListener downloadCallbackListener);

    /**
     * Sets the upload speed test callback listener.
     *
     * @param uploadCallbackListener {@link SpeedTestBaseCallbackListener}
     */
    void setUploadCallBackListener(SpeedTestBaseCallbackListener uploadCallbackListener);

    /**
     * Sets the ping speed test callback listener.
     *
     * @param pingCallbackListener {@link PingCallbackListener}
     */
    void setPingCallbackListener(PingCallbackListener pingCallbackListener);

    /** Obtains the server information manager. */
    ServerManager getServerManager();

    /**
     * Sets the speed test unit.
     *
     * @param speedTestUnit {@link SpeedTestUnit}
     */
    void setSpeedTestUnit(SpeedTestUnit speedTestUnit);

    /**
     * Sets the executor for executing callback.
     *
     * @param executor {@link Executor}
     */
    void setCallbackExecutor(Executor executor);

    /**
     * Executes the speed test task.
     *
     * @param server 服务器 {@link SpeedTestServer}
     * @return wraps the test results, obtained asynchronously.
     */
    Future<SpeedResult> startSpeedTest(SpeedTestServer server);

    /**
     * Executes the speed test task with the given configuration.
     *
     * @param server the server, or null for the best one
     * @param config {@link SpeedTestConfig}
     * @return wraps the test results, obtained asynchronously.
     */
    Future<SpeedResult> startSpeedTest(SpeedTestServer server, SpeedTestConfig config);

    /**
     * Suspends the ongoing speed test.
     *
     * @return true
     */
    boolean suspendSpeedTest();
}
