/*
 * Supplies MaintenanceResponseHandler instances for Dagger. It holds providers for the shared NCE
 * handler, the SDK object and shared preferences. get reads the handler and preferences from their
 * providers and builds a new handler on each call through newInstance.
 */
package com.huawei.netopen.mobile.sdk.network.response;

import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;

import javax.inject.Provider;

@DaggerGenerated
public final class MaintenanceResponseHandler_Factory implements Factory<MaintenanceResponseHandler> {
    private final Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider;

    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;

    private final Provider<BaseSharedPreferences> baseSharedPreferencesProvider;

    public MaintenanceResponseHandler_Factory(Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        this.nceCommonResponseHandlerProvider = nceCommonResponseHandlerProvider;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        this.baseSharedPreferencesProvider = baseSharedPreferencesProvider;
    }

    @Override
    public MaintenanceResponseHandler get() {
        // Unlike the other two arguments, the NceFanAppSDK provider is passed on as it is and get
        // is not called on it, so building the handler neither creates nor looks up the SDK
        // object.
        return newInstance(nceCommonResponseHandlerProvider.get(), nceFanAppSDKProvider, baseSharedPreferencesProvider.get());
    }

    public static MaintenanceResponseHandler_Factory create(Provider<NCECommonResponseHandler> nceCommonResponseHandlerProvider, Provider<NceFanAppSDK> nceFanAppSDKProvider, Provider<BaseSharedPreferences> baseSharedPreferencesProvider) {
        return new MaintenanceResponseHandler_Factory(nceCommonResponseHandlerProvider, nceFanAppSDKProvider, baseSharedPreferencesProvider);
    }

    /**
     * newInstance keeps the same split: a Provider for the SDK, plain objects for the others.
     */
    public static MaintenanceResponseHandler newInstance(NCECommonResponseHandler nceCommonResponseHandler, Provider<NceFanAppSDK> nceFanAppSDK, BaseSharedPreferences baseSharedPreferences) {
        return new MaintenanceResponseHandler(nceCommonResponseHandler, nceFanAppSDK, baseSharedPreferences);
    }
}
