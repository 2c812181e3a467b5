/*
 * Default token source registered by HttpClientManager. It passes fetching and clearing on to the
 * AuthenticManager instance obtained with the application context, and it adds no extra headers.
 */
package com.huawei.hms.petalspeed.speedtest.inner.httpclient;

import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.inner.AuthenticManager;
import com.huawei.hms.petalspeed.speedtest.inner.TokenGetFactory;
import com.huawei.hms.petalspeed.speedtest.inner.token.BaseToken;

import java.io.IOException;
import java.util.Map;

public class PetalTokenGetFactory extends TokenGetFactory {
    public static final String TAG = "PetalTokenGetFactory";

    /**
     * Returned by getName as this factory's name.
     */
    public static final String PETAL_FACTORY = "PetalTokenGetFactory";

    @Override
    public String getName() {
        return PETAL_FACTORY;
    }

    @Override
    public void clearToken() {
        LogManager.logInfo(TAG, "clearToken");
        AuthenticManager.getInstance(AppContextHolder.getAppContext()).tokenClear();
    }

    @Override
    public BaseToken requestToken() throws IOException {
        LogManager.logInfo(TAG, "requestToken");
        return AuthenticManager.getInstance(AppContextHolder.getAppContext()).getToken();
    }

    @Override
    public Map<String, String> tokenExtraHeaders() {
        // A null result is allowed; the base tokenHeaders then sends only the Authorization
        // header.
        return null;
    }
}
