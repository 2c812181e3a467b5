/*
 * Supplies NceFanServiceSDKUtil objects to Dagger from seven providers fixed at construction.
 * create() and the constructor only store the providers, and nothing is resolved until get() runs.
 * get() then fetches the shared preferences, the user cache and the initial cache at once. It
 * wraps the certificate-manager and common-util providers in lazies, and passes the two
 * trust-manager providers on unchanged. newInstance() is the one place that calls the target
 * constructor, so get() and any direct caller build the object the same way.
 */
package com.huawei.netopen.mobile.sdk.impl;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.UserSDKCache;
import com.huawei.netopen.mobile.sdk.network.BaseHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.NearHTTPSTrustManager;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import dagger.Lazy;
import dagger.internal.DaggerGenerated;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class NceFanServiceSDKUtil_Factory implements Factory<NceFanServiceSDKUtil> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Kept as a plain Provider even though the target constructor wants a Lazy; get() converts it
     * separately for each object it builds.
     */
    private final Provider<SSLCertificateManager> sslCertificateManagerProvider;

    private final Provider<UserSDKCache> userSDKCacheProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<CommonUtil> commonUtilProvider;

    /**
     * Handed to the target unwrapped because its resetHttpsTrustManager asks this provider, and
     * the near one below, again on every call rather than keeping one result.
     */
    private final Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider;

    private final Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider;

    public NceFanServiceSDKUtil_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<SSLCertificateManager> sslCertificateManagerProvider,
            Provider<UserSDKCache> userSDKCacheProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
            Provider<CommonUtil> commonUtilProvider,
            Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider,
            Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.userSDKCacheProvider = userSDKCacheProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.commonUtilProvider = commonUtilProvider;
        this.baseHTTPSTrustManagerProvider = baseHTTPSTrustManagerProvider;
        this.nearHTTPSTrustManagerProvider = nearHTTPSTrustManagerProvider;
    }

    /**
     * Static entry point that only wraps the seven providers; no dependency is resolved at this
     * stage.
     */
    public static NceFanServiceSDKUtil_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<SSLCertificateManager> sslCertificateManagerProvider,
            Provider<UserSDKCache> userSDKCacheProvider,
            Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
            Provider<CommonUtil> commonUtilProvider,
            Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider,
            Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider) {
        return new NceFanServiceSDKUtil_Factory(baseSharedPreferencesProvider, sslCertificateManagerProvider, userSDKCacheProvider, mobileSDKInitialCacheProvider, commonUtilProvider, baseHTTPSTrustManagerProvider, nearHTTPSTrustManagerProvider);
    }

    /**
     * Takes already-resolved collaborators plus the Lazy wrappers, so a caller outside the factory
     * can construct the object with collaborators it picks itself.
     */
    public static NceFanServiceSDKUtil newInstance(BaseSharedPreferences baseSharedPreferences,
            Lazy<SSLCertificateManager> sslCertificateManagerProvider,
            UserSDKCache userSDKCache, MobileSDKInitialCache mobileSDKInitialCache,
            Lazy<CommonUtil> commonUtilProvider,
            Provider<BaseHTTPSTrustManager> baseHTTPSTrustManagerProvider,
            Provider<NearHTTPSTrustManager> nearHTTPSTrustManagerProvider) {
        return new NceFanServiceSDKUtil(baseSharedPreferences, sslCertificateManagerProvider, userSDKCache, mobileSDKInitialCache, commonUtilProvider, baseHTTPSTrustManagerProvider, nearHTTPSTrustManagerProvider);
    }

    @Override
    public NceFanServiceSDKUtil get() {
        // Every call constructs a new NceFanServiceSDKUtil. DoubleCheck.lazy gives that object its
        // own Lazy, which calls the provider once on first use and then reuses the result. The
        // certificate manager and CommonUtil are therefore not requested until the target first
        // calls get() on them, for example in resetHttpsTrustManager or initTelIMEI.
        return newInstance(baseSharedPreferencesProvider.get(), DoubleCheck.lazy(sslCertificateManagerProvider), userSDKCacheProvider.get(), mobileSDKInitialCacheProvider.get(), DoubleCheck.lazy(commonUtilProvider), baseHTTPSTrustManagerProvider, nearHTTPSTrustManagerProvider);
    }
}
