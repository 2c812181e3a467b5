/*
 * Builds DownloadFileThread objects from three injected providers plus a config given per call.
 * get pulls one value from each provider on every call and passes them, with the config, to
 * newInstance, which calls the constructor directly; the static create wires the providers once.
 */
package com.huawei.netopen.common.util.filetransfer;

import com.huawei.netopen.common.entity.DownloadFile;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class DownloadFileThread_Factory {
    private final Provider<HttpTransfer> httpTransferProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    public DownloadFileThread_Factory(Provider<HttpTransfer> httpTransferProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.httpTransferProvider = httpTransferProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    public DownloadFileThread get(Config<ProgressInfo, DownloadFile> config) {
        // Each provider is queried on every call, so whether threads share one HttpTransfer,
        // preferences or SDK cache depends on the providers' scoping, not on this class.
        return newInstance(httpTransferProvider.get(), baseSharedPreferencesProvider.get(),
            mobileSDKInitialCacheProvider.get(), config);
    }

    public static DownloadFileThread_Factory create(Provider<HttpTransfer> httpTransferProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        return new DownloadFileThread_Factory(httpTransferProvider, baseSharedPreferencesProvider,
            mobileSDKInitialCacheProvider);
    }

    public static DownloadFileThread newInstance(HttpTransfer httpTransfer,
        BaseSharedPreferences baseSharedPreferences, MobileSDKInitialCache mobileSDKInitialCache,
        Config<ProgressInfo, DownloadFile> config) {
        // Arguments go in constructor order: transfer, preferences, SDK cache, then config.
        return new DownloadFileThread(httpTransfer, baseSharedPreferences, mobileSDKInitialCache, config);
    }
}
