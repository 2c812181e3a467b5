/*
 * Builds HwHttpUrlConnection objects from an HttpRequest supplied by the caller plus three
 * dependencies held as providers. The request is never stored here; it flows straight from get
 * into newInstance. get reads CommonUtil, BaseSharedPreferences and LocalTokenManager from the
 * providers at call time. newInstance is the plain constructor call, taking every argument
 * explicitly.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;

import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class HwHttpUrlConnection_Factory {
    private final Provider<CommonUtil> commonUtilProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    public HwHttpUrlConnection_Factory(Provider<CommonUtil> commonUtilProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider) {
        this.commonUtilProvider = commonUtilProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
    }

    /**
     * Every call asks each provider again, so whether a connection gets a shared or a fresh
     * dependency depends on how that provider is bound. A new connection object is returned each
     * time.
     */
    public HwHttpUrlConnection get(HttpRequest<?> request) {
        return newInstance(request, commonUtilProvider.get(), baseSharedPreferencesProvider.get(),
                localTokenManagerProvider.get());
    }

    public static HwHttpUrlConnection_Factory create(Provider<CommonUtil> commonUtilProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<LocalTokenManager> localTokenManagerProvider) {
        return new HwHttpUrlConnection_Factory(commonUtilProvider, baseSharedPreferencesProvider,
                localTokenManagerProvider);
    }

    /**
     * Taking all four arguments directly lets code that already holds the dependencies build a
     * connection without any providers.
     */
    public static HwHttpUrlConnection newInstance(HttpRequest<?> request, CommonUtil commonUtil,
            BaseSharedPreferences baseSharedPreferences, LocalTokenManager localTokenManager) {
        return new HwHttpUrlConnection(request, commonUtil, baseSharedPreferences, localTokenManager);
    }
}
