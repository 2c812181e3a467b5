/*
 * Builds pools with a thread factory that names each thread after its pool and marks it daemon.
 * Pools from getExecutor live in a static map keyed by name and are shared by every caller for the
 * life of the process.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Creates thread pools whose threads carry the given name. The new and create methods return a new
 * pool on every call; getExecutor returns the pool kept under that name, creating it once.
 */
public final class ExecutorFactory {
    private static final Map<String, ExecutorService> SHARED = new ConcurrentHashMap<>();

    private ExecutorFactory() {
    }

    public static ExecutorService newExecutor(String name) {
        return newFixedThreadPool(1, name);
    }

    public static ExecutorService newExecutor(int threads, String name) {
        return newFixedThreadPool(threads, name);
    }

    public static ExecutorService createExecutor(String name) {
        return newFixedThreadPool(1, name);
    }

    public static ExecutorService create(String name) {
        return newFixedThreadPool(1, name);
    }

    public static ExecutorService newFixedThreadPool(int threads, String name) {
        return Executors.newFixedThreadPool(threads, namedThreads(name));
    }

    /**
     * The first use of a name creates a cached pool. A later call with that name returns the
     * stored pool, even one created by the fixed-size overload.
     */
    public static ExecutorService getExecutor(String name) {
        return SHARED.computeIfAbsent(name, key -> Executors.newCachedThreadPool(namedThreads(key)));
    }

    public static ExecutorService getExecutor(int threads, String name) {
        // threads matters only on the first call for a name; later calls get the existing pool
        // whatever size they ask for.
        return SHARED.computeIfAbsent(name, key -> newFixedThreadPool(threads, key));
    }

    private static ThreadFactory namedThreads(String name) {
        // The counter belongs to one factory, so threads are named name-1, name-2 and so on within
        // each pool.
        AtomicInteger count = new AtomicInteger();
        return runnable -> {
            Thread thread = new Thread(runnable, name + "-" + count.incrementAndGet());
            // Daemon threads do not keep the JVM from exiting.
            thread.setDaemon(true);
            return thread;
        };
    }
}
