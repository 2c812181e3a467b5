/*
 * Supplies SSLCertificateManager objects from providers of the common manager, the EPLUS manager
 * and the SDK cache. get() resolves all three on each call. Both managers are needed because
 * SSLCertificateManager picks one of them on every call, from the app type then held in the cache.
 * newInstance() builds one from ready objects.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class SSLCertificateManager_Factory implements Factory<SSLCertificateManager> {
    private final Provider<CommonSSLCertificateManager> commonManagerProvider;

    private final Provider<EplusSSLCertificateManager> eplusManagerProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public SSLCertificateManager_Factory(Provider<CommonSSLCertificateManager> commonManagerProvider, Provider<EplusSSLCertificateManager> eplusManagerProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.commonManagerProvider = commonManagerProvider;
        this.eplusManagerProvider = eplusManagerProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    @Override
    public SSLCertificateManager get() {
        // Each call makes a new SSLCertificateManager, but its set methods act on the base
        // managers it was given, so changes are shared only as far as those managers are shared.
        return newInstance(commonManagerProvider.get(), eplusManagerProvider.get(), mobileSDKInitialCacheProvider.get());
    }

    public static SSLCertificateManager_Factory create(Provider<CommonSSLCertificateManager> commonManagerProvider, Provider<EplusSSLCertificateManager> eplusManagerProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new SSLCertificateManager_Factory(commonManagerProvider, eplusManagerProvider, mobileSDKInitialCacheProvider);
    }

    public static SSLCertificateManager newInstance(CommonSSLCertificateManager commonManager, EplusSSLCertificateManager eplusManager, MobileSDKInitialCache mobileSDKInitialCache) {
        return new SSLCertificateManager(commonManager, eplusManager, mobileSDKInitialCache);
    }
}
