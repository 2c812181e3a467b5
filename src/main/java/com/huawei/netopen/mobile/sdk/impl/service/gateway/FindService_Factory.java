/*
 * Builds FindService for the Dagger graph from three providers. The constructor or create stores
 * them, and each get call asks every provider once and passes the results to newInstance. Each get
 * therefore yields a new FindService. newInstance goes straight to the FindService constructor,
 * whose @NonNull checks throw NullPointerException if a provider returns null.
 */
package com.huawei.netopen.mobile.sdk.impl.service.gateway;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.wrapper.FindWrapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class FindService_Factory implements Factory<FindService> {
    private final Provider<FindWrapper> findWrapperProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    private final Provider<XCAdapter> xcAdapterProvider;

    public FindService_Factory(Provider<FindWrapper> findWrapperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider) {
        this.findWrapperProvider = findWrapperProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
        this.xcAdapterProvider = xcAdapterProvider;
    }

    @Override
    public FindService get() {
        // The providers are called in the order of the constructor's parameters.
        return newInstance(findWrapperProvider.get(), baseSharedPreferencesProvider.get(), xcAdapterProvider.get());
    }

    public static FindService_Factory create(Provider<FindWrapper> findWrapperProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider, Provider<XCAdapter> xcAdapterProvider) {
        return new FindService_Factory(findWrapperProvider, baseSharedPreferencesProvider, xcAdapterProvider);
    }

    /**
     * Skips the providers entirely, for callers that already hold the three dependencies.
     */
    public static FindService newInstance(FindWrapper findWrapper, BaseSharedPreferences baseSharedPreferences, XCAdapter xcAdapter) {
        return new FindService(findWrapper, baseSharedPreferences, xcAdapter);
    }
}
