package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.petalspeed.speedtest.model.EditableSpeedTestServer;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Server ping thread
 *
 */
public final class ServerPingTask implements Runnable {
    /**
     * Holds the arguments for one ServerManagerImpl.pingForBest call so the call can run as a
     * Runnable. The latch, references, counter and list are passed by reference, so every task
     * built with the same objects updates the shared ones.
     */
    public final CountDownLatch latch;

    public final EditableSpeedTestServer server;

    public final int index;

    public final AtomicReference setResultRef;

    public final AtomicReference errorRef;

    public final AtomicInteger counter;

    public final List results;

    /**
     * Server ping thread
     *
     * @param taskStartCountdown the count down.
     * @param speedTestServer speedTestServer
     * @param serverIndex Server index
     * @param setResultRef result reference
     * @param errorThreadGroupException error reference
     * @param finishedCounter finished count down counter
     * @param results results
     */
    public ServerPingTask(final CountDownLatch taskStartCountdown, final EditableSpeedTestServer speedTestServer,
            final int serverIndex, final AtomicReference setResultRef, final AtomicReference errorThreadGroupException, final AtomicInteger finishedCounter,
            List results) {
        this.latch = taskStartCountdown;
        this.server = speedTestServer;
        this.index = serverIndex;
        this.setResultRef = setResultRef;
        this.errorRef = errorThreadGroupException;
        this.counter = finishedCounter;
        this.results = results;
    }

    /**
     * task runner
     */
    @Override
    public final void run() {
        // All work is delegated, and this class keeps no state beyond its arguments.
        ServerManagerImpl.pingForBest(this.latch, this.server, this.index, this.setResultRef,
                this.errorRef, this.counter, this.results);
    }
}
