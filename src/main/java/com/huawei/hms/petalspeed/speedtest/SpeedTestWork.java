/*
 * Holds the state shared by the parallel tasks of one download or upload phase. This covers the
 * finished and cancelled flags the tasks poll, the list of started tasks, the last recorded error
 * and a bit mask of aborted tasks. Subclasses set started once their barrier trips.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.exception.SpeedTestException;
import com.huawei.hms.petalspeed.speedtest.exception.TestCancelledException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public abstract class SpeedTestWork implements LoadManager.LoadListener {
    public static final String TAG = "SpeedTestWork";

    public volatile boolean finished;

    public volatile boolean cancelled;

    public boolean started = false;

    public final List<SpeedTestTask> tasks = new CopyOnWriteArrayList<>();

    public Exception error;

    // One bit per task; a set bit marks an aborted task.
    public byte connectionMask;

    public void cancel() {
        LogManager.logInfo(TAG, "cancel");
        // Before started is set the call does nothing, so cancelled stays false and the tasks keep
        // running.
        if (!started) {
            LogManager.logError(TAG, "SpeedTestWork has not started!");
            return;
        }
        cancelled = true;
        for (SpeedTestTask task : tasks) {
            task.cancel();
        }
    }

    public void finish() {
        LogManager.logInfo(TAG, "finish");
        finished = true;
    }

    public Exception getError() {
        // A cancelled service turns any other error, including null, into a TestCancelledException
        // that keeps it as cause; otherwise a non-SpeedTestException is wrapped.
        if (SpeedTestServiceImpl.getInstance().isCancelled()
                && !(error instanceof TestCancelledException)) {
            return new TestCancelledException("speed test cancelled.", error);
        }
        if (!(error instanceof SpeedTestException)) {
            return new SpeedTestException("speed test exception.", error);
        }
        return error;
    }

    public abstract void startTasks(SpeedTestServer serverUrl);

    public boolean isCancelled() {
        return cancelled;
    }

    public boolean isFinished() {
        return finished;
    }
}
