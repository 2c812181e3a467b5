/*
 * Builds CommonUtil for Dagger from five providers. get draws one value from each provider, in the
 * constructor's parameter order, and newInstance passes them on unchanged. create only stores the
 * providers, and nothing is cached here, so each get yields a new CommonUtil.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.network.CustomSslSocketMetaFactory;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class CommonUtil_Factory implements Factory<CommonUtil> {
    /**
     * One provider per constructor parameter, fixed at construction and read again on every get.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<HwHostnameVerifier> hostnameVerifierProvider;

    private final Provider<SSLCertificateManager> sslCertificateManagerProvider;

    private final Provider<CustomSslSocketMetaFactory> socketMetaFactoryProvider;

    private final Provider<RestUtil> restUtilProvider;

    public CommonUtil_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<HwHostnameVerifier> hostnameVerifierProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider,
        Provider<CustomSslSocketMetaFactory> socketMetaFactoryProvider, Provider<RestUtil> restUtilProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.hostnameVerifierProvider = hostnameVerifierProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.socketMetaFactoryProvider = socketMetaFactoryProvider;
        this.restUtilProvider = restUtilProvider;
    }

    @Override
    public CommonUtil get() {
        // The five values are fetched in the order preferences, hostname verifier, certificate
        // manager, socket factory, REST helper. This must stay in step with CommonUtil's
        // constructor whenever its parameters change.
        return newInstance(baseSharedPreferencesProvider.get(), hostnameVerifierProvider.get(),
            sslCertificateManagerProvider.get(), socketMetaFactoryProvider.get(), restUtilProvider.get());
    }

    public static CommonUtil_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<HwHostnameVerifier> hostnameVerifierProvider, Provider<SSLCertificateManager> sslCertificateManagerProvider,
        Provider<CustomSslSocketMetaFactory> socketMetaFactoryProvider, Provider<RestUtil> restUtilProvider) {
        return new CommonUtil_Factory(baseSharedPreferencesProvider, hostnameVerifierProvider,
            sslCertificateManagerProvider, socketMetaFactoryProvider, restUtilProvider);
    }

    public static CommonUtil newInstance(BaseSharedPreferences baseSharedPreferences, HwHostnameVerifier hostnameVerifier,
        SSLCertificateManager sslCertificateManager, CustomSslSocketMetaFactory socketMetaFactory, RestUtil restUtil) {
        // Calls the constructor directly, so reordering or adding a CommonUtil parameter means
        // changing this call, get and create together.
        return new CommonUtil(baseSharedPreferences, hostnameVerifier, sslCertificateManager, socketMetaFactory,
            restUtil);
    }
}
