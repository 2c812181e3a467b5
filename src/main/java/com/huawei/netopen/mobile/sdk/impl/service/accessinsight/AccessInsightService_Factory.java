/*
 * Builds AccessInsightService objects for Dagger from three providers held since construction.
 * create() only wraps them, and get() resolves all three at once and forwards them through
 * newInstance(). newInstance() calls the service constructor in the order adapter, shared
 * preferences, util.
 */
package com.huawei.netopen.mobile.sdk.impl.service.accessinsight;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class AccessInsightService_Factory implements Factory<AccessInsightService> {
    private final Provider<XCAdapter> xcAdapterProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<AccessInsightUtil> accessInsightUtilProvider;

    public AccessInsightService_Factory(Provider<XCAdapter> xcAdapterProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<AccessInsightUtil> accessInsightUtilProvider) {
        this.xcAdapterProvider = xcAdapterProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.accessInsightUtilProvider = accessInsightUtilProvider;
    }

    public static AccessInsightService_Factory create(Provider<XCAdapter> xcAdapterProvider,
            Provider<BaseSharedPreferences> baseSharedPreferencesProvider,
            Provider<AccessInsightUtil> accessInsightUtilProvider) {
        return new AccessInsightService_Factory(xcAdapterProvider, baseSharedPreferencesProvider, accessInsightUtilProvider);
    }

    /**
     * Lets a caller construct the service directly from objects it already holds, without going
     * through providers.
     */
    public static AccessInsightService newInstance(XCAdapter xcAdapter,
            BaseSharedPreferences baseSharedPreferences, AccessInsightUtil accessInsightUtil) {
        return new AccessInsightService(xcAdapter, baseSharedPreferences, accessInsightUtil);
    }

    @Override
    public AccessInsightService get() {
        // Each call builds a new service; whether the adapter, preferences and util are shared
        // between calls depends only on how their own providers are scoped.
        return newInstance(xcAdapterProvider.get(), baseSharedPreferencesProvider.get(), accessInsightUtilProvider.get());
    }
}
