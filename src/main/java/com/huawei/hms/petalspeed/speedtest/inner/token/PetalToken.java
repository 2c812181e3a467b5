/*
 * Keeps the accessToken string from an AccessTokenBean and Base64URL-decodes the JWT's second
 * dot-separated segment into an AccessToken payload. A null token, or one without a dot, leaves
 * the payload null, which counts as both expired and stale.
 */
package com.huawei.hms.petalspeed.speedtest.inner.token;

import com.huawei.hms.petalspeed.speedtest.common.utils.GsonUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.StringUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.TimeUtil;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessToken;
import com.huawei.hms.petalspeed.speedtest.inner.response.AccessTokenBean;

/**
 * The speed-test service's JWT. Its payload's validTime (epoch seconds) decides expiry: expired
 * within 10 minutes of it (AccessToken), stale within 20 minutes.
 */
public class PetalToken extends BaseToken {
    /**
     * Stale when fewer than 1200 seconds remain before validTime. For example, validTime 1000 s
     * ahead gives 1000 < 1200, so the token is stale, while 1500 s ahead is not.
     */
    private static final long STALE_SECONDS = 20 * 60;

    private final String token;

    private final AccessToken payload;

    public PetalToken(AccessTokenBean bean) {
        this.token = bean.getAccessToken();
        String[] parts = token == null ? new String[0] : token.split("\\.");
        this.payload = parts.length > 1
            ? GsonUtil.fromJson(StringUtil.decodeBase64Url(parts[1]), AccessToken.class) : null;
    }

    @Override
    public String getToken() {
        return token;
    }

    @Override
    public boolean isTokenExpired() {
        return payload == null || payload.isExpiredTime();
    }

    @Override
    public boolean isTokenStale() {
        return payload == null || payload.getValidTime() - TimeUtil.currentUnixSeconds() < STALE_SECONDS;
    }
}
