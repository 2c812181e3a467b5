package com.huawei.netopen.mobile.sdk.network.plugin;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import dagger.internal.Factory;
import dagger.internal.DaggerGenerated;

import javax.inject.Provider;

/**
 * RequestContext_Factory class
 *
 */
@DaggerGenerated
public final class RequestContext_Factory implements Factory<RequestContext> {
    /**
     * Providers are held instead of values, so each get() asks them afresh rather than at factory
     * construction.
     */
    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider;

    /**
     * Instantiates a new Request context factory.
     *
     * @param baseSharedPreferencesProvider the base shared preferences provider
     * @param mobileSDKInitialCacheProvider the mobile sdk initial cache provider
     */
    public RequestContext_Factory(final Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
                                  final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.mobileSDKInitialCacheProvider = mobileSDKInitialCacheProvider;
    }

    /**
     * Builds a new RequestContext on every call. Whether the two dependencies are shared instances
     * is decided by the providers.
     */
    @Override
    public RequestContext get() {
        return newInstance(baseSharedPreferencesProvider.get(), mobileSDKInitialCacheProvider.get());
    }

    /**
     * Create request context factory.
     *
     * @param baseSharedPreferencesProvider the base shared preferences provider
     * @param mobileSDKInitialCacheProvider the mobile sdk initial cache provider
     * @return the request context factory
     */
    public static RequestContext_Factory create(final Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
                                                final Provider<MobileSDKInitialCache> mobileSDKInitialCacheProvider) {
        // Only wraps the providers. Nothing is resolved until get() is called.
        return new RequestContext_Factory(baseSharedPreferencesProvider, mobileSDKInitialCacheProvider);
    }

    /**
     * New instance request context.
     *
     * @param baseSharedPreferences the base shared preferences
     * @param mobileSDKInitialCache the mobile sdk initial cache
     * @return the request context
     */
    public static RequestContext newInstance(final BaseSharedPreferences baseSharedPreferences,
                                             final MobileSDKInitialCache mobileSDKInitialCache) {
        // Builds a context directly from ready values. get() uses this same path after resolving
        // its providers.
        return new RequestContext(baseSharedPreferences, mobileSDKInitialCache);
    }
}
