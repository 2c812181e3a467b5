package com.huawei.hms.petalspeed.speedtest;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import unnamed.ExecutorFactory;

/**
 * Shared pool for short background jobs of the speed test, such as the trace route.
 */
public final class BackgroundExecutor implements Executor {
    private static final BackgroundExecutor INSTANCE = new BackgroundExecutor();

    private final ExecutorService executor = ExecutorFactory.getExecutor("speed_test_background");

    private BackgroundExecutor() {
    }

    public static BackgroundExecutor getInstance() {
        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
