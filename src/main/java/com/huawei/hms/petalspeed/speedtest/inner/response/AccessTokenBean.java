package com.huawei.hms.petalspeed.speedtest.inner.response;

/**
 * Answer of the authorization request: {"accessToken": "<JWT>"}.
 */
public class AccessTokenBean {
    public String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
