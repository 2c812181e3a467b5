/*
 * Supplies InternetControllerDelegate objects to Dagger from five providers: helper, wrapper, SDK
 * initial cache, local token manager and shared preferences. The static create method bundles the
 * providers into a factory. Each get call asks every provider for a value and passes the five
 * values to newInstance, which calls the delegate constructor directly. The factory keeps no
 * instance of its own, so each get call constructs a new delegate.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.InternetControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.InternetWrapper;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

@DaggerGenerated
public final class InternetControllerDelegate_Factory implements Factory<InternetControllerDelegate> {
    /**
     * Held until get runs; each provider is asked for a value on every get call, not once when the
     * factory is built.
     */
    private final Provider<InternetControllerHelper> helperProvider;

    private final Provider<InternetWrapper> wrapperProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    private final Provider<LocalTokenManager> localTokenManagerProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    /**
     * Only stores the providers; no dependency is resolved here, so building the factory does not
     * touch the helper, cache, token manager or preferences.
     */
    public InternetControllerDelegate_Factory(Provider<InternetControllerHelper> helperProvider,
            Provider<InternetWrapper> wrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.helperProvider = helperProvider;
        this.wrapperProvider = wrapperProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
        this.localTokenManagerProvider = localTokenManagerProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    /**
     * Same as the constructor; gives Dagger a static entry point for building the factory.
     */
    public static InternetControllerDelegate_Factory create(Provider<InternetControllerHelper> helperProvider,
            Provider<InternetWrapper> wrapperProvider, Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider,
            Provider<LocalTokenManager> localTokenManagerProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new InternetControllerDelegate_Factory(helperProvider, wrapperProvider, mobileSDKInitialCacheProvider,
                localTokenManagerProvider, baseSharedPreferencesProvider);
    }

    /**
     * Lets callers that already hold the five dependencies build a delegate without providers; the
     * argument order must match the delegate constructor.
     */
    public static InternetControllerDelegate newInstance(InternetControllerHelper helper, InternetWrapper wrapper,
            MobileSDKInitialCache mobileSDKInitialCache, LocalTokenManager localTokenManager, BaseSharedPreferences baseSharedPreferences) {
        return new InternetControllerDelegate(helper, wrapper, mobileSDKInitialCache, localTokenManager, baseSharedPreferences);
    }

    @Override
    public InternetControllerDelegate get() {
        // Providers are read in constructor-parameter order, and a new delegate is built on every
        // call.
        return newInstance(helperProvider.get(), wrapperProvider.get(), mobileSDKInitialCacheProvider.get(),
                localTokenManagerProvider.get(), baseSharedPreferencesProvider.get());
    }
}
