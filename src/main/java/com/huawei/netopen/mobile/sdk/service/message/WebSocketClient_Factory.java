/*
 * Builds WebSocketClient instances for Dagger from three providers. The factory is made through
 * create, and each get() call resolves the shared-preferences and SSL-manager providers. It then
 * passes the results, together with the hostname-verifier provider itself, to newInstance, which
 * calls the client's injected constructor.
 */
package com.huawei.netopen.mobile.sdk.service.message;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.network.HwHostnameVerifier;
import com.huawei.netopen.mobile.sdk.network.SSLCertificateManager;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class WebSocketClient_Factory implements Factory<WebSocketClient> {
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<SSLCertificateManager> sslCertificateManagerProvider;

    private final Provider<HwHostnameVerifier> hwHostnameVerifierProvider;

    public WebSocketClient_Factory(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<SSLCertificateManager> sslCertificateManagerProvider,
            Provider<HwHostnameVerifier> hwHostnameVerifierProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.sslCertificateManagerProvider = sslCertificateManagerProvider;
        this.hwHostnameVerifierProvider = hwHostnameVerifierProvider;
    }

    public static WebSocketClient_Factory create(Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<SSLCertificateManager> sslCertificateManagerProvider,
            Provider<HwHostnameVerifier> hwHostnameVerifierProvider) {
        return new WebSocketClient_Factory(baseSharedPreferencesProvider, sslCertificateManagerProvider,
                hwHostnameVerifierProvider);
    }

    /**
     * Takes already resolved dependencies, except the verifier, which stays a Provider. The client
     * calls get() on it each time setConn builds a new OkHttpClient, so every connection can get
     * its own verifier.
     */
    public static WebSocketClient newInstance(BaseSharedPreferences baseSharedPreferences,
            SSLCertificateManager sslCertificateManager, Provider<HwHostnameVerifier> hwHostnameVerifierProvider) {
        return new WebSocketClient(baseSharedPreferences, sslCertificateManager, hwHostnameVerifierProvider);
    }

    @Override
    public WebSocketClient get() {
        // Two providers are resolved anew on every call, while the verifier provider is handed
        // over unresolved.
        return newInstance(baseSharedPreferencesProvider.get(), sslCertificateManagerProvider.get(),
                hwHostnameVerifierProvider);
    }
}
