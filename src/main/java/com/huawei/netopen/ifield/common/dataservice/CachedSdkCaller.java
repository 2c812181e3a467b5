/*
 * Keeps one in-memory copy of the latest SDK result on top of SdkCaller. SdkCaller stores each SDK
 * result through storeResult before it reaches any callback, and this stamps it with the
 * boot-relative clock. The copy goes stale once its age passes cacheDurationMs or after markDirty,
 * and the next stored result clears the dirty flag. sendCacheThenRefresh shows the cached value
 * first and only calls the SDK when there is no cache or it is stale.
 */
package com.huawei.netopen.ifield.common.dataservice;

import android.os.SystemClock;

import com.huawei.netopen.mobile.sdk.ActionException;

import unnamed.Logger;

public abstract class CachedSdkCaller<T> extends SdkCaller<T> {

    private static final String TAG = "u";

    private T cachedData;
    private long cacheCreatedAt;
    private final long cacheDurationMs;
    private boolean dirty;

    public CachedSdkCaller(String name, long cacheDurationMs) {
        super(name);
        this.cacheDurationMs = cacheDurationMs;
    }

    @Override
    protected void storeResult(Invocation invocation, T result) {
        this.cachedData = result;
        this.cacheCreatedAt = SystemClock.elapsedRealtime();
        this.dirty = false;
        Logger.info(TAG, "%s save cache.", callerName);
    }

    /**
     * 缓存创建至今的时长（取绝对值）超过有效期即视为过期
     */
    public boolean isCacheExpired() {
        // Example: with cacheDurationMs 30000 and a cache stored at 100000 ms, the age at 125000
        // is 25000 and the cache is fresh; at 131000 the age is 31000 and it has expired.
        long diff = SystemClock.elapsedRealtime() - cacheCreatedAt;
        return dirty || Math.abs(diff) > cacheDurationMs;
    }

    /**
     * The cached value counts as expired until the next SDK result is stored.
     */
    public void markDirty(String reason) {
        dirty = true;
        Logger.info(TAG, "%s mark dirty, reason:%s.", callerName, reason);
    }

    public void clearCache() {
        cachedData = null;
        // The timestamp is reset as well, so age is measured from the clock's zero point; dirty
        // keeps its value.
        cacheCreatedAt = 0;
    }

    public void refreshFromSdk(NamedCallback<T> network) {
        super.invoke(network);
    }

    public T getCache() {
        return cachedData;
    }

    public void sendCacheThenRefresh(CacheCallback<T> callback) {
        StringBuilder sb = new StringBuilder();
        if (cachedData != null) {
            boolean expired = isCacheExpired();
            if (callback != null) {
                Logger.info(TAG, "send cache to %s", callerName);
                callback.handleCached(cachedData, expired);
            }

            // A fresh cache ends here with no SDK call. A stale one was already delivered above
            // with isExpired true, and a refresh follows.
            if (!expired) {
                return;
            }
            // 缓存过期了
            sb.append(" currentTime: ").append(SystemClock.elapsedRealtime()).append(" mCacheCreatedAt ")
                    .append(cacheCreatedAt);
        } else {
            sb.append(" no cache ");
        }
        Logger.info(TAG, "%s update, reason:%s.", callerName, sb.toString());
        // The same callback gets the SDK result, so with a stale cache it runs twice: first
        // through handleCached, then through handle. If a call is already pending, SdkCaller
        // attaches the callback to it.
        refreshFromSdk(callback);
    }

    public void setCache(T cache) {
        cachedData = cache;
    }

    public interface CacheCallback<T> extends NamedCallback<T> {
        void handleCached(T data, boolean isExpired);
    }

    public static abstract class NamedCallbackBase<T> implements NamedCallback<T> {
        private final String name;

        public NamedCallbackBase(String name) {
            this.name = name;
        }

        @Override
        public final String getName() {
            return name;
        }
    }

    public static abstract class CacheAwareCallback<T> extends NamedCallbackBase<T> implements CacheCallback<T> {

        public CacheAwareCallback(String name) {
            super(name);
        }

        @Override
        public final void handle(T data) {
            // SDK results arrive through handle and cached values through handleCached, so
            // subclasses tell them apart by isCache.
            onResult(data, false, false);
        }

        @Override
        public final void handleCached(T data, boolean isExpired) {
            onResult(data, true, isExpired);
        }

        public abstract void onResult(T data, boolean isCache, boolean isExpired);
    }

    public static class NoopCallback<T> extends NamedCallbackBase<T> {

        public NoopCallback(String name) {
            super(name);
        }

        @Override
        public void handle(T data) {}

        @Override
        public void exception(ActionException exception) {}
    }
}
