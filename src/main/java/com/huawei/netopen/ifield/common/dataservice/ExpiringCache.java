/*
 * Process-wide key/value cache where each entry carries its own absolute expiry time. put and
 * remove update a concurrent map and an expiry-ordered priority queue together under one lock. A
 * single background thread runs ExpiryCleaner every minute to drop expired entries from both. get
 * reads the map without the lock and without checking expiry, so an entry stays readable until the
 * next sweep, up to about a minute after it expires.
 */
package com.huawei.netopen.ifield.common.dataservice;

import java.util.PriorityQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public final class ExpiringCache {
    private static final int INITIAL_CAPACITY = 1024;
    private static final int CLEANER_THREADS = 1;
    private static final ScheduledExecutorService cleanerExecutor = new ScheduledThreadPoolExecutor(CLEANER_THREADS);
    private static ExpiringCache instance;
    /**
     * Keeps the map and the queue holding the same entries. Because the map is concurrent, get can
     * read it without this lock.
     */
    private final ReentrantLock lock = new ReentrantLock();
    private final ConcurrentHashMap<String, CacheEntry> entries = new ConcurrentHashMap<>(INITIAL_CAPACITY);
    private final PriorityQueue<CacheEntry> expiryQueue = new PriorityQueue<>(INITIAL_CAPACITY);

    private ExpiringCache() {
        ScheduledExecutorService cleaner = cleanerExecutor;
        cleaner.scheduleWithFixedDelay(new ExpiryCleaner(), 1L, 1L, TimeUnit.MINUTES);
    }

    public static synchronized ExpiringCache getInstance() {
        if (instance == null) {
            instance = new ExpiringCache();
        }
        return instance;
    }

    public Object get(String key) {
        CacheEntry entry = entries.get(key);
        if (entry == null) {
            return null;
        }
        return entry.value;
    }

    public Object remove(String key) {
        lock.lock();
        try {
            CacheEntry removed = entries.remove(key);
            if (removed == null) {
                return null;
            }
            expiryQueue.remove(removed);
            return removed.value;
        } finally {
            lock.unlock();
        }
    }

    public Object put(String key, Object value, long ttlMillis) {
        // ttlMillis is relative: a ttl of 300000 at time T expires at T+300000. A zero or negative
        // ttl makes the entry eligible at the next sweep.
        long expiresAt = System.currentTimeMillis() + ttlMillis;
        CacheEntry entry = new CacheEntry(key, value, expiresAt);
        lock.lock();
        try {
            Object obj = entries.put(key, entry);
            expiryQueue.add(entry);
            // The replaced entry leaves the queue by identity (see CacheEntry.equals), so the new
            // entry added just above stays queued even with the same key.
            if (obj != null) {
                CacheEntry previous = (CacheEntry) obj;
                expiryQueue.remove(previous);
                return previous.value;
            }
            return null;
        } finally {
            lock.unlock();
        }
    }

    private static class CacheEntry implements Comparable<CacheEntry> {
        private static final int HASH_PRIME = 31;
        private final String key;
        private final Object value;
        private final long expiresAtMillis;

        CacheEntry(String key, Object value, long expiresAtMillis) {
            this.value = value;
            this.key = key;
            this.expiresAtMillis = expiresAtMillis;
        }

        /**
         * Equality is identity, so PriorityQueue.remove takes out exactly the given entry even if
         * another entry has the same key and expiry.
         */
        @Override
        public boolean equals(Object o) {
            if (o == null) {
                return false;
            }
            if (o instanceof CacheEntry) {
                CacheEntry other = (CacheEntry) o;
                return this == other;
            }
            return super.equals(o);
        }

        @Override
        public int compareTo(CacheEntry o) {
            return Long.compare(expiresAtMillis, o.expiresAtMillis);
        }

        @Override
        public int hashCode() {
            return (key == null ? 0 : key.hashCode()) + HASH_PRIME;
        }
    }

    private class ExpiryCleaner implements Runnable {
        @Override
        public void run() {
            // now is fixed for the whole sweep. The loop pops head entries expiring at or before
            // it, stops at the first later one, and releases the lock between entries.
            long now = System.currentTimeMillis();
            while (true) {
                ExpiringCache.this.lock.lock();
                try {
                    CacheEntry entry = ExpiringCache.this.expiryQueue.peek();
                    if (entry != null && entry.expiresAtMillis <= now) {
                        ExpiringCache.this.entries.remove(entry.key);
                        ExpiringCache.this.expiryQueue.poll();
                    } else {
                        return;
                    }
                } finally {
                    ExpiringCache.this.lock.unlock();
                }
            }
        }
    }
}
