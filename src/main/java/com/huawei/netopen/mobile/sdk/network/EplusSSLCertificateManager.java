/*
 * Singleton certificate manager whose client key comes from a PKCS12 asset named after the "env"
 * header. The password comes from the handler held by the cache. getSslContext and resetSslContext
 * are synchronized on this instance. A reset here only clears the default context, so the rebuild
 * waits until the next getSslContext call, whereas the base class rebuilds at once. The near
 * context keeps the base behavior.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * EPLUS
 */
@Singleton
public class EplusSSLCertificateManager extends BaseSSLCertificateManager {

    /**
     * Log tag for errors from this subclass.
     */
    private static final String TAG = EplusSSLCertificateManager.class.getName();

    @Inject
    public EplusSSLCertificateManager(@NonNull NearHTTPSTrustManager nearTrustManager, @NonNull BaseHTTPSTrustManager trustManager,
            RestUtil restUtil, MobileSDKInitialCache mobileSDKInitialCache) {
        super(nearTrustManager, trustManager, restUtil, mobileSDKInitialCache);
    }

    @Override
    public KeyManager[] getKeyManagers() {
        // The "env" entry is cast to String, so a value of any other type throws
        // ClassCastException.
        Map<?, ?> headerMap = mobileSDKInitialCache.getIEplusHandler().getHeaderMap();
        String envType = (String) headerMap.get("env");
        char[] keyStorePwd = mobileSDKInitialCache.getIEplusHandler().getKeyStorePassword();
        // An empty env or password yields null key managers, so the context falls back to the
        // default key managers.
        if (StringUtils.isEmpty(envType) || Objects.isNull(keyStorePwd) || keyStorePwd.length == 0) {
            Logger.error(TAG, "evnType or keystore pwd is empty");
            return null;
        }
        // For example, env "test" gives the file name "client_test.pfx"; Locale.ROOT keeps the
        // format independent of the device locale.
        String keyStoreName = String.format(Locale.ROOT, "client_%s.pfx", envType);
        return getKeyStore("PKCS12", keyStoreName, keyStorePwd);
    }

    /**
     * 重载获取SSLContext
     *
     * @return {@link SSLContext}
     */
    @Override
    public synchronized SSLContext getSslContext() {
        // The lock makes the null check and the lazy build in the base class run as one step.
        return super.getSslContext();
    }

    @Override
    public synchronized void resetSslContext() {
        // Only clears the field under the same lock; the next getSslContext call rebuilds it.
        sslContext = null;
    }
}
