package com.huawei.netopen.common.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * The SDK's shared background pool. Tasks may run long (socket readers), so the pool grows as
 * needed.
 */
@Singleton
public class ThreadUtils {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    @Inject
    public ThreadUtils() {
    }

    public static void execute(Runnable task) {
        EXECUTOR.execute(task);
    }

    public static ExecutorService getDefaultExecutorService() {
        return EXECUTOR;
    }
}
