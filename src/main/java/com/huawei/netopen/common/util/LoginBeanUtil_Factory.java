/*
 * Builds LoginBeanUtil for Dagger from five providers. Four of them are resolved on each get. The
 * NceFanAppSDK provider itself is handed through, so the SDK instance is fetched only if and when
 * the new object asks for it. create stores the providers, and newInstance calls the constructor
 * with the same five values.
 */
package com.huawei.netopen.common.util;

import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class LoginBeanUtil_Factory implements Factory<LoginBeanUtil> {
    private final Provider<ThreadUtils> threadUtilsProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Never called by this factory; it reaches LoginBeanUtil unresolved.
     */
    private final Provider<NceFanAppSDK> sdkProvider;

    public LoginBeanUtil_Factory(Provider<ThreadUtils> threadUtilsProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<NceFanAppSDK> sdkProvider) {
        this.threadUtilsProvider = threadUtilsProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.aesUtilProvider = aesUtilProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.sdkProvider = sdkProvider;
    }

    @Override
    public LoginBeanUtil get() {
        // Resolves threads, preferences, AES helper and initial cache in that order, matching the
        // constructor, and creates a new LoginBeanUtil on each call.
        return newInstance(threadUtilsProvider.get(), baseSharedPreferencesProvider.get(), aesUtilProvider.get(),
            mobileSDKInitialCacheProvider.get(), sdkProvider);
    }

    public static LoginBeanUtil_Factory create(Provider<ThreadUtils> threadUtilsProvider,
        Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
        Provider<AesEncryptionAndDecryptionUtil> aesUtilProvider,
        Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider, Provider<NceFanAppSDK> sdkProvider) {
        return new LoginBeanUtil_Factory(threadUtilsProvider, baseSharedPreferencesProvider, aesUtilProvider,
            mobileSDKInitialCacheProvider, sdkProvider);
    }

    /**
     * Callers outside Dagger must supply a Provider for the SDK here, not an SDK instance.
     */
    public static LoginBeanUtil newInstance(ThreadUtils threadUtils, BaseSharedPreferences baseSharedPreferences,
        AesEncryptionAndDecryptionUtil aesUtil, MobileSDKInitialCache mobileSDKInitialCache,
        Provider<NceFanAppSDK> sdkProvider) {
        return new LoginBeanUtil(threadUtils, baseSharedPreferences, aesUtil, mobileSDKInitialCache, sdkProvider);
    }
}
