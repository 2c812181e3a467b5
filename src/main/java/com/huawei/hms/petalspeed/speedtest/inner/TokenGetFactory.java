/*
 * Base for token sources. Subclasses fetch and clear tokens; the base caches the last token,
 * decides when to fetch, and builds the Authorization header. getToken fetches synchronously when
 * there is no token or it has expired. When the token is only stale, getToken returns it at once
 * and starts a single background refresh on the shared executor. The refreshing flag limits each
 * instance to one refresh at a time.
 */
package com.huawei.hms.petalspeed.speedtest.inner;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.inner.token.BaseToken;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ExecutorFactory;

public abstract class TokenGetFactory {

    /**
     * Static, so every factory instance queues its stale-token refreshes on this one executor.
     */
    public static final ExecutorService TOKEN_EXECUTOR_SERVICE =
            ExecutorFactory.createExecutor("TokenGetFactory");

    public static final String TAG = "TokenGetFactory";

    public static final String AUTHORIZATION = "Authorization";

    /**
     * Volatile so that a token written by the background refresh is seen by callers on other
     * threads.
     */
    public volatile BaseToken token;

    /**
     * Set by the caller that wins the compareAndSet, cleared when its refresh finishes.
     */
    private final AtomicBoolean refreshing = new AtomicBoolean(false);

    /**
     * getToken<br>
     *
     * @return BaseToken
     * @throws IOException IOException
     */
    public BaseToken getToken() throws IOException {
        // Reading the volatile field once means the checks and the return value all use the same
        // token, even if a refresh replaces it in between.
        BaseToken current = this.token;
        if (current == null || current.isTokenExpired()) {
            current = requestToken();
            // This path has no lock: callers that arrive together with an expired token can each
            // call requestToken, and the last write stays cached.
            token = current;
        } else if (current.isTokenStale() && refreshing.compareAndSet(false, true)) {
            // Only the first caller to see the stale token starts a refresh; it and every other
            // caller still get the stale token back at once.
            TOKEN_EXECUTOR_SERVICE.execute(this::refreshToken);
        }
        return current;
    }

    private void refreshToken() {
        try {
            // On an IOException the stale token stays cached and keeps being returned until it
            // expires.
            this.token = requestToken();
        } catch (IOException e) {
            LogManager.logFailure(TAG, "token is stale and request token maybe catch a exception.", e);
        } finally {
            // Cleared in finally, so the next stale read can start another refresh even after a
            // failure.
            refreshing.set(false);
        }
    }

    /**
     * clearTokenAndCache<br>
     *
     */
    public void clearTokenAndCache() {
        // With the cache empty, the next getToken has to call requestToken.
        this.token = null;
        clearToken();
    }

    public abstract void clearToken();

    /**
     * requestToken<br>
     *
     * @return BaseToken
     * @throws IOException IOException
     */
    public abstract BaseToken requestToken() throws IOException;

    /**
     * tokenHeaders<br>
     *
     * @return Map
     * @throws IOException IOException
     */
    public Map<String, String> tokenHeaders() throws IOException {
        Map<String, String> headers = new HashMap<>();
        BaseToken baseToken = getToken();
        // A null token yields an empty Authorization value instead of omitting the header.
        headers.put(AUTHORIZATION, baseToken == null ? "" : baseToken.getToken());
        Map<String, String> temp = tokenExtraHeaders();
        // Extras are merged after Authorization, so an extra entry with that name replaces it.
        if (temp != null) {
            headers.putAll(temp);
        }
        return headers;
    }

    public abstract Map<String, String> tokenExtraHeaders();

    /**
     * getName<br>
     *
     * @return String
     */
    public abstract String getName();
}
