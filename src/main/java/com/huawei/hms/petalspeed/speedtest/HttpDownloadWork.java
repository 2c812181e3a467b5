package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.Objects;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

/**
 * Runs eight DownloadTasks on the executor. The first connection waits at the barrier before the
 * work counts as started.
 */
public class HttpDownloadWork extends SpeedTestWork {
    public static final String TAG = "HttpDownloadWork";

    public final Object lock = new Object();
    public final CyclicBarrier barrier;
    public final ExecutorService executor;

    public HttpDownloadWork(ExecutorService executor, CyclicBarrier barrier) {
        this.barrier = Objects.requireNonNull(barrier, "cyclicBarrier == null");
        this.executor = Objects.requireNonNull(executor, "executorService == null");
    }

    private synchronized void setConnectedBit(boolean connected, int index) {
        // Bit index is the task index 0..7. Connecting clears the bit and aborting sets it.
        connectionMask = connected ? (byte) (connectionMask & ~(1 << index)) : (byte) (connectionMask | (1 << index));
    }

    private synchronized boolean allConnected() {
        // All eight bits set make the byte 0xFF, which is -1, so every task has aborted since it
        // last connected.
        return connectionMask == -1;
    }

    /**
     * Unless the work has started, waits at the barrier while holding the lock and then marks it
     * started, even after a barrier error.
     */
    private void awaitBarrierOnce() {
        synchronized (lock) {
            if (!started) {
                try {
                    barrier.await();
                } catch (BrokenBarrierException | InterruptedException ignored) {
                    LogManager.logError(TAG, "HttpDownloadWork cyclicBarrier.await exception.");
                    if (ignored instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                }
                started = true;
            }
        }
    }

    @Override
    public void onConnected(int index) {
        LogManager.logInfo(TAG, "HttpDownloadWork connected, thread sequence is: " + index);
        // The first caller waits at the barrier while holding the lock, so other connecting tasks
        // queue on the lock until it trips. started is also set after a barrier error, since a
        // broken barrier cannot be waited on again.
        awaitBarrierOnce();
        setConnectedBit(true, index);
    }

    @Override
    public void onAborted(int index, Exception error) {
        LogManager.logInfo(TAG, "aborted, thread sequence is: " + index + ", exception: " + error);
        setConnectedBit(false, index);
        this.error = error;
        // Passing the barrier here releases any waiting party even though no task connected.
        // cancel returns early unless started is set.
        if (allConnected()) {
            // to make sure that if not start, barrier still can wait.
            awaitBarrierOnce();
            cancel();
        }
    }

    @Override
    public void startTasks(SpeedTestServer server) {
        EditableSpeedTestServer target = (EditableSpeedTestServer) server;
        // Eight tasks, matching the eight bits of connectionMask.
        for (int i = 0; i < 8; i++) {
            DownloadTask task = new DownloadTask(i, target, this);
            tasks.add(task);
            executor.execute(task);
        }
    }
}
