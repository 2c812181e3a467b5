package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.Objects;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;
import java.util.concurrent.ExecutorService;

/**
 * Upload counterpart of HttpDownloadWork. It runs eight UploadTasks and waits at the barrier once,
 * on the first connection.
 */
public class HttpUploadWork extends SpeedTestWork {
    public static final String TAG = "HttpUploadWork";

    public final Object lock = new Object();
    public final CyclicBarrier barrier;
    public final ExecutorService executor;

    public HttpUploadWork(ExecutorService executor, CyclicBarrier barrier) {
        this.barrier = Objects.requireNonNull(barrier, "cyclicBarrier == null");
        this.executor = Objects.requireNonNull(executor, "executorService == null");
    }

    private synchronized void setConnectedBit(boolean connected, int index) {
        // Task index 0..7 selects the bit. A connection clears it and an abort sets it.
        connectionMask = connected ? (byte) (connectionMask & ~(1 << index)) : (byte) (connectionMask | (1 << index));
    }

    private synchronized boolean allConnected() {
        // -1 is the byte with all eight bits set, so each of the eight tasks has aborted since its
        // last connection.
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
                    if (ignored instanceof InterruptedException) {
                        Thread.currentThread().interrupt();
                    }
                    LogManager.logError(TAG, "HttpDownloadWork cyclicBarrier.await exception.");
                }
                started = true;
            }
        }
    }

    @Override
    public void onConnected(int index) {
        LogManager.logInfo(TAG, "HttpUploadWork connected, thread sequence is: " + index);
        // The lock is held while waiting at the barrier, so later connections block until it
        // trips. started is also set after a barrier error, since a broken barrier cannot be
        // waited on again.
        awaitBarrierOnce();
        setConnectedBit(true, index);
    }

    @Override
    public void onAborted(int index, Exception error) {
        LogManager.logInfo(TAG, "HttpUploadWork aborted, thread sequence is: " + index + ", exception: " + error);
        setConnectedBit(false, index);
        this.error = error;
        // When every task has aborted, the barrier is still passed so waiting parties are
        // released. Then cancel runs, which does nothing unless started is set.
        if (allConnected()) {
            // to make sure that if not start, barrier still can wait.
            awaitBarrierOnce();
            cancel();
        }
    }

    @Override
    public void startTasks(SpeedTestServer server) {
        EditableSpeedTestServer target = (EditableSpeedTestServer) server;
        // Eight tasks, one per bit of connectionMask.
        for (int i = 0; i < 8; i++) {
            UploadTask task = new UploadTask(i, target, this);
            tasks.add(task);
            executor.execute(task);
        }
    }
}
