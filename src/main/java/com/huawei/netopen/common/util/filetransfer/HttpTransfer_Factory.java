/*
 * Dagger provider of HttpTransfer that holds one provider per constructor argument. get draws a
 * fresh value from each and calls newInstance, so every get yields a new HttpTransfer; no instance
 * is cached here, and any sharing comes from how the component scopes this factory or its inputs.
 * create and newInstance are the static entry points that wire the providers and build an instance
 * from ready values.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.CustomSslSocketMetaFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class HttpTransfer_Factory implements Factory<HttpTransfer> {
    private final Provider<HwHostnameVerifier> hostnameVerifierProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<SSLCertificateManager> sslCertificateManagerProvider;

    private final Provider<CustomSslSocketMetaFactory> socketMetaFactoryProvider;

    private final Provider<RestUtil> restUtilProvider;

    public HttpTransfer_Factory(Provider<HwHostnameVerifier> hostnameVerifierProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
        Provider<SSLCertificateManager> sslCertificateManagerProvider,
        Provider<CustomSslSocketMetaFactory> socketMetaFactoryProvider, Provider<RestUtil> restUtilProvider) {
        this.hostnameVerifierProvider = hostnameVerifierProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.socketMetaFactoryProvider = socketMetaFactoryProvider;
        this.restUtilProvider = restUtilProvider;
    }

    @Override
    public HttpTransfer get() {
        // The five get calls run in parameter order, so each dependency is resolved before
        // construction and a failing provider stops it.
        return newInstance(hostnameVerifierProvider.get(), mobileSDKInitialCacheProvider.get(),
            sslCertificateManagerProvider.get(), socketMetaFactoryProvider.get(), restUtilProvider.get());
    }

    /**
     * Returns a new factory on each call; callers keep it to reuse the wiring.
     */
    public static HttpTransfer_Factory create(Provider<HwHostnameVerifier> hostnameVerifierProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
        Provider<SSLCertificateManager> sslCertificateManagerProvider,
        Provider<CustomSslSocketMetaFactory> socketMetaFactoryProvider, Provider<RestUtil> restUtilProvider) {
        return new HttpTransfer_Factory(hostnameVerifierProvider, mobileSDKInitialCacheProvider,
            sslCertificateManagerProvider, socketMetaFactoryProvider, restUtilProvider);
    }

    public static HttpTransfer newInstance(HwHostnameVerifier hostnameVerifier,
        MobileSDKInitialCache mobileSDKInitialCache, SSLCertificateManager sslCertificateManager,
        CustomSslSocketMetaFactory socketMetaFactory, RestUtil restUtil) {
        // Argument order mirrors HttpTransfer's constructor: verifier, SDK cache, certificate
        // manager, socket factory builder, then RestUtil.
        return new HttpTransfer(hostnameVerifier, mobileSDKInitialCache, sslCertificateManager, socketMetaFactory,
            restUtil);
    }
}
