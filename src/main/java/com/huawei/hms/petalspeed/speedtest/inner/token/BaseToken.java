package com.huawei.hms.petalspeed.speedtest.inner.token;

/**
 * A token for the Authorization header. Expired tokens are fetched again before use; stale ones
 * are still used while a new one is fetched in the background.
 */
public abstract class BaseToken {
    public abstract String getToken();

    public abstract boolean isTokenExpired();

    public abstract boolean isTokenStale();
}
